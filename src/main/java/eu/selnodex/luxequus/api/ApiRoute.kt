/*
 * Describes every server request the app can make as one sealed class with one data class per
 * endpoint. Each route holds only its inputs. The caller asks the same object for its URL, HTTP
 * method, headers, body parameters and timeout. The URL is the shared base from urlBase, which is
 * resolved by language each time, plus a per-route path. The headers read the companion's shared
 * token when they are built. getParametros turns model objects such as Usuario, Caballo, Ubicacion
 * and Medio into flat maps, with File uploads wrapped in DataPart values.
 */
package eu.selnodex.luxequus.api

import com.android.volley.Request
import eu.selnodex.luxequus.BuildConfig
import eu.selnodex.luxequus.models.Caballo
import eu.selnodex.luxequus.models.CaballoDisciplina
import eu.selnodex.luxequus.models.CaballoOrigenConfiguracion
import eu.selnodex.luxequus.models.FiltroBusquedaCaballo
import eu.selnodex.luxequus.models.FiltroBusquedaUsuario
import eu.selnodex.luxequus.models.Medio
import eu.selnodex.luxequus.models.Nivel
import eu.selnodex.luxequus.models.Ocupacion
import eu.selnodex.luxequus.models.Ubicacion
import eu.selnodex.luxequus.models.Usuario
import eu.selnodex.luxequus.tools.App

import java.io.File
import java.io.FileNotFoundException
import java.net.URLEncoder
import java.util.Locale

/**
 * The class is sealed, and the getUrl and getHttpMethod `when` blocks have no else branch. A new
 * route that lacks a branch in either one therefore fails to compile. getParametros has an else
 * branch, so a route missing there compiles and sends an empty map.
 */
sealed class ApiRoute() {
    /**
     * Recomputed on every access, so a change to the stored "idioma" preference affects the next
     * URL built without any reset.
     */
    private val urlBase: String
        get() {
            // A saved "idioma" preference takes priority over the device locale. The preference is
            // read twice, and the `!!` relies on the second read matching the null check on the
            // first.
            val idioma: Locale = if(App.appPref.getString("idioma", null) != null){
                Locale(App.appPref.getString("idioma", null)!!)
            } else {
                Locale.getDefault()
            }
            // Any language missing from BuildConfig.AVAILABLE_LOCALES falls back to the "es"
            // segment. For example, a stored code that is not listed produces "<apiUrl>/es"
            // instead of "<apiUrl>/<code>".
            return if (!BuildConfig.AVAILABLE_LOCALES.contains(idioma.language)) {
                "${App.apiUrl}/es"
            } else {
                "${App.apiUrl}/${idioma.language}"
            }
        }

    /**
     * Holds the one piece of state shared by all route instances.
     */
    companion object {
        /**
         * getCabeceras reads this when it is called, not when a route is created. It must
         * therefore be assigned before building headers for any request that needs authorization.
         */
        var token: String = ""
    }

    /*** ENDPOINTS ***/

