/*
 * Turns the reply to a single-post request into one Publicacion, or null for any status other than
 * 200 or 304.
 */
package eu.selnodex.luxequus.api

import com.google.gson.Gson
import eu.selnodex.luxequus.models.Publicacion

/**
 * Callback para ApiClient.obtenerPublicacion
 */
internal class ObtenerPublicacionCallback(
    private val completion: (Publicacion?) -> Unit
) : (String, Int?) -> Unit {

    override fun invoke(respuesta: String, codigoRespuesta: Int?) {
        when (codigoRespuesta) {

            200, 304 -> {
                // Gson maps the whole body in one step, with no JSONArray pass as in the list
                // callbacks.
                completion(Gson().fromJson(respuesta, Publicacion::class.java))
            }

            // Cualquier otra respuesta no se considera válida (404 incluido)
            else -> completion(null)
        }
    }
}
