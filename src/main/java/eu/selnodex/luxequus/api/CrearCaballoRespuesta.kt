package eu.selnodex.luxequus.api

import eu.selnodex.luxequus.models.Usuario
import org.json.JSONObject

internal class CrearCaballoRespuesta(private val completion: (json: JSONObject?) -> Unit) : (String, Int?) -> Unit {

    override fun invoke(response: String, statusCode: Int?) {
        // The body is parsed before the status check, so a non-JSON body throws here whatever the
        // status code is.
        val json = JSONObject(response)
        when (statusCode) {
            200 -> {
                Usuario.actual.caballosCont = Usuario.actual.caballosCont + 1
                Usuario.caballosCreado = true
                completion(null)
            }
            409 -> completion(json.getJSONObject("errores"))
            else -> completion(JSONObject())
        }
    }
}
