/*
 * Reduces the reordering reply to a success flag: the body is never read, and only 200 or 304
 * count as success.
 */
package eu.selnodex.luxequus.api

/**
 * Callback para ApiClient.ordenarCaballos
 */
internal class OrdenarCaballosCallback(
    private val completion: (Boolean) -> Unit
) : (String, Int?) -> Unit {

    override fun invoke(respuesta: String, codigoRespuesta: Int?) {
        when (codigoRespuesta) {
            200, 304 -> completion(true)
            else -> completion(false)
        }
    }
}
