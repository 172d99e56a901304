package eu.selnodex.luxequus.api

import org.json.JSONObject

/**
 * 200 and 304 complete with null; any other status, including null, with an empty object.
 */
internal class EliminarHistoriaRespuesta(private val completion: (json: JSONObject?) -> Unit) : (String, Int?) -> Unit {
    override fun invoke(response: String, statusCode: Int?) {
        when (statusCode) {
            200 -> completion(null)
            304 -> completion(null)
            else -> completion(JSONObject())
        }
    }
}
