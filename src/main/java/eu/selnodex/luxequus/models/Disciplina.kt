/*
 * Gson model of a discipline and its levels, with a shared companion list that lookups search.
 */
package eu.selnodex.luxequus.models

import com.google.gson.annotations.SerializedName
import eu.selnodex.luxequus.api.JSONConvertable

data class Disciplina (
        @SerializedName("id")
        var id: Int = 0,

        @SerializedName("nombre")
        var nombre: String = "",

        @SerializedName("principal")
        var principal : Boolean = false,

        @SerializedName("niveles")
        var niveles: ArrayList<Nivel> = ArrayList()
): JSONConvertable{
    companion object {
        /**
         * Shared and mutable, empty until some caller fills it.
         */
        var todas = ArrayList<Disciplina>()
        fun buscarDisciplinaPorNivel(n: Nivel): Disciplina? {
            // Returns the first discipline with a level whose id equals n.id, or null if none
            // matches or todas is empty.
            return Disciplina.todas.find { it.niveles.any { it.id == n.id } }
        }
    }
}
