/*
 * Parses the ApiClient.origenesCaballo reply into CaballoOrigenPerfil objects. A 200 or 304 body
 * is read as a JSON array, and each element is mapped by Gson into the result in array order.
 */
package eu.selnodex.luxequus.api

import com.google.gson.Gson
import eu.selnodex.luxequus.models.CaballoOrigenPerfil
import org.json.JSONArray

/**
 * Callback para ApiClient.origenesCaballo
 */
internal class OrigenesCaballoCallback(
    private val completion: (ArrayList<CaballoOrigenPerfil>) -> Unit
) : (String, Int?) -> Unit {

    override fun invoke(respuesta: String, codigoRespuesta: Int?) {
        when (codigoRespuesta) {

            200, 304 -> {

                // A body that is not a JSON array makes this constructor throw JSONException, so
                // the completion is never called.
                val arrayJson = JSONArray(respuesta)
                val resultado = arrayListOf<CaballoOrigenPerfil>()

                (0 until arrayJson.length()).forEach { i ->
                    val objeto = arrayJson.getJSONObject(i).toString()
                    val origenCaballo = Gson().fromJson(objeto, CaballoOrigenPerfil::class.java)
                    resultado.add(origenCaballo)
                }

                // An empty array and a failed request both arrive here as an empty list.
                completion(resultado)
            }

            // Cualquier otra respuesta no se considera válida
            else -> completion(arrayListOf())
        }
    }
}
