/*
 * Maps the reply to a user request straight into a Usuario with Gson, passing null to the
 * completion for any status except 200 or 304.
 */
package eu.selnodex.luxequus.api

import com.google.gson.Gson
import eu.selnodex.luxequus.models.Usuario

/**
 * Callback para ApiClient.obtenerUsuario
 */
internal class ObtenerUsuarioCallback(
    private val completion: (Usuario?) -> Unit
) : (String, Int?) -> Unit {

    override fun invoke(respuesta: String, codigoRespuesta: Int?) {
        when (codigoRespuesta) {

            200, 304 -> {
                completion(Gson().fromJson(respuesta, Usuario::class.java))
            }

            else -> completion(null)
        }
    }
}
