package eu.selnodex.luxequus.api

import com.google.gson.Gson
import eu.selnodex.luxequus.models.Mensaje
import org.json.JSONArray

/**
 * Callback para ApiClient.obtenerMensajes
 */
internal class ObtenerMensajesCallback(
    private val completion: (ArrayList<Mensaje>) -> Unit
) : (String, Int?) -> Unit {

    /**
     * Failure is reported as an empty list, the same as a successful empty response, so callers
     * cannot tell the two apart.
     */
    override fun invoke(response: String, codigoRespuesta: Int?) {
        when (codigoRespuesta) {

            200, 304 -> {

                // A non-array body throws here, so completion is never called.
                val arrayJson = JSONArray(response)
                val resultado = arrayListOf<Mensaje>()

                (0 until arrayJson.length()).forEach { i ->
                    val objeto = arrayJson.getJSONObject(i).toString()

                    // El pojo Mensaje tiene los atributos iguales que la estructura del JSONObjeto
                    // por lo que convertirlo a POJO directamente es mucho más fácil
                    val mensaje = Gson().fromJson(objeto, Mensaje::class.java)
                    resultado.add(mensaje)
                }

                // Order of messages follows the order of the JSON array.
                completion(resultado)
            }

            // Cualquier otra respuesta no se considera válida
            else -> completion(arrayListOf())
        }
    }
}
