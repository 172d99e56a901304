/*
 * Record Gson binds to JSON, nesting a full Caballo object under the caballo key.
 */
package eu.selnodex.luxequus.models

import com.google.gson.annotations.SerializedName
import eu.selnodex.luxequus.api.JSONConvertable

/**
 * Each instance builds its own default Caballo.
 */
data class CaballoOrigen(
    @SerializedName("id")
    var id : Int = 0,

    @SerializedName("nombre")
    var nombre : String = "",

    @SerializedName("nomenclatura")
    var nomenclatura : String = "",

    @SerializedName("caballo")
    var caballo : Caballo = Caballo()
) : JSONConvertable
