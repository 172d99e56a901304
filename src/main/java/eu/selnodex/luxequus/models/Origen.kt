package eu.selnodex.luxequus.models

import com.google.gson.annotations.SerializedName

import eu.selnodex.luxequus.api.JSONConvertable

/**
 * Every property has a default so that Gson can build an instance when a field is missing from the
 * JSON; an absent field keeps its default.
 */
data class Origen(

        @SerializedName("id")
        var id: Int = 0,

        @SerializedName("nombre")
        var nombre: String = "",

        @SerializedName("nomenclatura")
        var nomenclatura: String = "",

        ): JSONConvertable {

    /**
     * Variables que permanecen en memoria hasta que se
     * cierra la aplicacion manualmente o por el sistema.
     */
    companion object {
        /**
         * Shared list that lives for the whole process. It is a var, so any caller may replace it
         * or change its contents.
         */
        var todos = ArrayList<Origen>()
    }
}
