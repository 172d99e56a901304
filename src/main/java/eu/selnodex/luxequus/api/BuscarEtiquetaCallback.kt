/*
 * Builds a list of Etiqueta from a JSON array reply, parsing each element separately with Gson;
 * statuses 200 and 304 are both read as a valid body.
 */
package eu.selnodex.luxequus.api

import com.google.gson.Gson
import eu.selnodex.luxequus.models.Etiqueta
import org.json.JSONArray

internal class BuscarEtiquetaCallback(private val completion: (ArrayList<Etiqueta>) -> Unit) : (String, Int?) -> Unit {
    override fun invoke(respuesta: String, codigo: Int?) {
        when (codigo) {
            200, 304 -> {
                val jsonArray = JSONArray(respuesta)
                val etiquetas = ArrayList<Etiqueta>()
                // With length 3 the loop visits indexes 0, 1 and 2; with length 0 it runs no
                // times.
                for (i in 0..(jsonArray.length() - 1)) {
                    val etiqueta = jsonArray.getJSONObject(i).toString()
                    etiquetas.add(Gson().fromJson(etiqueta, Etiqueta::class.java))
                }
                // Other status codes reach completion with a fresh empty list instead of an error.
                completion(etiquetas)
            } else -> completion(ArrayList())
        }
    }
}
