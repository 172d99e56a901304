/*
 * Maps a horse-update reply and its status code to one completion call: null on 200 means success,
 * and any JSONObject means failure.
 */
package eu.selnodex.luxequus.api

import org.json.JSONObject

internal class ActualizaCaballoCallback (private val completion: (JSONObject?) -> Unit) : (String, Int?) -> Unit {
    override fun invoke(respuesta: String, codigo: Int?) {
        val json = objetoJSON(respuesta)
        when (codigo) {
            200 -> completion(null)
            409 -> completion(json.getJSONObject("errores"))
            else -> completion(JSONObject())
        }
    }
}
