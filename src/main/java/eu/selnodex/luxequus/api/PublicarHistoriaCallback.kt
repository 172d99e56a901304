package eu.selnodex.luxequus.api

import com.google.gson.Gson
import eu.selnodex.luxequus.models.Historia
import org.json.JSONObject

/**
 * Callback para ApiClient.publicarHistoria
 */
internal class PublicarHistoriaCallback(
    private val completion: (Historia?, JSONObject?) -> Unit
) : (String, Int?) -> Unit {

    /**
     * Success is 201 or 304, not 200; a 200 response falls through to the failure branch.
     */
    override fun invoke(respuesta: String, codigoRespuesta: Int?) {
        when (codigoRespuesta) {

            // 201 Creado, 304 No modificado
            201, 304 -> {
                // Success passes null as the second argument; failures pass an empty JSONObject.
                completion(Gson().fromJson(respuesta, Historia::class.java), null)
            }

            // Cualquier otra respuesta no se considera válida
            else -> completion(null, JSONObject())
        }
    }
}
