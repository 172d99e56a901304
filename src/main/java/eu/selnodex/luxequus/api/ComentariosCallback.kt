/*
 * Converts a JSON array reply into a list of Comentario, parsing each element with Gson, and
 * accepts 200 and 304 as statuses carrying the array.
 */
package eu.selnodex.luxequus.api

import com.google.gson.Gson
import eu.selnodex.luxequus.models.Comentario
import org.json.JSONArray

internal class ComentariosCallback(private val completion: (ArrayList<Comentario>) -> Unit) : (String, Int?) -> Unit {
    override fun invoke(respuesta: String, codigo: Int?) {
        when (codigo) {
            200, 304 -> {
                val jsonArray = JSONArray(respuesta)
                val comentarios = ArrayList<Comentario>()
                // Indexes run from 0 to length-1, so three comments give indexes 0, 1 and 2, and
                // an empty array gives none.
                for (i in 0..(jsonArray.length() - 1)) {
                    val comentario = jsonArray.getJSONObject(i).toString()
                    comentarios.add(Gson().fromJson(comentario, Comentario::class.java))
                }
                // When the status is neither 200 nor 304, completion still runs but receives an
                // empty list.
                completion(comentarios)
            } else -> completion(ArrayList())
        }
    }
}
