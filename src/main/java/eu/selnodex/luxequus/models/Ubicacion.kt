/*
 * Models a place with id, name and coordinates; the companion holds the current place and
 * autocomplete predictions, from which getPlace builds a place by position.
 */
package eu.selnodex.luxequus.models

import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.gson.annotations.SerializedName

import eu.selnodex.luxequus.api.JSONConvertable

data class Ubicacion (
    @SerializedName("id") var id: Int = 0,
    var placeId: String = "",
    @SerializedName("nombre") var nombre: String = "",
    @SerializedName("lat") var lat: Double = 0.0,
    @SerializedName("long") var long: Double = 0.0
) : JSONConvertable
{
    companion object {
        var actual: Ubicacion = Ubicacion()

        var results: List<AutocompletePrediction> = listOf()

        fun getPlace(selectedPosition: Int): Ubicacion?
        {
            try {
                val place = results[selectedPosition];

                return Ubicacion(
                    placeId = place.placeId,
                    nombre = place.getFullText(null).toString()
                )
            }
            catch (e: Exception) {
                // Any exception, such as a position outside results, returns null.
                return null
            }
        }
    }

    // True only when placeId is non-empty; default-constructed places return false.
    fun esPlaceUbicacion(): Boolean = placeId.length > 0
}
