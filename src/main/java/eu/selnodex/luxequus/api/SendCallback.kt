package eu.selnodex.luxequus.api

/**
 * Callback por defecto de ApiClient.send: la respuesta se ignora
 */
internal object SendCallback : (String, Int?) -> Unit {

    /**
     * Used when the caller needs no result; both arguments are discarded.
     */
    override fun invoke(respuesta: String, codigoRespuesta: Int?) {

    }
}
