package eu.selnodex.luxequus.api

import org.json.JSONObject

/**
 * Callback para ApiClient.recuperarClave
 */
internal class RecuperarClaveCallback(
    private val completion: (JSONObject?) -> Unit
) : (String, Int?) -> Unit {

    /**
     * Null is success; a 404 or 409 returns the "errores" object; anything else an empty object.
     */
    override fun invoke(respuesta: String, codigoRespuesta: Int?) {
        val JSON = objetoJSON(respuesta)
        when (codigoRespuesta) {

            // 200 OK
            200 -> completion(null)

            // 404 / 409 - Devolver el JSONObject con la lista de errores
            404, 409 -> completion(JSON.getJSONObject("errores"))

            // Cualquier otra respuesta no se considera válida
            else -> completion(JSONObject())
        }
    }
}