    data class Inicializacion(val ultimaActualizacion: Int = 0): ApiRoute()
    /**
     * The credentials are sent in the POST body by getParametros, not in the URL.
     */
    data class IniciarSesion(val usuario: String, val clave: String): ApiRoute()
    data class RecuperarClave(val usuario: String): ApiRoute()
    data class Registrarse(val usuario: String, val email: String, val clave: String): ApiRoute()
    data class BuscarUbicacion(val texto: String): ApiRoute()
    data class BuscarEtiqueta(val texto: String): ApiRoute()
    data class BuscarMencion(val texto: String): ApiRoute()
    data class BuscarUsuario(val id: Int): ApiRoute()
    data class BuscarCaballo(val id: Int): ApiRoute()
    data class BuscarPublicacion(val id: Int): ApiRoute()
    data class ActualizaUsuario(val usuario: Usuario, val avatar: File?): ApiRoute()
    data class ActualizaCaballo(val caballo: Caballo, val avatar: File?): ApiRoute()
    /**
     * The tagged horse ids are sent as a list under caballo_ids, next to the place name and
     * coordinates.
     */
    data class ActualizaPublicacion(val id: Int, val descripcion: String, val ubicacion: Ubicacion, val caballosEtiquetados: List<Int>): ApiRoute()
    data class CrearCaballo(val caballo: Caballo, val avatar: File?): ApiRoute()
    data class ActualizaClave(val claveActual: String, val claveNueva: String, val claveNuevaConf: String): ApiRoute()
    /**
     * In getUrl, an id of 0 drops the id path segment and an empty terminoBusqueda drops the
     * search query parameter.
     */
    data class Publicaciones(val tipo: String, val pagina: Int, val id: Int, val terminoBusqueda: String): ApiRoute()
    data class Caballos(val tipo: String, val pagina: Int, val id: Int, val terminoBusqueda: String): ApiRoute()
    data class FiltrarCaballos(val terminoBusqueda: String?, val filtroBusquedaCaballo: FiltroBusquedaCaballo, val pagina: Int): ApiRoute()
    data class FiltrarUsuario(val terminoBusqueda: String?, val filtroBusquedaUsuario: FiltroBusquedaUsuario, val pagina: Int): ApiRoute()
    data class CaballosUsuario(val id: Int): ApiRoute()
    data class OrigenesCaballo(val id: Int): ApiRoute()
    data class Usuarios(val tipo: String, val pagina: Int, val id: Int, val terminoBusqueda: String): ApiRoute()
    data class SeguidoresCaballo(val pagina: Int, val id: Int, val terminoBusqueda: String): ApiRoute()
    data class AmantesPublicacion(val pagina: Int, val id: Int, val terminoBusqueda: String): ApiRoute()
    data class ReportarUsuario(val id: Int): ApiRoute()
    data class OcultarPublicacion(val id: Int): ApiRoute()
    data class Seguir(val tipo: String, val id: Int): ApiRoute()
    data class AmarPublicacion(val id: Int): ApiRoute()
    data class EliminarPublicacion(val id: Int): ApiRoute()
    /**
     * This is the only route whose id is a Long; it is placed directly into the path
     * "publicaciones/ignorar/{id}".
     */
    data class IgnorarPublicacion(val id: Long): ApiRoute()
    data class EliminarCaballo(val id: Int): ApiRoute()
    data class ReportarPublicacion(val id: Int, val motivo: String): ApiRoute()
    /**
     * Each Medio becomes one upload part; the list order decides the part names imagen_0, imagen_1
     * and so on.
     */
    data class Publicar(val medios: ArrayList<Medio>, val descripcion: String, val ubicacion: Ubicacion, val caballosEtiquetados: List<Int>): ApiRoute()
    data class CaballosPublicaciones(val id: Int): ApiRoute()
    data class AmarComentario(val id: Int, val publicacionId: Int): ApiRoute()
    data class Comentarios(val publicacionId: Int, val pagina: Int): ApiRoute()
    data class Comentar(val publicacionId: Int, val cuerpo: String): ApiRoute()
    data class Notificacion(val id: Int): ApiRoute()
    data class SuscripcionNotificaciones(val tokenNotificaciones: String): ApiRoute()
    data class EliminaSuscripcionNotificaciones(val tokenNotificaciones: String): ApiRoute()
    data class LeerNotificacion(val id: Int): ApiRoute()
    /**
     * A Kotlin data class needs at least one constructor property. The defaulted Boolean lets
     * callers write LeerNotificaciones(), and the value is never read here. EnviarDatos and Chats
     * follow the same pattern.
     */
    data class LeerNotificaciones(val dummyProperty: Boolean = true): ApiRoute()
    data class ModificarBloqueoUsuario(val id: Int): ApiRoute()
    data class EnviarDatos(val dummy: Boolean = true): ApiRoute()
    data class CerrarSesion(val token: String): ApiRoute()
    data class BorrarCuenta(val token: String): ApiRoute()
    data class Transferir(val caballoId: Int, val usuarioId: Int): ApiRoute()
    data class OrdenarCaballos(val caballosId: List<Int>): ApiRoute()
    data class Chats(val dummy: Boolean = true): ApiRoute()
    data class LeerChat(val chatId: Int): ApiRoute()
    /**
     * These routes declare var properties, so a caller can change them after construction. getUrl
     * and getParametros use whatever values are present when they are called.
     */
    data class CrearMensaje(var usuarioId: Int, var mensaje: String, var crearChat: Boolean): ApiRoute()
    data class ObtenerMensajes(var chatId: Int, var ultimoMensajeId: Int): ApiRoute()
    data class ObtenerChat(var chatId: Int): ApiRoute()
    data class UsuariosCercanos(var ubicacion: Ubicacion): ApiRoute()
    data class CaballosCercanos(var ubicacion: Ubicacion): ApiRoute()
    data class PublicacionesCercanos(var ubicacion: Ubicacion): ApiRoute()
    data class Historias(val pagina: Int): ApiRoute()
    data class VerHistoria(val historiaId: Int): ApiRoute()
    data class Visualizadores(val historiaId: Int, val pagina: Int): ApiRoute()
    data class PublicarHistoria(val medio: Medio): ApiRoute()
    data class ObtenerHistoriasUsuario(val pagina: Int): ApiRoute()
    data class EliminarHistoria(val id: Int): ApiRoute()
    data class ReportarHistoria(val id: Int, val motivo: String): ApiRoute()


