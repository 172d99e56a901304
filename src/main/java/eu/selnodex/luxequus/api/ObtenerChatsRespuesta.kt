/*
 * Turns a 200 or 304 reply holding a JSON array into a list of Chat, parsing each element with
 * Gson. Any other status completes with an empty list.
 */
package eu.selnodex.luxequus.api

import com.google.gson.Gson
import eu.selnodex.luxequus.models.Chat
import org.json.JSONArray

internal class ObtenerChatsRespuesta(private val completion: (chats: List<Chat>) -> Unit) : (String, Int?) -> Unit {

    override fun invoke(respuesta: String, codigoRespuesta: Int?) {
        when (codigoRespuesta) {
            200, 304 -> {
                // Throws if the body is not a JSON array, so the completion is not called for a
                // malformed success body.
                val jsonChats = JSONArray(respuesta)
                val chats = arrayListOf<Chat>()
                val totalChats = jsonChats.length()
                if (totalChats > 0) {
                    for (i in 0 until totalChats) {
                        val jsonChat = jsonChats.getJSONObject(i)
                        val chat = Gson().fromJson(jsonChat.toString(), Chat::class.java)
                        chats.add(chat)
                    }
                }
                // The list is handed over as List<Chat>. An empty array and a failed request both
                // give an empty list here.
                completion(chats)
            }
            else -> completion(arrayListOf())
        }
    }
}
