/*
 * Gson-mapped record holding a message's id, emisor_id, text and a Long fecha.
 */
package eu.selnodex.luxequus.models

import com.google.gson.annotations.SerializedName

import eu.selnodex.luxequus.api.JSONConvertable

data class Mensaje (
    @SerializedName("id") var id: Int = 0,
    @SerializedName("emisor_id") var emisor_id: Int = 0,
    @SerializedName("mensaje") var mensaje: String = "",
    @SerializedName("fecha") var fecha: Long = 0L
) : JSONConvertable
