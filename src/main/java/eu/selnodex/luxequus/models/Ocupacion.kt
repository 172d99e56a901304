package eu.selnodex.luxequus.models

import com.google.gson.annotations.SerializedName

import eu.selnodex.luxequus.api.JSONConvertable

import java.util.ArrayList

/**
 * Clase que representa una ocupación.
 *
 * @property id           id.
 * @property nombre       nombre.
 * @property principal    si es una ocupación principal.
 */
data class Ocupacion(
        @SerializedName("id") var id: Int = 0,
        @SerializedName("nombre") var nombre: String = "",
        @SerializedName("principal") var principal: Boolean = false
): JSONConvertable {

    /**
     * Shared mutable list for the whole process; starts empty and stays empty until something
     * assigns or fills it, and it is not synchronized.
     */
    companion object {
        var todas: ArrayList<Ocupacion> = arrayListOf()
    }
}