    /*** CORE ***/

    fun getUrl() = "${urlBase}/" + when (this) {
        is Inicializacion -> "usuarios/inicializacion?actualizado=${ultimaActualizacion}"
        is IniciarSesion -> "usuarios/entrar"
        is RecuperarClave -> "usuarios/solicitar-nueva-contrasena"
        is Registrarse -> "usuarios/registrar"
        is BuscarUbicacion -> "buscar-ubicacion?termino_busqueda=${URLEncoder.encode(texto, "UTF-8")}"
        is BuscarEtiqueta -> "buscar-etiqueta?termino_busqueda=${URLEncoder.encode(texto, "UTF-8")}"
        is BuscarMencion -> "buscar-mencion?termino_busqueda=${URLEncoder.encode(texto, "UTF-8")}"
        is BuscarUsuario -> "usuarios/${id}"
        is BuscarCaballo -> "caballos/${id}"
        is BuscarPublicacion -> "publicaciones/${id}"
        is ActualizaUsuario -> "usuarios/actualizar"
        is ActualizaCaballo -> "caballos/${caballo.id}/actualizar"
        is ActualizaPublicacion -> "publicaciones/${id}/modificar"
        is CrearCaballo -> "caballos/crear"
        is OrdenarCaballos -> "caballos/ordenar"
        is ActualizaClave -> "usuarios/actualizar"
        is Publicaciones -> "publicaciones/${tipo}${if (id != 0) "/$id" else ""}?pagina=$pagina${if(terminoBusqueda != "") "&termino_busqueda=${URLEncoder.encode(terminoBusqueda, "UTF-8")}" else ""}"
        is Caballos -> "caballos/${tipo}${if (id != 0) "/$id" else ""}?pagina=$pagina${if(terminoBusqueda != "") "&termino_busqueda=${URLEncoder.encode(terminoBusqueda, "UTF-8")}" else ""}"
        is FiltrarCaballos -> "caballos/buscar"
        is FiltrarUsuario -> "usuarios/buscar"
        is CaballosUsuario -> "caballos/usuario/$id"
        is OrigenesCaballo -> "caballos/${id}/origenes"
        is Usuarios -> "usuarios${if (id != 0) "/$id" else ""}/${tipo}?pagina=$pagina${if(terminoBusqueda != "") "&termino_busqueda=${URLEncoder.encode(terminoBusqueda, "UTF-8")}" else ""}"
        is SeguidoresCaballo -> "caballos/${id}/seguidores?pagina=$pagina${if(terminoBusqueda != "") "&termino_busqueda=${URLEncoder.encode(terminoBusqueda, "UTF-8")}" else ""}"
        is AmantesPublicacion -> "publicaciones/${id}/amantes?pagina=$pagina${if(terminoBusqueda != "") "&termino_busqueda=${URLEncoder.encode(terminoBusqueda, "UTF-8")}" else ""}"
        is ReportarUsuario -> "usuarios/${id}/reportar"
        is OcultarPublicacion -> "publicaciones/${id}/ocultar"
        is Seguir -> "${tipo}/${id}/seguir"
        is AmarPublicacion -> "publicaciones/${id}/amar"
        is EliminarPublicacion -> "publicaciones/${id}/eliminar"
        is IgnorarPublicacion -> "publicaciones/ignorar/${id}"
        is EliminarCaballo -> "caballos/${id}/eliminar"
        is ReportarPublicacion -> "publicaciones/${id}/reportar/${motivo}"
        is Publicar -> "publicaciones/publicar"
        is CaballosPublicaciones -> "publicaciones/$id/caballos-etiquetados"
        is AmarComentario -> "publicaciones/$publicacionId/comentarios/$id/amar"
        is Comentarios -> "publicaciones/${publicacionId}/comentarios?pagina=${pagina}"
        is Comentar -> "publicaciones/$publicacionId/comentar"
        is Notificacion -> "usuarios/notificacion/$id"
        is SuscripcionNotificaciones -> "usuarios/suscripcion-notificaciones"
        is EliminaSuscripcionNotificaciones -> "usuarios/elimina-suscripcion-notificaciones"
        is LeerNotificacion -> "leer-notificacion/${id}"
        is LeerNotificaciones -> "leer-notificaciones/"
        is ModificarBloqueoUsuario -> "usuarios/${id}/bloquear"
        is EnviarDatos -> "usuarios/mis-datos"
        is CerrarSesion -> "usuarios/salir"
        is BorrarCuenta -> "usuarios/eliminar"
        is Transferir -> "caballos/${caballoId}/transferir/${usuarioId}"
        is Chats -> "chats/"
        is LeerChat -> "chats/${chatId}/leer"
        is CrearMensaje -> "chats"
        is ObtenerMensajes -> "chats/${chatId}/mensajes?ultimo_mensaje_id=${ultimoMensajeId}"
        is ObtenerChat -> "chats/${chatId}"
        is UsuariosCercanos -> "usuarios/cercanos"
        is CaballosCercanos -> "caballos/cercanos"
        is PublicacionesCercanos -> "publicaciones/cercanas"
        is Historias -> "historias?pagina=${pagina}"
        is VerHistoria -> "historias/${historiaId}/marcar-vista"
        is Visualizadores -> "historias/visualizadores/${historiaId}?pagina=${pagina}"
        is PublicarHistoria -> "historias/publicar"
        is ObtenerHistoriasUsuario -> "historias/usuario/${Usuario.actual.id}?pagina=${pagina}"
        is EliminarHistoria -> "historias/${id}/eliminar"
        is ReportarHistoria -> "historias/${id}/reportar/${motivo}"
    }

