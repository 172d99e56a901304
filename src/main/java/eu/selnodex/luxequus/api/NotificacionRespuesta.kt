/*
 * Parses a 200 or 304 body into a Notificacion with Gson and hands it to the completion. Every
 * other status, including null, yields null.
 */
package eu.selnodex.luxequus.api

import com.google.gson.Gson
import eu.selnodex.luxequus.models.Notificacion

internal class NotificacionRespuesta(private val completion: (notificacion: Notificacion?) -> Unit) : (String, Int?) -> Unit {

    override fun invoke(respuesta: String, codigoRespuesta: Int?) {
        when (codigoRespuesta) {
            200, 304 -> {
                completion(Gson().fromJson(respuesta, Notificacion::class.java))
            }
            else -> completion(null)
        }
    }
}
