/*
 * Parses a publication's horse list from a JSON array reply, passing the list and null on 200, or
 * null and an empty JSONObject on any other code.
 */
package eu.selnodex.luxequus.api

import com.google.gson.Gson
import eu.selnodex.luxequus.models.Caballo
import org.json.JSONArray
import org.json.JSONObject

internal class CaballosPublicacionCallback(private val completion: (ArrayList<Caballo>?, JSONObject?) -> Unit) : (String, Int?) -> Unit {
    override fun invoke(respuesta: String, codigo: Int?) {
        when (codigo) {
            // Only 200 counts as success here, so 304 falls into the failure branch.
            200 -> {
                val jsonArray = JSONArray(respuesta)
                val caballos = ArrayList<Caballo>()
                for (i in 0..(jsonArray.length() - 1)) {
                    val caballo = jsonArray.getJSONObject(i).toString()
                    caballos.add(Gson().fromJson(caballo, Caballo::class.java))
                }
                completion(caballos, null)
            }
            // A 409 gets the same empty JSONObject as every other non-200 code; no "errores" field
            // is read.
            409 -> completion(null, JSONObject())
            else -> completion(null, JSONObject())
        }
    }
}
