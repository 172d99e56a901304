/*
 * Handles a user-update reply by status code, calling completion with null on success or with a
 * JSONObject of errors otherwise.
 */
package eu.selnodex.luxequus.api

import com.google.gson.Gson
import eu.selnodex.luxequus.models.Usuario
import org.json.JSONObject

internal class ActualizaUsuarioCallback(private val completion: (JSONObject?) -> Unit) : (String, Int?) -> Unit {
    override fun invoke(respuesta: String, codigo: Int?) {
        val json = objetoJSON(respuesta)
        when (codigo) {
            200 -> {
                // Usuario.actual is replaced before completion runs, so the caller already sees
                // the updated user when notified.
                Usuario.actual = Gson().fromJson(respuesta, Usuario::class.java)
                completion(null)
            }
            409 -> completion(json.getJSONObject("errores"))
            else -> completion(JSONObject())
        }
    }
}
