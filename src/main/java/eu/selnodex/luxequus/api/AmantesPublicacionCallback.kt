/*
 * Turns a reply holding a JSON array into a list of Usuario by turning each element back into text
 * and parsing it with Gson, treating 200 and 304 as success.
 */
package eu.selnodex.luxequus.api

import com.google.gson.Gson
import eu.selnodex.luxequus.models.Usuario
import org.json.JSONArray

internal class AmantesPublicacionCallback(private val completion: (ArrayList<Usuario>) -> Unit) : (String, Int?) -> Unit {
    override fun invoke(respuesta: String, codigo: Int?) {
        when (codigo) {
            200, 304 -> {
                val jsonArray = JSONArray(respuesta)
                val usuarios = ArrayList<Usuario>()
                // The range 0..length-1 is empty when the array has no elements, so an empty array
                // gives an empty list.
                for (i in 0..(jsonArray.length() - 1)) {
                    val usuario = jsonArray.getJSONObject(i).toString()
                    usuarios.add(Gson().fromJson(usuario, Usuario::class.java))
                }
                // Any other status also yields an empty list, so the caller sees no difference
                // between failure and no results.
                completion(usuarios)
            } else -> completion(ArrayList())
        }
    }
}
