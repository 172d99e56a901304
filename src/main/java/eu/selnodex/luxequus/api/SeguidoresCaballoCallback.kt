/*
 * Converts the ApiClient.seguidoresCaballo reply into Usuario objects. A 200 or 304 body must be a
 * JSON array, and any other status gives the completion an empty list rather than null.
 */
package eu.selnodex.luxequus.api

import com.google.gson.Gson
import eu.selnodex.luxequus.models.Usuario
import org.json.JSONArray

/**
 * Callback para ApiClient.seguidoresCaballo
 */
internal class SeguidoresCaballoCallback(
    private val completion: (ArrayList<Usuario>) -> Unit
) : (String, Int?) -> Unit {

    override fun invoke(respuesta: String, codigoRespuesta: Int?) {
        when (codigoRespuesta) {

            200, 304 -> {

                val arrayJson = JSONArray(respuesta)
                val resultado = arrayListOf<Usuario>()

                (0 until arrayJson.length()).forEach { i ->
                    val objeto = arrayJson.getJSONObject(i).toString()
                    // Each element is turned back into text so that Gson can map it, keeping the
                    // array's order in the result.
                    val usuario = Gson().fromJson(objeto, Usuario::class.java)
                    resultado.add(usuario)
                }

                completion(resultado)
            }

            // Cualquier otra respuesta no se considera válida
            else -> completion(arrayListOf())
        }
    }
}
