package eu.selnodex.luxequus.api

import com.google.gson.Gson
import eu.selnodex.luxequus.models.Publicacion
import org.json.JSONArray

/**
 * Callback para ApiClient.publicaciones
 */
internal class PublicacionesCallback(
    private val completion: (ArrayList<Publicacion>) -> Unit
) : (String, Int?) -> Unit {

    /**
     * A 404 and any other failure produce an empty list, indistinguishable from no publications.
     */
    override fun invoke(respuesta: String, codigoRespuesta: Int?) {
        when (codigoRespuesta) {

            200, 304 -> {

                // A body that is not a JSON array throws here, and completion never runs.
                val arrayJson = JSONArray(respuesta)
                val resultado = arrayListOf<Publicacion>()

                (0 until arrayJson.length()).forEach { i ->
                    val objeto = arrayJson.getJSONObject(i).toString()

                    // El pojo Publicacion tiene los atributos iguales que la estructura del JSONObjeto
                    // por lo que convertirlo a POJO directamente es mucho más fácil
                    val publicacion = Gson().fromJson(objeto, Publicacion::class.java)
                    resultado.add(publicacion)
                }

                // Elements keep the order of the JSON array.
                completion(resultado)
            }

            // Cualquier otra respuesta no se considera válida (404 incluido)
            else -> completion(arrayListOf())
        }
    }
}
