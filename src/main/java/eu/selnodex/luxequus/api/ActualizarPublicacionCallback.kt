package eu.selnodex.luxequus.api

import com.google.gson.Gson
import eu.selnodex.luxequus.models.Publicacion
import org.json.JSONException
import org.json.JSONObject

internal class ActualizarPublicacionCallback (private val completion: (Publicacion?, JSONObject?) -> Unit) : (String, Int?) -> Unit {
    override fun invoke(respuesta: String, codigo: Int?) {
        // A body that is not a JSON object, such as an error page, reads as an empty object.
        val json = try { JSONObject(respuesta) } catch (e: JSONException) { JSONObject() }
        when (codigo) {
            // On 200 the body is read as the updated Publicacion; on failure the post is null and
            // the error object is non-null.
            200 -> completion(Gson().fromJson(respuesta, Publicacion::class.java), null)
            409 -> completion(null, json.getJSONObject("errores"))
            else -> completion(null, JSONObject())
        }
    }
}
