/*
 * Describes a story with its author, timestamp, viewers, view count, seen flag, media and duration
 * in milliseconds, keyed for JSON by Gson annotations.
 */
package eu.selnodex.luxequus.models

import com.google.gson.annotations.SerializedName

import eu.selnodex.luxequus.api.JSONConvertable

const val HISTORIAS_LIMITE_INICIO = 4
const val HISTORIAS_LIMITE_USUARIO = 24

/**
 * No field has a default, so every value must be passed when built in Kotlin; the view count is a
 * separate field and nothing ties it to the viewer list's size.
 */
data class Historia(
    @SerializedName("id") var id: Int,
    @SerializedName("usuario") var usuario: Usuario,
    @SerializedName("fecha") var fecha: Long,
    @SerializedName("visualizadores") var visualizadores: ArrayList<Usuario>,
    @SerializedName("visualizaciones_cont") var visualizaciones: Int,
    @SerializedName("vista") var vista: Boolean,
    @SerializedName("medio") var medio: Medio,
    @SerializedName("duracion") var duracionMs: Long
) : JSONConvertable
