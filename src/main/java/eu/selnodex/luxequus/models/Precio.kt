package eu.selnodex.luxequus.models

import com.google.gson.annotations.SerializedName

import eu.selnodex.luxequus.api.JSONConvertable

/**
 * Defaults let a missing "id" or "nombre" in the JSON fall back to 0 or an empty string.
 */
data class Precio(
        @SerializedName("id")
        var id: Int = 0,

        @SerializedName("nombre")
        var nombre: String = "",
        ): JSONConvertable {

    /**
     * Variables que permanecen en memoria hasta que se
     * cierra la aplicacion manualmente o por el sistema.
     */
    companion object {
        /**
         * Process-wide list that any caller can reassign or mutate.
         */
        var todos = ArrayList<Precio>()
    }
}
