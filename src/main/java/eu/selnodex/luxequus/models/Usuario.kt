/*
 * Holds one user's profile as decoded from JSON, with each property mapped to its wire key by
 * @SerializedName. The same object can act as a map cluster item, because its position, title and
 * snippet are set through setters after construction. The companion object keeps shared mutable
 * state for the whole process: the current user, lists of ids for follow, block, transfer and
 * story changes, and the users shown on the map.
 */
package eu.selnodex.luxequus.models

import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.SerializedName
import com.google.maps.android.clustering.ClusterItem
import eu.selnodex.luxequus.api.JSONConvertable
import eu.selnodex.luxequus.tools.tiempoHumanizado

/**
 * Every constructor parameter has a default, so Usuario() builds an empty user with id 0, empty
 * strings and empty lists.
 */
data class Usuario(

        @SerializedName("id")
        var id: Int = 0,

        @SerializedName("avatar_url")
        var avatar: String = "",

        @SerializedName("navegacion_url")
        var navegacionAvatar: String = "",

        @SerializedName("usuario")
        var usuario: String = "",

        @SerializedName("nombre")
        var nombre: String = "",

        @SerializedName("email")
        var email: String = "",

        @SerializedName("descripcion")
        var descripcion: String = "",

        @SerializedName("web")
        var web: String = "",

        @SerializedName("telegram")
        var telegram: String = "",

        @SerializedName("instagram")
        var instagram: String = "",

        @SerializedName("telefono")
        var telefono: String = "",

        @SerializedName("seguidores_cont")
        var seguidoresCont: Int = 0,

        @SerializedName("seguidos_cont")
        var seguidosCont: Int = 0,

        @SerializedName("caballos_cont")
        var caballosCont: Int = 0,

        @SerializedName("caballos_seguidos_cont")
        var caballosSeguidosCont: Int = 0,

        @SerializedName("publicaciones_cont")
        var publicacionesCont: Int = 0,

        @SerializedName("seguido")
        var seguido: Boolean = false,

        @SerializedName("bloqueado")
        var bloqueado: Boolean = false,

        @SerializedName("ocupaciones")
        var ocupaciones: List<Ocupacion> = listOf(),

        @SerializedName("notificaciones")
        var notificaciones: List<Notificacion> = listOf(),

        @SerializedName("caballos_ids")
        var caballosIds: List<Int> = listOf(),

        @SerializedName("ubicacion")
        var ubicacion: Ubicacion = Ubicacion(),

        @SerializedName("validado")
        var validado: Boolean = false,

        @SerializedName("fecha_registro")
        var fechaRegistro: Long = 0,

        @SerializedName("chats")
        var chats: ArrayList<Chat> = arrayListOf()) : JSONConvertable, ClusterItem {

    // These fields are declared in the class body rather than the constructor, so data-class
    // equals, hashCode, copy and toString ignore them. Two users with equal profile data but
    // different map positions therefore compare equal.
    private var position: LatLng = LatLng(0.0, 0.0)
    private var title: String = ""
    private var snippet: String = ""

    companion object {
        var caballoTransferido: Boolean = false
        var caballosCreado: Boolean = false

        /**
         * Until something assigns a real user, actual is an empty placeholder with id 0.
         */
        var actual: Usuario = Usuario()

        var seguidos = arrayListOf<Int>()
        var caballosSeguidos = arrayListOf<Int>()
        var dejadosDeSeguir = arrayListOf<Int>()
        var caballosDejadosDeSeguir = arrayListOf<Int>()
        var caballosTransferidos = arrayListOf<Int>()
        var usuariosBloqueados = arrayListOf<Int>()
        var historiasEliminadas = arrayListOf<Int>()
        var historiasVistas = arrayListOf<Int>()

        var usuariosMapa = arrayListOf<Usuario>()
        var clusterUsuariosMapa = listOf<Usuario>()
    }

    // The loop never stops early, so if several occupations are marked principal the last one
    // wins. The result is null when the list is empty or none is principal.
    fun ocupacionPrincipal(): Ocupacion? {
        var ocupPrinc: Ocupacion? = null

        ocupaciones.forEach {
            if (it.principal) ocupPrinc = it
        }

        return ocupPrinc
    }

    // Reads actual's notifications rather than this instance's, so it gives the same answer on any
    // Usuario. It returns true if at least one notification is unread and false for an empty list.
    fun notificacionesSinLeer(): Boolean {
        var sinLeer = false
        actual.notificaciones.forEach {
            if (sinLeer || !it.leida) sinLeer = true
        }
        return sinLeer
    }

    // If tiempoHumanizado returns null, the result becomes an empty string.
    fun fechaRegistroString(): String = tiempoHumanizado(fechaRegistro) ?: ""

    // Returns (0.0, 0.0) until setPosition is called, so a user added to a cluster before then
    // appears at that coordinate.
    override fun getPosition(): LatLng = position

    fun setPosition(position: LatLng) {
        this.position = position
    }

    override fun getTitle(): String = title

    fun setTitle(title: String) {
        this.title = title
    }

    override fun getSnippet(): String = snippet

    fun setSnippet(snippet: String) {
        this.snippet = snippet
    }
}
