package eu.selnodex.luxequus.api

import com.google.gson.Gson
import eu.selnodex.luxequus.models.UsuarioHistoria
import org.json.JSONArray

/**
 * Callback para ApiClient.obtenerHistoriasPrincipal
 */
internal class ObtenerHistoriasPrincipalCallback(
    private val completion: (ArrayList<UsuarioHistoria>?) -> Unit
) : (String, Int?) -> Unit {

    /**
     * Only 200 and 304 are read as success; a null code or any other status yields null, so
     * callers can tell failure apart from an empty list.
     */
    override fun invoke(respuesta: String, codigoRespuesta: Int?) {
        when (codigoRespuesta) {

            200, 304 -> {

                // Assumes the body is a top-level JSON array; a malformed body makes JSONArray
                // throw instead of reaching completion.
                val arrayJson = JSONArray(respuesta)
                val resultado = arrayListOf<UsuarioHistoria>()

                (0 until arrayJson.length()).forEach { i ->
                    val objeto = arrayJson.getJSONObject(i).toString()

                    // El pojo UsuarioHistoria tiene los atributos iguales que la estructura del JSONObjeto
                    // por lo que convertirlo a POJO directamente es mucho más fácil
                    val usuarioHistoria = Gson().fromJson(objeto, UsuarioHistoria::class.java)
                    resultado.add(usuarioHistoria)
                }

                // An empty array gives an empty list, not null.
                completion(resultado)
            }

            // Cualquier otra respuesta no se considera válida
            else -> completion(null)
        }
    }
}
