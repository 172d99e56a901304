/*
 * Record Gson binds to JSON with the same fields and keys as CaballoOrigen, nesting a full
 * Caballo.
 */
package eu.selnodex.luxequus.models

import com.google.gson.annotations.SerializedName
import eu.selnodex.luxequus.api.JSONConvertable

/**
 * Defaults apply when keys are absent.
 */
data class CaballoOrigenPerfil(
    @SerializedName("id")
    var id : Int = 0,

    @SerializedName("nombre")
    var nombre : String = "",

    @SerializedName("nomenclatura")
    var nomenclatura : String = "",

    @SerializedName("caballo")
    var caballo : Caballo = Caballo()
) : JSONConvertable
