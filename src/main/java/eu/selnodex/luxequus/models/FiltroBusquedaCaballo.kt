/*
 * Holds the criteria of a horse search, with JSON key names set by Gson SerializedName
 * annotations, and tells whether any criterion is set.
 */
package eu.selnodex.luxequus.models

import com.google.gson.annotations.SerializedName

import eu.selnodex.luxequus.api.JSONConvertable

data class FiltroBusquedaCaballo(
    @SerializedName("min_edad")var minEdad: Int = 0,
    @SerializedName("max_edad") var maxEdad: Int = 30,
    @SerializedName("precioId") var precioId: Int = 0,
    @SerializedName("razaId") var razaId: Int = 0,
    @SerializedName("capaId") var capaId: Int = 0,
    @SerializedName("sexoId") var sexoId: Int = 0,
    @SerializedName("ubicacion") var ubicacion: Ubicacion = Ubicacion(),
    @SerializedName("disciplinas") var disciplinas: ArrayList<CaballoDisciplina> = ArrayList(),
) : JSONConvertable {

    /**
     * Returns true once any field differs from its default, so maxEdad 25 alone gives true; only
     * the location's name is checked, so a location with an empty name counts as unset.
     */
    fun aplicable(): Boolean {
        return this.minEdad != 0
                || this.maxEdad != 30
                || this.precioId != 0
                || this.ubicacion.nombre.isNotEmpty()
                || this.disciplinas.isNotEmpty()
                || this.sexoId != 0
                || this.capaId != 0
                || this.razaId != 0
    }
}
