/*
 * Reads a JSON array reply into a list of Caballo, one Gson parse per element, accepting 200 and
 * 304 as statuses that carry a body.
 */
package eu.selnodex.luxequus.api

import com.google.gson.Gson
import eu.selnodex.luxequus.models.Caballo
import org.json.JSONArray

internal class CaballosCallback(private val completion: (ArrayList<Caballo>) -> Unit) : (String, Int?) -> Unit {
    override fun invoke(respuesta: String, codigo: Int?) {
        when (codigo) {
            200, 304 -> {
                val jsonArray = JSONArray(respuesta)
                val caballos = ArrayList<Caballo>()
                // An empty array makes the range 0..-1, which has no steps, so completion gets an
                // empty list.
                for (i in 0..(jsonArray.length() - 1)) {
                    val caballo = jsonArray.getJSONObject(i).toString()
                    caballos.add(Gson().fromJson(caballo, Caballo::class.java))
                }
                // Any other status skips parsing and passes an empty list.
                completion(caballos)
            } else -> completion(ArrayList())
        }
    }
}
