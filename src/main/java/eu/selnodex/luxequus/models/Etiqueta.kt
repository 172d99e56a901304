/*
 * Gson model of a tag, read from the JSON keys id and texto.
 */
package eu.selnodex.luxequus.models

import com.google.gson.annotations.SerializedName
import eu.selnodex.luxequus.api.JSONConvertable

data class Etiqueta (
        @SerializedName("id")
        var id: Int = 0,

        @SerializedName("texto")
        var texto: String = ""

): JSONConvertable
