/*
 * Parses a 200 or 304 body into a Caballo with Gson. Any other status, including null, completes
 * with null.
 */
package eu.selnodex.luxequus.api

import com.google.gson.Gson
import eu.selnodex.luxequus.models.Caballo

internal class ObtenerCaballoRespuesta(private val completion: (caballo: Caballo?) -> Unit) : (String, Int?) -> Unit {

    override fun invoke(response: String, statusCode: Int?) {
        if (statusCode == 200 || statusCode == 304) {
            completion(Gson().fromJson(response, Caballo::class.java))
        } else {
            completion(null)
        }
    }
}
