/*
 * Decodes a publication-update reply into one of two completion arguments: the parsed Publicacion
 * on 200, or an error JSONObject, which is the reply's "errores" on 409 and empty for any other
 * code.
 */
package eu.selnodex.luxequus.api

import com.google.gson.Gson
import eu.selnodex.luxequus.models.Publicacion
import org.json.JSONObject

internal class ActualizarPublicacionCallback (private val completion: (Publicacion?, JSONObject?) -> Unit) : (String, Int?) -> Unit {
    override fun invoke(respuesta: String, codigo: Int?) {
        val json = objetoJSON(respuesta)
        when (codigo) {
            200 -> completion(Gson().fromJson(respuesta, Publicacion::class.java), null)
            409 -> completion(null, json.getJSONObject("errores"))
            else -> completion(null, JSONObject())
        }
    }
}
