package eu.selnodex.luxequus.models

import com.google.gson.annotations.SerializedName

import eu.selnodex.luxequus.api.JSONConvertable

import java.io.File

/**
 * Every field has a default, so Gson builds media with the no-argument constructor and keys the
 * server leaves out keep their defaults; archivo is only set for local files.
 */
data class Medio(
    @SerializedName("id") var id: Int = 0,
    @SerializedName("url") var url: String = "",
    @SerializedName("archivo") var archivo: File = File(""),
    @SerializedName("tipo") var tipo: String = "",
    @SerializedName("alto") var alto: Int = 0,
    @SerializedName("ancho") var ancho: Int = 0,
    val esImagen : Boolean = false
) : JSONConvertable {

    companion object {
        /**
         * Values expected in tipo; esImagen is set separately and is not derived from tipo.
         */
        val VIDEO = "video"
        val IMAGEN = "imagen"
    }
}
