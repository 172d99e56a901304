/*
 * On a 200 or 304 reply, marks every notification of the current user as read locally. It then
 * refreshes the adapter, if there is one, and calls compruebaNotificacionesSinLeer(true).
 */
package eu.selnodex.luxequus.api

import eu.selnodex.luxequus.models.Usuario
import eu.selnodex.luxequus.tools.App
import eu.selnodex.luxequus.tools.compruebaNotificacionesSinLeer

internal object LeerTodasNotificacionesRespuesta : (String, Int?) -> Unit {

    override fun invoke(respuesta: String, codigoRespuesta: Int?) {
        when (codigoRespuesta) {
            // Any other status, including null, does nothing, so local read flags stay as they
            // were.
            200, 304 -> {
                //Actualizo las notificaciones como leídas
                Usuario.actual.notificaciones.forEach { it.leida = true }
                //Notifico del cambio
                App.adaptadorNotificaciones?.actualizaNotificaciones()
                compruebaNotificacionesSinLeer(true)
            }
        }
    }
}
