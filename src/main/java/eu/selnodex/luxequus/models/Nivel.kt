/*
 * Gson-mapped id and nombre pair; absent JSON keys keep the defaults 0 and empty text.
 */
package eu.selnodex.luxequus.models

import com.google.gson.annotations.SerializedName

import eu.selnodex.luxequus.api.JSONConvertable

data class Nivel (
    @SerializedName("id") var id: Int = 0,
    @SerializedName("nombre") var nombre: String = ""
) : JSONConvertable
