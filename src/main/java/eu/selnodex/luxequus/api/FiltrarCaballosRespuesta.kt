/*
 * Turns a 200 or 304 reply holding a JSON array into a list of Caballo, read with Gson one element
 * at a time. Any other status, including null, completes with an empty list instead of null.
 */
package eu.selnodex.luxequus.api

import com.google.gson.Gson
import eu.selnodex.luxequus.models.Caballo
import org.json.JSONArray

internal class FiltrarCaballosRespuesta(private val completion: (caballos: ArrayList<Caballo>) -> Unit) : (String, Int?) -> Unit {

    override fun invoke(respuesta: String, codigoRespuesta: Int?) {
        when (codigoRespuesta) {
            200, 304 -> {
                // Throws JSONException if the body is not a JSON array, so the completion is then
                // never called.
                val jsonCaballos = JSONArray(respuesta)
                val caballos = arrayListOf<Caballo>()
                val totalCaballos = jsonCaballos.length()
                if (totalCaballos > 0) {
                    for (i in 0 until totalCaballos) {
                        val jsonCaballo = jsonCaballos.getJSONObject(i)
                        // Each element is turned back into text and parsed on its own. Elements
                        // that are not objects make getJSONObject throw.
                        val caballo = Gson().fromJson(jsonCaballo.toString(), Caballo::class.java)
                        caballos.add(caballo)
                    }
                }
                completion(caballos)
            }
            else -> completion(arrayListOf())
        }
    }
}
