/*
 * For status 200 or 304, parses the body into a Chat with Gson. Otherwise, including a null
 * status, completes with null.
 */
package eu.selnodex.luxequus.api

import com.google.gson.Gson
import eu.selnodex.luxequus.models.Chat

internal class ObtenerChatRespuesta(private val completion: (chat: Chat?) -> Unit) : (String, Int?) -> Unit {

    override fun invoke(response: String, statusCode: Int?) {
        //Leemos la respuesta poniendo el código
        if (statusCode == 200 || statusCode == 304) {
            completion(Gson().fromJson(response, Chat::class.java))
        } else {
            completion(null)
        }

    }
}
