package eu.selnodex.luxequus.api

import com.google.gson.Gson
import eu.selnodex.luxequus.models.Historia
import org.json.JSONArray
import org.json.JSONObject

/**
 * Callback para ApiClient.obtenerHistoriasUsuario
 */
internal class ObtenerHistoriasUsuarioCallback(
    private val completion: (ArrayList<Historia>?, JSONObject?) -> Unit
) : (String, Int?) -> Unit {

    /**
     * On success the second argument is always null; on any other status the list is null and the
     * second argument is an empty JSONObject.
     */
    override fun invoke(respuesta: String, codigoRespuesta: Int?) {
        when (codigoRespuesta) {

            200, 304 -> {

                // The body must be a JSON array; otherwise JSONArray throws before completion
                // runs.
                val arrayJson = JSONArray(respuesta)
                val resultado = arrayListOf<Historia>()

                (0 until arrayJson.length()).forEach { i ->
                    val objeto = arrayJson.getJSONObject(i).toString()

                    // El pojo Historia tiene los atributos iguales que la estructura del JSONObjeto
                    // por lo que convertirlo a POJO directamente es mucho más fácil
                    val historia = Gson().fromJson(objeto, Historia::class.java)
                    resultado.add(historia)
                }

                // Success passes null as the second argument, so callers can test it to tell
                // success from failure.
                completion(resultado, null)
            }

            // Cualquier otra respuesta no se considera válida
            else -> completion(null, JSONObject())
        }
    }
}
