/*
 * Reads a user's horses from a JSON array reply into a list of Caballo, parsing element by element
 * with Gson when the status is 200 or 304.
 */
package eu.selnodex.luxequus.api

import com.google.gson.Gson
import eu.selnodex.luxequus.models.Caballo
import org.json.JSONArray

internal class CaballosUsuarioCallback(private val completion: (ArrayList<Caballo>) -> Unit) : (String, Int?) -> Unit {
    override fun invoke(respuesta: String, codigo: Int?) {
        when (codigo) {
            200, 304 -> {
                val jsonArray = JSONArray(respuesta)
                val caballos = ArrayList<Caballo>()
                // Each element is turned back into a string because Gson is given text, not a
                // JSONObject.
                for (i in 0..(jsonArray.length() - 1)) {
                    val caballo = jsonArray.getJSONObject(i).toString()
                    caballos.add(Gson().fromJson(caballo, Caballo::class.java))
                }
                // Other status codes give completion an empty list rather than null.
                completion(caballos)
            } else -> completion(ArrayList())
        }
    }
}
