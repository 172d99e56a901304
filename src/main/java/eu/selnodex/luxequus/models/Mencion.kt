/*
 * Gson-mapped record that pairs a Usuario and a Caballo with a tipo string.
 */
package eu.selnodex.luxequus.models

import com.google.gson.annotations.SerializedName

import eu.selnodex.luxequus.api.JSONConvertable

/**
 * Every field has a default, so Kotlin also generates a no-argument constructor.
 */
data class Mencion (
    @SerializedName("usuario") var usuario: Usuario = Usuario(),
    @SerializedName("caballo") var caballo: Caballo = Caballo(),
    @SerializedName("tipo") var tipo: String = ""
) : JSONConvertable
