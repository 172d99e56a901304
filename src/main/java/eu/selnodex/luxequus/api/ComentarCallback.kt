/*
 * Handles a comment-creation reply: only status 201 counts as success and yields the parsed
 * Comentario, while every other code, 200 included, gives null.
 */
package eu.selnodex.luxequus.api

import com.google.gson.Gson
import eu.selnodex.luxequus.models.Comentario

internal class ComentarCallback(private val completion: (Comentario?) -> Unit) : (String, Int?) -> Unit {
    override fun invoke(respuesta: String, codigo: Int?) {
        when (codigo) {
            201 -> completion(Gson().fromJson(respuesta, Comentario::class.java))
            else -> completion(null)
        }
    }
}
