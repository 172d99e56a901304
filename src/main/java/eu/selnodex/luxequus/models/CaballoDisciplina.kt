/*
 * Record that Gson maps to and from JSON through the SerializedName keys.
 */
package eu.selnodex.luxequus.models

import com.google.gson.annotations.SerializedName
import eu.selnodex.luxequus.api.JSONConvertable

/**
 * All parameters have defaults, which gives a no-argument constructor, so missing keys keep these
 * values.
 */
data class CaballoDisciplina(
    @SerializedName("id")
    var id : Int = 0,

    @SerializedName("nombre")
    var nombre : String = "",

    @SerializedName("nivel")
    var nivel : Nivel = Nivel(),

    @SerializedName("niveles")
    var niveles : ArrayList<Nivel> = ArrayList(),

    @SerializedName("principal")
    var principal : Boolean = false


) : JSONConvertable
