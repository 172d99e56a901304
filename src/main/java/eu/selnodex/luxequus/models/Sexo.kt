/*
 * Serializable id-and-name pair; the companion holds a class-wide mutable list of instances.
 */
package eu.selnodex.luxequus.models

import com.google.gson.annotations.SerializedName

import eu.selnodex.luxequus.api.JSONConvertable

data class Sexo (
    @SerializedName("id") var id: Int = 0,
    @SerializedName("nombre") var nombre: String = ""
) : JSONConvertable
{
    companion object {
        /**
         * Starts empty and is shared by all callers because it lives in the companion.
         */
        var todos: ArrayList<Sexo> = arrayListOf()
    }
}
