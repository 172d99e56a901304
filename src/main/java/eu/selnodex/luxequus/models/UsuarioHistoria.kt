package eu.selnodex.luxequus.models

import com.google.gson.annotations.SerializedName

import eu.selnodex.luxequus.api.JSONConvertable

data class UsuarioHistoria (
    @SerializedName("usuario") var usuario: Usuario = Usuario(),
    @SerializedName("historias") var historias: ArrayList<Historia> = arrayListOf()
) : JSONConvertable
{
    // Index of the first story not yet seen, or 0 when all have been seen
    fun obtenerIndicePrimeraHistoria(): Int
    {
        // Finds the first unseen story; for example, seen flags true, false, false give index 1.
        val indice = historias.indexOfFirst { h: Historia -> !h.vista }
        // When every story is seen or the list is empty, this falls back to 0.
        return if (indice != -1) indice else 0
    }
}
