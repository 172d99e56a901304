/*
 * On any status other than 200 or 304, including null, removes the story's id from
 * Usuario.historiasVistas. A success leaves the set untouched.
 */
package eu.selnodex.luxequus.api

import eu.selnodex.luxequus.models.Historia
import eu.selnodex.luxequus.models.Usuario

internal class MarcarHistoriaVistaRespuesta(private val historia: Historia) : (String, Int?) -> Unit {

    override fun invoke(respuesta: String, codigoRespuesta: Int?) {
        when (codigoRespuesta) {
            200, 304 -> {
            }
            else -> Usuario.historiasVistas.remove(historia.id)
        }
    }
}
