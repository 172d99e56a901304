/*
 * Gson-mapped notification record holding a tipo string, a leida flag, nested usuario, caballo and
 * publicacion objects and a Long fecha; Tipo gives names to the string values for tipo.
 */
package eu.selnodex.luxequus.models

import com.google.gson.annotations.SerializedName

import eu.selnodex.luxequus.api.JSONConvertable

data class Notificacion (
    @SerializedName("id") var id: Int = 0,
    @SerializedName("tipo") var tipo: String = "",
    @SerializedName("leida") var leida: Boolean = false,
    @SerializedName("usuario") var usuario: Usuario = Usuario(),
    @SerializedName("caballo") var caballo: Caballo = Caballo(),
    @SerializedName("publicacion") var publicacion: Publicacion = Publicacion(),
    @SerializedName("fecha") var fecha: Long = 0L
): JSONConvertable {

    /**
     * The constants are compile-time strings, so they can serve as when branch labels.
     */
    class Tipo {
        companion object {
            const val PUBLICACION_AMAR = "publicacion_amar"
            const val PUBLICACION_MENCION = "publicacion_mencion"
            /**
             * Each _CABALLO value sits beside a plain mention value.
             */
            const val PUBLICACION_MENCION_CABALLO = "publicacion_mencion_caballo"

            const val COMENTARIO = "comentario"
            const val COMENTARIO_AMAR = "comentario_amar"
            const val COMENTARIO_MENCION = "comentario_mencion"
            const val COMENTARIO_MENCION_CABALLO = "comentario_mencion_caballo"

            const val SEGUIR = "seguir"
            const val SEGUIR_CABALLO = "seguir_caballo"

            const val TRANSFERIR_CABALLO = "transferir_caballo"
        }
    }
}
