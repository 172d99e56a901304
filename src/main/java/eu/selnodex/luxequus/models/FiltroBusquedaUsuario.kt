/*
 * Holds the criteria of a user search, a location and a list of occupations, with JSON key names
 * set by Gson annotations.
 */
package eu.selnodex.luxequus.models

import com.google.gson.annotations.SerializedName

import eu.selnodex.luxequus.api.JSONConvertable

data class FiltroBusquedaUsuario(
    @SerializedName("ubicacion") var ubicacion: Ubicacion = Ubicacion(),
    @SerializedName("ocupaciones") var ocupaciones: List<Ocupacion> = ArrayList(),
) : JSONConvertable {
}
