/*
 * Record Gson binds to JSON, plus one list shared across all instances.
 */
package eu.selnodex.luxequus.models

import com.google.gson.annotations.SerializedName
import eu.selnodex.luxequus.api.JSONConvertable

data class Capa(
    @SerializedName("id")
    var id : Int = 0,

    @SerializedName("nombre")
    var nombre : String = ""
) : JSONConvertable {
    companion object {
        /**
         * Class-level list, starting empty.
         */
        var todas : ArrayList<Capa> = ArrayList()
    }
}
