/*
 * Record Gson binds to JSON, holding caballo as a plain string beside its numeric caballo_id.
 */
package eu.selnodex.luxequus.models

import com.google.gson.annotations.SerializedName
import eu.selnodex.luxequus.api.JSONConvertable

/**
 * Absent keys keep these defaults.
 */
data class CaballoOrigenConfiguracion(
    @SerializedName("id")
    var id : Int = 0,

    @SerializedName("nomenclatura")
    var nomenclatura : String = "",

    @SerializedName("caballo")
    var caballo : String = "",

    @SerializedName("caballo_id")
    var caballoId : Int = 0
) : JSONConvertable
