package eu.selnodex.luxequus.models

import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.SerializedName
import com.google.maps.android.clustering.ClusterItem
import eu.selnodex.luxequus.api.JSONConvertable
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

/**
 * Horse model.
 */
data class Caballo(

    /** Horse identifier */
    @SerializedName("id")
    var id: Int = 0,

    /** Avatar image URL */
    @SerializedName("avatar_url")
    var avatar: String = "",

    /** Horse user name */
    @SerializedName("usuario")
    var usuario: String = "",

    /** Horse name */
    @SerializedName("nombre")
    var nombre: String = "",

    /** Short description of the horse */
    @SerializedName("descripcion")
    var descripcion: String = "",

    /** Horse height */
    @SerializedName("estatura")
    var estatura: Int = MIN_ALTURA,

    /** The age in years of the horse */
    @SerializedName("edad")
    var edad: Int? = null,

    /**
     * The Unix-formated horse birthday
     * Use @see fecha() to get the formatted date or use @see setFecha()
     */
    @SerializedName("fecha_nacimiento")
    var fechaNacimiento: Long = 0,

    /** Registered ID of the horse. */
    @SerializedName("ueln")
    var ueln: String = "",

    @SerializedName("n_transpondedor_electronico")
    var nTranspondedorElectronico: String = "",

    /** Federation card number */
    @SerializedName("tarjeta_federativa")
    var tarjetaFederativa: String = "",

    /** Web URL of the horse */
    @SerializedName("web")
    var web: String = "",

    /** Number of followers */
    @SerializedName("seguidores_cont")
    var seguidoresCont: Int = 0,

    /** Number of publications */
    @SerializedName("publicaciones_cont")
    var publicacionesCont: Int = 0,

    @SerializedName("seguido")
    var seguido: Boolean = false,

    /** Owner of the horse. */
    @SerializedName("propietario")
    var propietario: Usuario = Usuario(),

    /** Horse coat. */
    @SerializedName("capa")
    var capa: Capa = Capa(),

    /** Horse price. */
    @SerializedName("precio")
    var precio: Precio = Precio(),

    /** Horse breed. */
    @SerializedName("raza")
    var raza: Raza = Raza(),

    /** Horse sex. */
    @SerializedName("sexo")
    var sexo: Sexo = Sexo(),

    /** Horse location. */
    @SerializedName("ubicacion")
    var ubicacion : Ubicacion = Ubicacion(),

    /** List of all provenance entidad instances of the horse. */
    @SerializedName("origenes")
    var origenes: ArrayList<CaballoOrigenConfiguracion> = ArrayList<CaballoOrigenConfiguracion>(),

    /**
     * Acceso a todas las entidades Disciplina asociadas a la configuración actual del Caballo
     */
    @SerializedName("disciplinas")
    var disciplinas: ArrayList<CaballoDisciplina> = ArrayList<CaballoDisciplina>()

): JSONConvertable, ClusterItem {

    /** LatLng position of the horse used by the ClusterItem library. */
    private var position: LatLng = LatLng(0.0, 0.0)

    /** String title of the horse used by the ClusterItem library. */
    private var title: String = ""

    /** String snippet description of the horse used by the ClusterItem library. */
    private var snippet: String = ""

    /**
     * Formats the horse birthday.
     * @returns  The formatted birthday date of the horse, or an empty string if not set.
     */
    fun fecha() : String {
        // A value of 0 means the birthday is not set, so the epoch itself can never be shown as a
        // date.
        if (fechaNacimiento != 0L) {

            val sdf = SimpleDateFormat("dd/MM/yyyy")
            // Formatting uses UTC, matching setFecha, so a round trip returns the same day
            // whatever the device time zone is.
            sdf.timeZone = TimeZone.getTimeZone("UTC")
            // Seconds are widened to milliseconds as a Long, e.g. 86400 becomes 86400000, which
            // formats as 02/01/1970.
            return sdf.format(Date(fechaNacimiento * 1000L))
        } else {
            return ""
        }
    }

    /**
     * Parses a dd/MM/yyyy formatted string birthday and sets the Unix time seconds into
     * @see fechaNacimiento
     *
     * @param fecha Human string formated date.
     * @returns Boolean True if the formatted string was valid.
     */
    fun setFecha(fecha: String): Boolean {

        // The pattern only checks the shape: a day from 00 to 31 and a month from 00 to 12.
        // Impossible dates such as 31/02 or 00/00 still pass and are left to the lenient parser
        // below.
        if (fecha.matches( "^([0-2][0-9]|(3)[0-1])(\\/)(((0)[0-9])|((1)[0-2]))(\\/)\\d{4}$".toRegex() )) {

            var valido = true
            try {
                var simpleDate = SimpleDateFormat("dd/MM/yyyy")
                simpleDate.timeZone = TimeZone.getTimeZone("UTC")
                val parseDate = simpleDate.parse(fecha)

                // Milliseconds are divided by 1000 so the field holds Unix seconds, the same unit
                // fecha() multiplies back. For example, 01/01/1970 gives 0, which fecha() then
                // shows as an empty string.
                fechaNacimiento = (parseDate.time / 1000)

            } catch (e: ParseException) {
                // On a parse failure fechaNacimiento keeps its previous value. Only a string that
                // fails the pattern resets it to 0.
                valido = false
            }

            if (valido) {
                return true
            } else {
                return false
            }

        } else {
            // A malformed string clears the birthday, so fecha() returns an empty string
            // afterwards.
            fechaNacimiento = 0
            return false
        }
    }

    /**
     * Parses the instance value of estatura to String value for a correct vew on screen.
     *
     * @returns  The value of estatura to String value.
     */
    fun getEstaturaString(): String{
        return estatura.toString()
    }

    /**
     * Comprueba si el usuario logueado es el propietario del caballo.
     *
     * @return Si el usuario logueado es el propietario del caballo.
     */
    fun esUsuarioPropietario(): Boolean {
        // This compares ids only. A horse whose owner was never set keeps the default Usuario, so
        // the result then depends on the current user's id.
        return (propietario.id == Usuario.actual.id)
    }

    // The marker clusterer reads this position. It stays at (0,0) until setPosition is called.
    override fun getPosition(): LatLng {
        return position
    }

    fun setPosition(position: LatLng) {
        this.position = position
    }

    override fun getTitle(): String {
        return title
    }

    fun setTitle(title: String) {
        this.title = title
    }

    override fun getSnippet(): String {
        return snippet
    }

    fun setSnippet(snippet: String) {
        this.snippet = snippet
    }

    companion object {

        var caballosMapa: ArrayList<Caballo> = ArrayList<Caballo>()

        var clusterCaballosMapa: List<Caballo> = listOf()

        /**
         * These are bounds in the same unit as estatura. The default estatura of 50 equals
         * MIN_ALTURA.
         */
        const val MIN_ALTURA = 50
        const val MAX_ALTURA = 200

        const val MAX_VIDA = 30
    }
}