    /**
     * Each route maps to one Volley Request.Method constant. Several routes that change server
     * state, such as AmarPublicacion, Seguir, Transferir and the report routes, are sent as GET
     * with their data carried only in the URL path.
     */
    fun getHttpMethod() = when (this) {
        is Inicializacion -> Request.Method.GET
        is IniciarSesion -> Request.Method.POST
        is RecuperarClave -> Request.Method.POST
        is Registrarse -> Request.Method.POST
        is BuscarUbicacion -> Request.Method.GET
        is BuscarEtiqueta -> Request.Method.GET
        is BuscarMencion -> Request.Method.GET
        is BuscarUsuario -> Request.Method.GET
        is BuscarCaballo -> Request.Method.GET
        is BuscarPublicacion -> Request.Method.GET
        is ActualizaUsuario -> Request.Method.PATCH
        is ActualizaCaballo -> Request.Method.PATCH
        is ActualizaPublicacion -> Request.Method.PATCH
        is CrearCaballo -> Request.Method.POST
        is OrdenarCaballos -> Request.Method.POST
        is ActualizaClave -> Request.Method.PATCH
        is Publicaciones -> Request.Method.GET
        is Caballos -> Request.Method.GET
        is FiltrarCaballos -> Request.Method.POST
        is FiltrarUsuario -> Request.Method.POST
        is CaballosUsuario -> Request.Method.GET
        is OrigenesCaballo -> Request.Method.GET
        is Usuarios -> Request.Method.GET
        is SeguidoresCaballo -> Request.Method.GET
        is AmantesPublicacion -> Request.Method.GET
        is AmarPublicacion -> Request.Method.GET
        is EliminarPublicacion -> Request.Method.DELETE
        is IgnorarPublicacion -> Request.Method.GET
        is EliminarCaballo -> Request.Method.DELETE
        is ReportarPublicacion -> Request.Method.GET
        is OcultarPublicacion -> Request.Method.GET
        is Publicar -> Request.Method.POST
        is CaballosPublicaciones -> Request.Method.GET
        is AmarComentario -> Request.Method.GET
        is Comentarios -> Request.Method.GET
        is Comentar -> Request.Method.POST
        is Notificacion -> Request.Method.GET
        is SuscripcionNotificaciones -> Request.Method.POST
        is EliminaSuscripcionNotificaciones -> Request.Method.POST
        is LeerNotificacion -> Request.Method.GET
        is LeerNotificaciones -> Request.Method.GET
        is ModificarBloqueoUsuario -> Request.Method.GET
        is ReportarUsuario -> Request.Method.GET
        is Seguir -> Request.Method.GET
        is EnviarDatos -> Request.Method.GET
        is Transferir -> Request.Method.GET
        is CerrarSesion -> Request.Method.POST
        is BorrarCuenta -> Request.Method.POST
        is Chats -> Request.Method.GET
        is CrearMensaje -> Request.Method.POST
        is ObtenerMensajes -> Request.Method.GET
        is ObtenerChat -> Request.Method.GET
        is LeerChat -> Request.Method.GET
        is UsuariosCercanos -> Request.Method.POST
        is CaballosCercanos -> Request.Method.POST
        is PublicacionesCercanos -> Request.Method.POST
        is PublicarHistoria -> Request.Method.POST
        is Historias -> Request.Method.GET
        is VerHistoria -> Request.Method.GET
        is Visualizadores -> Request.Method.GET
        is ObtenerHistoriasUsuario -> Request.Method.GET
        is EliminarHistoria -> Request.Method.DELETE
        is ReportarHistoria -> Request.Method.GET
    }

