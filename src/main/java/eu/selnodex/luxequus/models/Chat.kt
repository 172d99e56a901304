/*
 * Gson model of one chat, implementing JSONConvertable. Each @SerializedName binds a property to
 * its JSON key, so imagen reads avatar_url and verificado reads validado.
 */
package eu.selnodex.luxequus.models

import com.google.gson.annotations.SerializedName
import eu.selnodex.luxequus.api.JSONConvertable

/**
 * All parameters have defaults, so keys absent from the JSON keep zero, empty or false values.
 */
data class Chat (
        @SerializedName("id")
        var id: Int = 0,

        @SerializedName("titulo")
        var titulo: String = "",

        @SerializedName("usuario_id")
        var usuarioId : Int = 0,

        @SerializedName("avatar_url")
        var imagen : String = "",


        @SerializedName("mensajes")
        var mensajes: ArrayList<Mensaje> = arrayListOf<Mensaje>(),

        @SerializedName("leido")
        var leido : Boolean = false,

        @SerializedName("fecha_ultimo_mensaje")
        var fechaUltimoMensaje: Long = 0,

        @SerializedName("validado")
        var verificado : Boolean = false
): JSONConvertable
