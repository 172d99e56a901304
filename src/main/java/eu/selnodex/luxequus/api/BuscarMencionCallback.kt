/*
 * Builds a list of Usuario from a JSON array reply, re-serialising each element to text so Gson
 * can map it; 200 and 304 are treated as a readable body.
 */
package eu.selnodex.luxequus.api

import com.google.gson.Gson
import eu.selnodex.luxequus.models.Usuario
import org.json.JSONArray

internal class BuscarMencionCallback(private val completion: (ArrayList<Usuario>) -> Unit) : (String, Int?) -> Unit {
    override fun invoke(respuesta: String, codigo: Int?) {
        when (codigo) {
            200, 304 -> {
                val jsonArray = JSONArray(respuesta)
                val usuarios = ArrayList<Usuario>()
                // For a two-element array this parses indexes 0 and 1; an empty array leaves the
                // list empty.
                for (i in 0..(jsonArray.length() - 1)) {
                    val usuario = jsonArray.getJSONObject(i).toString()
                    usuarios.add(Gson().fromJson(usuario, Usuario::class.java))
                }
                // Non-success codes also reach completion, but with an empty list.
                completion(usuarios)
            } else -> completion(ArrayList())
        }
    }
}