    /**
     * A new map is built on each call, so a token changed after a route object is created is still
     * picked up. The token value is sent in the Authorization header exactly as stored, with
     * nothing added.
     */
    fun getCabeceras() = hashMapOf(
        "Accept" to "application/json",
        "Authorization" to token,
    )

    @Throws(FileNotFoundException::class)
    fun getParametros(): HashMap<String, Any?> = when (this) {
        is IniciarSesion -> hashMapOf(
            "usuario_email" to usuario,
            "clave" to clave
        )
        is RecuperarClave -> hashMapOf(
            "usuario_email" to usuario
        )
        is Registrarse -> hashMapOf(
            "usuario" to usuario,
            "email" to email,
            "clave" to clave,
        )
        is SuscripcionNotificaciones -> hashMapOf(
            "token_notificaciones" to tokenNotificaciones
        )
        is EliminaSuscripcionNotificaciones -> hashMapOf(
            "token_notificaciones" to tokenNotificaciones
        )
        is ActualizaUsuario -> {
            // If several occupations are flagged principal, only the first one's id is sent as
            // ocupacion_principal. If none is flagged, the value is null.
            val principal: List<Ocupacion> = usuario.ocupaciones.filter { it.principal }
            hashMapOf(
                "email" to usuario.email,
                "avatar" to if (avatar != null) {
                    DataPart(
                        "avatar.jpg",
                        avatar,
                        "image/*"
                    )
                } else {
                    null
                },
                "nombre" to usuario.nombre,
                "descripcion" to usuario.descripcion,
                "web" to usuario.web,
                "instagram" to usuario.instagram,
                "telegram" to usuario.telegram,
                "telefono" to usuario.telefono,
                "ubicacion" to usuario.ubicacion.nombre,
                "ubicacion_lat" to usuario.ubicacion.lat.toString(),
                "ubicacion_long" to usuario.ubicacion.long.toString(),
                "ocupacion_ids" to usuario.ocupaciones.map { it.id },
                "ocupacion_principal" to if (principal.isNotEmpty()) {principal[0].id} else {null},
            )
        }
        is ActualizaCaballo -> {
            // Updating and creating a horse send the same field set, built by
            // formatearParametrosCaballo.
            formatearParametrosCaballo(caballo, avatar)
        }
        is ActualizaPublicacion -> hashMapOf(
            "id" to id,
            "descripcion" to descripcion,
            "ubicacion" to ubicacion.nombre,
            "ubicacion_lat" to ubicacion.lat.toString(),
            "ubicacion_long" to ubicacion.long.toString(),
            "caballo_ids" to caballosEtiquetados
        )
        is FiltrarCaballos -> {
            // The list is filled before the map is built, and the Pair holds the same list object.
            // The nivel_ids entry therefore carries every collected id.
            val nivelIds: ArrayList<Int> = ArrayList()
            val niveles = Pair("nivel_ids", nivelIds)

            // Flattens the levels of all selected disciplines into one list and keeps duplicates.
            // For example, disciplines with niveles [1, 2] and [3] give nivel_ids [1, 2, 3].
            filtroBusquedaCaballo.disciplinas.forEach { disciplina: CaballoDisciplina ->
                disciplina.niveles.forEach { nivel: Nivel ->
                    nivelIds.add(nivel.id)
                }
            }
            // The explicit <String, Any?> type argument keeps the map as HashMap<String, Any?>.
            // Entries such as a null terminoBusqueda, Int ages and the ArrayList pair then fit the
            // declared return type, and so do the String puts added later.
            hashMapOf<String, Any?>(
                "termino_busqueda" to terminoBusqueda,
                "min_edad" to filtroBusquedaCaballo.minEdad,
                "max_edad" to filtroBusquedaCaballo.maxEdad,
                niveles,
                "precio_id" to filtroBusquedaCaballo.precioId,
                "raza_id" to filtroBusquedaCaballo.razaId,
                "capa_id" to filtroBusquedaCaballo.capaId,
                "sexo_id" to filtroBusquedaCaballo.sexoId,
                "pagina" to pagina,
                "ubicacion" to filtroBusquedaCaballo.ubicacion.nombre
            ).apply {
                // Coordinates are added only when esPlaceUbicacion() returns true. Otherwise just
                // the location name goes to the server.
                if (filtroBusquedaCaballo.ubicacion.esPlaceUbicacion()) {
                    put("ubicacion_lat", filtroBusquedaCaballo.ubicacion.lat.toString())
                    put("ubicacion_long", filtroBusquedaCaballo.ubicacion.long.toString())
                }
            }
        }
        is FiltrarUsuario -> {
            // Same pattern as the horse filter: the ids are collected into the list the Pair
            // already references, then the Pair is added to the map.
            val ocupacionIds: ArrayList<Int> = ArrayList()
            val ocupaciones = Pair("ocupacion_ids", ocupacionIds)

            // Each selected occupation contributes its id once per entry in the list, in filter
            // order.
            filtroBusquedaUsuario.ocupaciones.forEach { ocupacion: Ocupacion ->
                ocupacionIds.add(ocupacion.id)
            }
            hashMapOf<String, Any?>(
                "termino_busqueda" to terminoBusqueda,
                "pagina" to pagina,
                "ubicacion" to filtroBusquedaUsuario.ubicacion.nombre,
                ocupaciones
            ).apply {
                // As with horses, latitude and longitude are sent only when esPlaceUbicacion() is
                // true.
                if (filtroBusquedaUsuario.ubicacion.esPlaceUbicacion()) {
                    put("ubicacion_lat", filtroBusquedaUsuario.ubicacion.lat.toString())
                    put("ubicacion_long", filtroBusquedaUsuario.ubicacion.long.toString())
                }
            }
        }
        is CrearCaballo -> {
            // Shares the builder with ActualizaCaballo. The horse id is not in the body; for
            // updates it appears only in the URL path.
            formatearParametrosCaballo(caballo, avatar)
        }
        is OrdenarCaballos -> hashMapOf(
            "orden" to caballosId
        )
        is Comentar -> hashMapOf(
            "cuerpo" to cuerpo
        )
        is Publicar -> hashMapOf(
            "medios" to medios.mapIndexed { index: Int, medio: Medio ->
                DataPart("imagen_${index}", medio.archivo, "${medio.tipo}/*")
            },
            "descripcion" to descripcion,
            "ubicacion" to ubicacion.nombre,
            "ubicacion_lat" to ubicacion.lat.toString(),
            "ubicacion_long" to ubicacion.long.toString(),
            "caballo_ids" to caballosEtiquetados
        )
        is ActualizaClave -> hashMapOf(
            "clave_actual" to claveActual,
            "clave" to claveNueva,
            "confirmacion_clave" to claveNuevaConf
        )
        is BorrarCuenta -> hashMapOf(
            "token_notificaciones" to token
        )
        is CerrarSesion -> hashMapOf(
            "token_notificaciones" to token
        )
        is CrearMensaje -> hashMapOf(
            "usuario_id" to usuarioId,
            "mensaje" to mensaje,
            "chat" to crearChat
        )
        is UsuariosCercanos -> hashMapOf(
            "lat" to ubicacion.lat.toString(),
            "long" to ubicacion.long.toString()
        )
        is CaballosCercanos -> hashMapOf(
            "lat" to ubicacion.lat.toString(),
            "long" to ubicacion.long.toString()
        )
        is PublicacionesCercanos -> hashMapOf(
            "lat" to ubicacion.lat.toString(),
            "long" to ubicacion.long.toString()
        )
        is PublicarHistoria -> {
            hashMapOf(
                "medio" to DataPart("imagen_0", medio.archivo, "${medio.tipo}/*")
            )
        }
        else -> hashMapOf()
    }

