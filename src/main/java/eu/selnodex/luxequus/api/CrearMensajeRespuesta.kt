/*
 * Turns a create reply with status 201 into a Chat or a Mensaje, depending on crearChat, and fills
 * the other slot with null. Any other status completes with two nulls.
 */
package eu.selnodex.luxequus.api

import com.google.gson.Gson
import eu.selnodex.luxequus.models.Chat
import eu.selnodex.luxequus.models.Mensaje

internal class CrearMensajeRespuesta(private val crearChat: Boolean, private val completion: (chat: Chat?, mensaje: Mensaje?) -> Unit) : (String, Int?) -> Unit {

    override fun invoke(response: String, statusCode: Int?) {
        //Leemos la respuesta poniendo el código
        if (statusCode == 201) {
            // The same 201 body is read as a whole Chat when crearChat is true and as a single
            // Mensaje otherwise.
            if (crearChat) {
                completion(Gson().fromJson(response, Chat::class.java), null)
            } else {
                completion(null, Gson().fromJson(response, Mensaje::class.java))
            }
        } else {
            completion(null, null)
        }

    }
}
