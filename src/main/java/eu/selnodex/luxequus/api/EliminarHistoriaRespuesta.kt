package eu.selnodex.luxequus.api

import org.json.JSONObject

/**
 * Every status, including null, completes with null, so callers cannot tell success from failure.
 */
internal class EliminarHistoriaRespuesta(private val completion: (json: JSONObject?) -> Unit) : (String, Int?) -> Unit {
    override fun invoke(response: String, statusCode: Int?) {
        when (statusCode) {
            200 -> completion(null)
            304 -> completion(null)
            else -> completion(null)
        }
    }
}
