/*
 * Handles the reply to a horse-creation request. On 200 it bumps the current user's horse count,
 * sets Usuario.caballosCreado and completes with null, so null means success.
 */
package eu.selnodex.luxequus.api

import eu.selnodex.luxequus.models.Usuario
import org.json.JSONObject

internal class CrearCaballoRespuesta(private val completion: (json: JSONObject?) -> Unit) : (String, Int?) -> Unit {

    override fun invoke(response: String, statusCode: Int?) {
        val json = objetoJSON(response)
        when (statusCode) {
            200 -> {
                Usuario.actual.caballosCont = Usuario.actual.caballosCont + 1
                Usuario.caballosCreado = true
                completion(null)
            }
            // A 409 passes the server's "errores" object on. Other statuses, including null, pass
            // an empty object so the caller can still tell failure from success.
            409 -> completion(json.getJSONObject("errores"))
            else -> completion(JSONObject())
        }
    }
}
