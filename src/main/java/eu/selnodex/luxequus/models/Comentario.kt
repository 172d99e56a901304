/*
 * Gson model of one comment, implementing JSONConvertable. It nests its author as a Usuario and
 * its mentions and tags as Mencion and Etiqueta lists.
 */
package eu.selnodex.luxequus.models

import com.google.gson.annotations.SerializedName
import eu.selnodex.luxequus.api.JSONConvertable

data class Comentario(
        @SerializedName("id")
        var id: Int = 0,

        @SerializedName("cuerpo")
        var cuerpo: String = "",

        @SerializedName("amantes_cont")
        var amantesCont: Int = 0,

        @SerializedName("propio")
        var propio: Boolean = false,

        @SerializedName("amado")
        var amado: Boolean = false,

        @SerializedName("usuario")
        var usuario: Usuario = Usuario(),

        @SerializedName("fecha")
        var fecha: Long = 0,

        @SerializedName("menciones")
        var menciones: List<Mencion> = listOf<Mencion>(),

        @SerializedName("etiquetas")
        var etiquetas: List<Etiqueta> = listOf<Etiqueta>()


        ) : JSONConvertable