    /**
     * Builds the body shared by horse creation and update. Nested relations are sent as lists of
     * small maps, and single choices such as coat, price, breed and sex are sent as their ids.
     */
    @Throws(FileNotFoundException::class)
    private fun formatearParametrosCaballo(caballo: Caballo, avatar: File?): HashMap<String, Any?> {
        val archivoAvatar = if (avatar != null) {
            DataPart(
                "avatar.jpg",
                avatar,
                "image/*"
            )
        } else {
            // The "avatar" key is still written with this null, so the map always has the same set
            // of keys.
            null
        }

        // Each origin configuration becomes {origen_id, caballo_relacionado_id}. The Map<String,
        // Int> type means both values must be non-null Ints.
        val origenes: ArrayList<Map<String, Int>> = ArrayList()
        caballo.origenes.forEach { configuracion: CaballoOrigenConfiguracion ->
            origenes.add(
                hashMapOf(
                    "origen_id" to configuracion.id,
                    "caballo_relacionado_id" to configuracion.caballoId
                )
            )
        }

        // Only the first discipline flagged principal is used. With none flagged,
        // disciplina_principal_id is sent as null.
        val principal: CaballoDisciplina? = caballo.disciplinas.firstOrNull { it.principal }

        // Each discipline contributes exactly one level, disciplina.nivel, unlike the search
        // filter, which reads a list of niveles. For example, A(id 3, nivel 7, principal) and B(id
        // 4, nivel 9) give [{3, 7}, {4, 9}] with disciplina_principal_id 3.
        val disciplinas: ArrayList<Map<String, Int>> = ArrayList()
        caballo.disciplinas.forEach { disciplina: CaballoDisciplina ->
            disciplinas.add(
                hashMapOf(
                    "disciplina_id" to disciplina.id,
                    "nivel_id" to disciplina.nivel.id
                )
            )
        }

        // Coordinates are always converted to strings with toString, matching the other routes
        // that send ubicacion_lat and ubicacion_long.
        return hashMapOf(
            "avatar" to archivoAvatar,
            "nombre" to caballo.nombre,
            "descripcion" to caballo.descripcion,
            "estatura" to caballo.estatura,
            "fecha_nacimiento" to caballo.fechaNacimiento,
            "capa_id" to caballo.capa.id,
            "precio_id" to caballo.precio.id,
            "raza_id" to caballo.raza.id,
            "sexo_id" to caballo.sexo.id,
            "ubicacion" to caballo.ubicacion.nombre,
            "ubicacion_lat" to caballo.ubicacion.lat.toString(),
            "ubicacion_long" to caballo.ubicacion.long.toString(),
            "origenes" to origenes,
            "disciplinas" to disciplinas,
            "disciplina_principal_id" to if(principal!=null) principal.id else null,
            "usuario" to caballo.usuario,
            "ueln" to caballo.ueln,
            "n_transpondedor_electronico" to caballo.nTranspondedorElectronico,
            "tarjeta_federativa" to caballo.tarjetaFederativa,
            "web" to caballo.web
        )
    }

    /**
     * Returns the same fixed value, 60000, for every route; no route overrides it.
     */
    fun getTiempoEspera(): Int {
        return 60000
    }
}
