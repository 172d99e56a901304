package eu.selnodex.luxequus.api

import org.json.JSONObject

/**
 * Callback para ApiClient.publicar
 */
internal class PublicarCallback(
    private val completion: (JSONObject?) -> Unit
) : (String, Int?) -> Unit {

    /**
     * Null means success, the "errores" object means a validation failure, and an empty object
     * means any other failure.
     */
    override fun invoke(respuesta: String, codigoRespuesta: Int?) {
        val JSON = objetoJSON(respuesta)
        when (codigoRespuesta) {

            // 200 OK
            200 -> completion(null)

            // 409 Error de validación - Devolver el JSONObject con la lista de errores
            409 -> completion(JSON.getJSONObject("errores"))

            // Cualquier otra respuesta no se considera válida
            else -> completion(JSONObject())
        }
    }
}
