/*
 * Wraps the app's backend calls in one client. Each public method builds an ApiRoute and hands it,
 * with a handler, to send, which queues a Volley request on one process-wide queue and passes the
 * response body and a status code to that handler. Methods that carry a place first go through
 * actualizarUbicacion, which fills in coordinates from the Places SDK before the request goes out.
 * Login, sign-up and password change share creaSesionUsuario to store the token and an Android
 * account, while logout and account deletion share eliminaSesionUsuario to clear them along with
 * the static Usuario state.
 */
package eu.selnodex.luxequus.api

import android.accounts.Account
import android.accounts.AccountManager
import com.android.volley.DefaultRetryPolicy
import com.android.volley.RequestQueue
import com.android.volley.toolbox.BasicNetwork
import com.android.volley.toolbox.DiskBasedCache
import com.android.volley.toolbox.HurlStack
import com.google.android.gms.common.api.ApiException
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson
import eu.selnodex.luxequus.models.Caballo
import eu.selnodex.luxequus.models.CaballoOrigenPerfil
import eu.selnodex.luxequus.models.Chat
import eu.selnodex.luxequus.models.Comentario
import eu.selnodex.luxequus.models.Etiqueta
import eu.selnodex.luxequus.models.FiltroBusquedaCaballo
import eu.selnodex.luxequus.models.FiltroBusquedaUsuario
import eu.selnodex.luxequus.models.Historia
import eu.selnodex.luxequus.models.Medio
import eu.selnodex.luxequus.models.Mensaje
import eu.selnodex.luxequus.models.Notificacion
import eu.selnodex.luxequus.models.Publicacion
import eu.selnodex.luxequus.models.Ubicacion
import eu.selnodex.luxequus.models.Usuario
import eu.selnodex.luxequus.models.UsuarioHistoria
import eu.selnodex.luxequus.tools.App
import java.io.File
import java.io.IOException
import java.nio.charset.StandardCharsets
import org.jetbrains.anko.accountManager
import org.json.JSONException
import org.json.JSONObject

/** The response body as a JSON object; a body that is not one, such as an error page, reads as empty. */
internal fun objetoJSON(texto: String): JSONObject = try { JSONObject(texto) } catch (e: JSONException) { JSONObject() }

/** The one request queue of the process, started on the first send. */
private var colaPeticiones: RequestQueue? = null

/**
 * responseCode is handed to every RouteSendRequest through this client and is the status that send
 * reports on success, so one client shares it across all of its requests.
 */
class ApiClient(var responseCode: Int? = 0) {

    /**
     * Every route ends here. The completion gets the body decoded as UTF-8 and a status code, and
     * routes sent without a handler fall back to SendCallback.
     */
    private fun send(route: ApiRoute, completion: (String, Int?) -> Unit = SendCallback) {
        // The client itself goes into the request along with the route, its method and its URL, so
        // the request can reach responseCode.
        val apiRequest = RouteSendRequest (route, this, route.getHttpMethod(), route.getUrl(),
            { response ->
                val contents = String(response.data,
                    StandardCharsets.UTF_8)
                // On success the status comes from the client's responseCode field, not from the
                // Volley response object.
                completion(contents, responseCode)
            },
            { e ->
                if (e.networkResponse != null && e.networkResponse.data != null) {
                    // An HTTP error that still has a body, such as a 404 or 409 with an errores
                    // object, is handed on with its real status so callers can branch on it like a
                    // success.
                    val contents = String(e.networkResponse.data,
                        Charsets.UTF_8)
                    // This is why the handlers check the status. A 409 lands here, not in the
                    // success branch.
                    completion(contents, e.networkResponse.statusCode)
                } else {
                    println("NETWORK ERROR: ####################################")
                    println(e.localizedMessage)
                    println("###################################################")
                    // With no response at all (timeout, no connection) the handler gets an empty
                    // JSON object and status 0. Every when block in this client then falls into
                    // its else branch.
                    completion("{}", 0)
                }
            }
        )

        // The timeout for each attempt comes from the route. One retry is allowed, and with
        // Volley's default backoff multiplier of 1 the retry's timeout doubles: a 10000 ms route
        // waits 10000 ms, then up to 20000 ms more.
        apiRequest.retryPolicy = DefaultRetryPolicy(route.getTiempoEspera(),
            1,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
        // Volley delivers both listeners on the main thread, so the completions can touch UI
        // state.
        requestQueue.add(apiRequest)
    }

    /**
     * The first send builds and starts the queue over a 20 MB disk cache in the app cache
     * directory; every later send, from any client, reuses it.
     */
    private val requestQueue: RequestQueue
        get() {
            // Once the queue exists, every client and every later call reuses it without building
            // a new cache or network.
            colaPeticiones?.let { return it }
            val cache = DiskBasedCache(App.context.cacheDir, 1024 * 1024 * 20) // 20 MB cap
            val network = BasicNetwork(HurlStack())
            val queue = RequestQueue(cache, network)
            queue.start()
            // This JVM property turns off persistent connections for HttpURLConnection, which
            // HurlStack uses. Each request then opens its own connection.
            System.setProperty("http.keepAlive", "false")
            colaPeticiones = queue
            return queue
        }

    //Sesión

    fun inicializacion(ultimaActualizacion: Int = 0, completion: (Boolean, String, JSONObject?) -> Unit) {
        // InicializacionRespuesta receives the Boolean, String and JSONObject completion and
        // delivers the parsed result to it.
        send(ApiRoute.Inicializacion(ultimaActualizacion),
            InicializacionRespuesta(completion))
    }

    /**
     * The completion gets null on success, the server's errores object on 404, and an empty object
     * for any other status, including 0 for a network failure.
     */
    fun iniciarSesion(usuario: String, clave: String, completion: (JSONObject?) -> Unit) {
        send(ApiRoute.IniciarSesion(usuario, clave)) { respuesta, responseStatus ->
            val datos = objetoJSON(respuesta)

            when (responseStatus) {
                200 -> {
                    // The API address in use is saved only after a successful login, so a later
                    // start can reuse it.
                    App.appPrefEdit.putString("api_url", App.apiUrl)
                    val token = datos.getString("token")
                    // The password is needed here because creaSesionUsuario registers it with the
                    // Android account.
                    creaSesionUsuario(respuesta, clave, token)

                    // This parses the same body into Usuario.actual after creaSesionUsuario has
                    // already done so.
                    Usuario.actual = Gson().fromJson(respuesta, Usuario::class.java)
                    completion(null)
                }

                // A 404 means the user or password was rejected, and the body's errores object is
                // passed up for display.
                404 -> {
                    completion(datos.getJSONObject("errores"))
                }

                else -> completion(JSONObject())
            }
        }
    }

    /**
     * What the completion receives is decided by RecuperarClaveCallback.
     */
    fun recuperarClave(usuario: String, completion: (JSONObject?) -> Unit) {
        send(ApiRoute.RecuperarClave(usuario),
            RecuperarClaveCallback(completion))
    }

    /**
     * This follows the same null-on-success convention as iniciarSesion, keyed on 201 Created.
     * Validation problems arrive as 409 with errores.
     */
    fun registrarse(usuario: String, email: String, clave: String, completion: (JSONObject?) -> Unit) {
        send(ApiRoute.Registrarse(usuario, email, clave)) { respuesta, responseStatus ->
            val datos = objetoJSON(respuesta)

            when (responseStatus) {
                // After a successful sign-up the user starts with a session at once, using the
                // password just chosen.
                201 -> {
                    val token = datos.getString("token")
                    creaSesionUsuario(respuesta, clave, token)

                    completion(null)
                }

                409 -> {
                    completion(datos.getJSONObject("errores"))
                }

                else -> completion(JSONObject())
            }
        }
    }

    fun buscarEtiqueta(texto: String, completion: (ArrayList<Etiqueta>) -> Unit) {
        send(ApiRoute.BuscarEtiqueta(texto),
            BuscarEtiquetaCallback(completion))
    }

    fun buscarMencion(texto: String, completion: (ArrayList<Usuario>) -> Unit) {
        send(ApiRoute.BuscarMencion(texto),
            BuscarMencionCallback(completion))
    }

    /**
     * The place is resolved to coordinates before the profile is sent. The Boolean result is
     * ignored, so the update goes out even when the lookup reports false.
     */
    fun actualizaUsuario(usuario: Usuario, avatar: File?, completion: (JSONObject?) -> Unit) {
        actualizarUbicacion(usuario.ubicacion) {
            send(ApiRoute.ActualizaUsuario(usuario, avatar),
                ActualizaUsuarioCallback(completion))
        }
    }

    /**
     * This resolves the horse's location the same way as actualizaUsuario before sending.
     */
    fun actualizaCaballo(caballo: Caballo, avatar: File?, completion: (JSONObject?) -> Unit) {
        actualizarUbicacion(caballo.ubicacion) {
            send(ApiRoute.ActualizaCaballo(caballo, avatar),
                ActualizaCaballoCallback(completion))
        }
    }

    /**
     * Unlike the update, creating a horse sends its location without resolving coordinates first.
     */
    fun crearCaballo(caballo: Caballo, avatar: File?, completion: (JSONObject?) -> Unit) {
        send(ApiRoute.CrearCaballo(caballo, avatar),
            CrearCaballoRespuesta(completion))
    }

    /**
     * Calls like this one have no completion, so the result is only seen by SendCallback.
     */
    fun eliminarCaballo(id: Int) {
        send(ApiRoute.EliminarCaballo(id))
    }

    fun transferir(caballoId: Int, usuarioId: Int) {
        send(ApiRoute.Transferir(caballoId, usuarioId))
    }

    /**
     * All three password fields go to the server, which checks that they match.
     */
    fun actualizaClave(
        claveActual: String,
        claveNueva: String,
        claveNuevaConf: String,
        completion: (JSONObject?) -> Unit
    ) {
        send(ApiRoute.ActualizaClave(claveActual, claveNueva, claveNuevaConf)) { respuesta, responseStatus ->
            val datos = objetoJSON(respuesta)

            when (responseStatus) {
                200 -> {
                    val token = datos.getString("token")
                    // The server issues a new token after a password change. The session and the
                    // account's stored password are rebuilt with the new password.
                    creaSesionUsuario(respuesta, claveNueva, token)
                    completion(null)
                }

                409 -> {
                    completion(datos.getJSONObject("errores"))
                }

                else -> completion(JSONObject())
            }
        }
    }

    //Publicaciones

    fun publicaciones(
        tipo: String,
        pagina: Int,
        id: Int = 0,
        terminoBusqueda: String = "",
        completion: (ArrayList<Publicacion>) -> Unit
    ) {
        // The feed labelled "Inicio" is requested with an empty type. For example, "Inicio" sends
        // "", while any other label such as "Seguidos" is sent as it is.
        val tipoPublicacion = if (tipo == "Inicio") {
            ""
        } else {
            tipo
        }
        send(ApiRoute.Publicaciones(tipoPublicacion, pagina, id, terminoBusqueda),
            PublicacionesCallback(completion))
    }

    fun amarPublicacion(id: Int) {
        send(ApiRoute.AmarPublicacion(id))
    }

    fun eliminarPublicacion(id: Int) {
        send(ApiRoute.EliminarPublicacion(id))
    }

    fun ignorarPublicacion(id: Long) {
        send(ApiRoute.IgnorarPublicacion(id))
    }

    fun reportarPublicacion(id: Int, motivo: String) {
        send(ApiRoute.ReportarPublicacion(id, motivo))
    }

    /**
     * Coordinates for the place are resolved first, and the post is sent afterward regardless of
     * the lookup's result.
     */
    fun publicar(
        medios: ArrayList<Medio>,
        descripcion: String,
        ubicacion: Ubicacion,
        caballosEtiquetados: List<Int>,
        completion: (JSONObject?) -> Unit
    ) {
        actualizarUbicacion(ubicacion) {
            send(ApiRoute.Publicar(medios, descripcion, ubicacion, caballosEtiquetados),
                PublicarCallback(completion))
        }
    }

    /**
     * The completion gets either the updated Publicacion or an error object, as built by
     * ActualizarPublicacionCallback.
     */
    fun actualizarPublicacion(
        id: Int,
        descripcion: String,
        ubicacion: Ubicacion,
        caballosEtiquetados: List<Int>,
        completion: (Publicacion?, JSONObject?) -> Unit
    ) {
        actualizarUbicacion(ubicacion) {
            send(ApiRoute.ActualizaPublicacion(id, descripcion, ubicacion, caballosEtiquetados),
                ActualizarPublicacionCallback(completion))
        }
    }

    fun caballosPublicacion(id: Int, completion: (ArrayList<Caballo>?, JSONObject?) -> Unit) {
        send(ApiRoute.CaballosPublicaciones(id),
            CaballosPublicacionCallback(completion))
    }

    fun amarComentario(id: Int, publicacionId: Int) {
        send(ApiRoute.AmarComentario(id, publicacionId))
    }

    //Notificaciones

    fun suscripcionNotificaciones(tokenNotificaciones: String) {
        send(ApiRoute.SuscripcionNotificaciones(tokenNotificaciones))
    }

    fun eliminaSuscripcionNotificaciones(tokenNotificaciones: String) {
        send(ApiRoute.EliminaSuscripcionNotificaciones(tokenNotificaciones))
    }

    /**
     * The handler here is an object, not a constructed class, because it takes no caller
     * completion.
     */
    fun leerTodasNotificaciones() {
        send(ApiRoute.LeerNotificaciones(), LeerTodasNotificacionesRespuesta)
    }

    //Perfil - otros usuarios

    fun modificarBloqueoUsuario(id: Int) {
        send(ApiRoute.ModificarBloqueoUsuario(id))
    }

    fun comentarios(publicacionId: Int, pagina: Int, completion: (ArrayList<Comentario>) -> Unit) {
        send(ApiRoute.Comentarios(publicacionId, pagina),
            ComentariosCallback(completion))
    }

    fun comentar(publicacionId: Int, cuerpo: String, completion: (Comentario?) -> Unit) {
        send(ApiRoute.Comentar(publicacionId, cuerpo),
            ComentarCallback(completion))
    }

    fun caballos(
        tipo: String,
        pagina: Int,
        id: Int = 0,
        terminoBusqueda: String = "",
        completion: (ArrayList<Caballo>) -> Unit
    ) {
        send(ApiRoute.Caballos(tipo, pagina, id, terminoBusqueda),
            CaballosCallback(completion))
    }

    /**
     * Only the filter's location is resolved before the search, and the results go to
     * FiltrarCaballosRespuesta.
     */
    fun filtrarCaballos(
        terminoBusqueda: String = "",
        filtroCaballo: FiltroBusquedaCaballo,
        pagina: Int,
        completion: (ArrayList<Caballo>) -> Unit
    ) {
        actualizarUbicacion(filtroCaballo.ubicacion) {
            send(ApiRoute.FiltrarCaballos(terminoBusqueda, filtroCaballo, pagina),
                FiltrarCaballosRespuesta(completion))
        }
    }

    fun filtrarUsuarios(
        terminoBusqueda: String = "",
        pagina: Int,
        filtroUsuario: FiltroBusquedaUsuario,
        completion: (ArrayList<Usuario>) -> Unit
    ) {
        // This works like filtrarCaballos but uses the user filter's location.
        actualizarUbicacion(filtroUsuario.ubicacion) {
            send(ApiRoute.FiltrarUsuario(terminoBusqueda, filtroUsuario, pagina),
                FiltrarUsuariosRespuesta(completion))
        }
    }

    fun caballosUsuario(id: Int, completion: (ArrayList<Caballo>) -> Unit) {
        send(ApiRoute.CaballosUsuario(id),
            CaballosUsuarioCallback(completion))
    }

    fun origenesCaballo(id: Int, completion: (ArrayList<CaballoOrigenPerfil>) -> Unit) {
        send(ApiRoute.OrigenesCaballo(id),
            OrigenesCaballoCallback(completion))
    }

    fun usuarios(
        tipo: String,
        pagina: Int,
        id: Int = 0,
        terminoBusqueda: String = "",
        completion: (ArrayList<Usuario>) -> Unit
    ) {
        send(ApiRoute.Usuarios(tipo, pagina, id, terminoBusqueda),
            UsuariosResponseHandler(completion))
    }

    fun seguidoresCaballo(
        pagina: Int,
        id: Int = 0,
        terminoBusqueda: String = "",
        completion: (ArrayList<Usuario>) -> Unit
    ) {
        send(ApiRoute.SeguidoresCaballo(pagina, id, terminoBusqueda),
            SeguidoresCaballoCallback(completion))
    }

    fun amantesPublicacion(
        pagina: Int,
        id: Int = 0,
        terminoBusqueda: String = "",
        completion: (ArrayList<Usuario>) -> Unit
    ) {
        send(ApiRoute.AmantesPublicacion(pagina, id, terminoBusqueda),
            AmantesPublicacionCallback(completion))
    }

    fun reportarUsuario(id: Int) {
        send(ApiRoute.ReportarUsuario(id))
    }

    fun ocultarPublicacion(id: Int) {
        send(ApiRoute.OcultarPublicacion(id))
    }

    fun seguir(tipo: String, id: Int) {
        send(ApiRoute.Seguir(tipo, id))
    }

    //Cuenta

    fun cerrarSesion() {
        // The stored notification token is sent so the server can stop pushing to this device. An
        // absent preference is sent as an empty string.
        send(ApiRoute.CerrarSesion(App.appPref.getString("tokenNotificaciones", "")?: "")) { _, _ ->
            if (responseCode == 200 || responseCode == 304) {
                // The API base address goes back to its default and is stored, but only when the
                // client's responseCode is 200 or 304. The response status passed to this lambda
                // is not checked.
                App.apiUrl = "https://api.appservice.example/v1"
                App.appPrefEdit.putString("api_url", App.apiUrl)
            }
            // The local session is cleared whatever the server answered, so logging out works
            // offline too.
            eliminaSesionUsuario()
        }
    }

    fun borrarCuenta() {
        // As with logout, the local session is removed regardless of the response.
        send(ApiRoute.BorrarCuenta(App.appPref.getString("tokenNotificaciones", "")?: ""))
        { _, _ ->
            eliminaSesionUsuario()
        }
    }

    fun notificacion(id: Int, completion: (Notificacion?) -> Unit) {
        send(ApiRoute.Notificacion(id),
            NotificacionRespuesta(completion))
    }

    fun leerNotificacion(id: Int) {
        send(ApiRoute.LeerNotificacion(id))
    }

    fun enviarDatos() {
        send(ApiRoute.EnviarDatos())
    }

    /**
     * Order matters here. The old user's chats are emptied before Usuario.actual is replaced, and
     * ApiRoute.token is set before any later route is built.
     */
    private fun creaSesionUsuario(respuesta: String, clave: String, token: String) {
        Usuario.actual.chats = arrayListOf<Chat>()
        // Push auto-init follows the user's notification setting, which is on when never saved.
        FirebaseMessaging.getInstance().setAutoInitEnabled(
            App.appPref.getBoolean("notificacionesActivadas", true))
        Usuario.actual = Gson().fromJson(respuesta, Usuario::class.java)
        // Routes built after this carry the new token.
        ApiRoute.token = token
        val accountManager = AccountManager.get(App.context)
        val account = Account(Usuario.actual.usuario, "eu.selnodex.luxequus.account")
        // If an account with this name already exists, addAccountExplicitly does not add it again.
        // The token below is still written to the account that exists.
        accountManager.addAccountExplicitly(account, clave, null)
        accountManager.setAuthToken(account, "usuario", token)
    }

    /**
     * This undoes creaSesionUsuario and resets the static user state, so the next login starts
     * from empty collections.
     */
    private fun eliminaSesionUsuario() {
        // commit writes the preference synchronously, so the token is cleared before anything else
        // runs.
        App.appPrefEdit.putString("tokenNotificaciones", "").commit()
        val accounts = App.activity.accountManager.getAccountsByType("eu.selnodex.luxequus.account")
        if (accounts.count() > 0) {
            // Only the first account of the app's type is removed.
            App.activity.accountManager.removeAccountExplicitly(accounts[0])
        }
        FirebaseMessaging.getInstance().setAutoInitEnabled(false)
        val thread = object : Thread() {
            override fun run() {
                try {
                    // deleteInstanceId blocks on the network, so it runs on its own thread, and a
                    // failure there is only printed.
                    FirebaseInstanceId.getInstance().deleteInstanceId()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
        thread.start()
        // Routes built from here on carry no token.
        ApiRoute.token = ""
        Usuario.actual = Usuario()
        Usuario.seguidos.clear()
        Usuario.caballosSeguidos.clear()
        Usuario.dejadosDeSeguir.clear()
        Usuario.caballosDejadosDeSeguir.clear()
        Usuario.caballoTransferido = false
        Usuario.caballosCreado = false
        Usuario.caballosTransferidos.clear()
        Usuario.usuariosBloqueados.clear()
        Usuario.usuariosMapa.clear()
    }

    /**
     * The session token groups the autocomplete requests of one search for the Places SDK.
     */
    fun buscarUbicaciones(
        query: String,
        token: AutocompleteSessionToken,
        completion: (List<String>) -> Unit
    ) {
        val request = FindAutocompletePredictionsRequest.builder()
        .setSessionToken(token)
            .setQuery(query)
            .build()

        App.placesClient.findAutocompletePredictions(request)
            .addOnSuccessListener { response ->
                Ubicacion.results = response.autocompletePredictions
                // Passing null to getFullText returns plain text without style spans.
                completion(response.autocompletePredictions.map { it.getFullText(null).toString() })
            }
            .addOnFailureListener {
                // A failed lookup reaches the caller as an empty list, the same as no matches.
                completion(arrayListOf())
            }
    }

    /**
     * Only place-based locations need a lookup. Any other location completes with true at once and
     * no network call.
     */
    fun actualizarUbicacion(ubicacion: Ubicacion, completion: (Boolean) -> Unit) {
        if (ubicacion.esPlaceUbicacion()) {
            // Only LOCATION is requested. Asking for more Place fields raises the cost of each
            // Places request.
            val placeFields = listOf(Place.Field.LOCATION)
            // The place is fetched by its ID, and the location object is changed in place so the
            // request built after the completion sees the new coordinates.
            val request = FetchPlaceRequest.newInstance(ubicacion.placeId, placeFields)
            App.placesClient.fetchPlace(request)
                .addOnSuccessListener { response ->
                    val place = response.place
                    // If the place has no location, the coordinates stay as they were and the
                    // result is still true.
                    place.location?.let {
                        ubicacion.long = it.longitude
                        ubicacion.lat = it.latitude
                    }
                    completion(true)
                }
                .addOnFailureListener { exception ->
                    if (exception is ApiException) {
                        // Only an ApiException reports false, and the completion is not called for
                        // other failure types.
                        completion(false)
                    }
                }
        } else {
            completion(true)
        }
    }

    fun ordenarCaballos(caballosIds: ArrayList<Int>, completion: (Boolean) -> Unit) {
        send(ApiRoute.OrdenarCaballos(caballosIds),
            OrdenarCaballosCallback(completion))
    }

    //Mensajes

    fun obtenerChats(completion: (List<Chat>) -> Unit) {
        send(ApiRoute.Chats(), ObtenerChatsRespuesta(completion))
    }

    fun leerChat(chatId: Int) {
        send(ApiRoute.LeerChat(chatId))
    }

    fun crearMensaje(
        usuarioId: Int,
        mensaje: String,
        crearChat: Boolean,
        completion: (Chat?, Mensaje?) -> Unit
    ) {
        // The crearChat flag goes to both the route and the handler, so the handler knows whether
        // to expect a new Chat with the message.
        send(ApiRoute.CrearMensaje(usuarioId, mensaje, crearChat),
            CrearMensajeRespuesta(crearChat, completion))
    }

    fun obtenerMensajes(
        chatId: Int,
        ultimoMensajeId: Int,
        completion: (ArrayList<Mensaje>) -> Unit
    ) {
        // The last known message ID is sent so the server can page from that point.
        send(
            ApiRoute.ObtenerMensajes(
                chatId,
                ultimoMensajeId
            ), ObtenerMensajesCallback(completion)
        )
    }

    fun obtenerChat(chatId: Int, completion: (Chat?) -> Unit) {
        send(ApiRoute.ObtenerChat(chatId), ObtenerChatRespuesta(completion))
    }

    fun obtenerUsuario(id: Int, completion: (Usuario?) -> Unit) {
        send(ApiRoute.BuscarUsuario(id), ObtenerUsuarioCallback(completion))
    }

    fun obtenerCaballo(id: Int, completion: (Caballo?) -> Unit) {
        send(ApiRoute.BuscarCaballo(id), ObtenerCaballoRespuesta(completion))
    }

    fun obtenerPublicacion(id: Int, completion: (Publicacion?) -> Unit) {
        send(ApiRoute.BuscarPublicacion(id),
            ObtenerPublicacionCallback(completion))
    }

    fun obtenerHistoriasPrincipal(pagina: Int?, completion: (ArrayList<UsuarioHistoria>?) -> Unit) {
        // A null page is sent as page 0.
        send(ApiRoute.Historias(pagina ?: 0),
            ObtenerHistoriasPrincipalCallback(completion))
    }

    fun marcarHistoriaVista(historia: Historia) {
        // The story is recorded as seen locally before the request is sent, so the viewer can mark
        // it at once without waiting for the server.
        Usuario.historiasVistas.add(historia.id)
        send(ApiRoute.VerHistoria(historia.id), MarcarHistoriaVistaRespuesta(historia))
    }

    fun visualizadores(historiaId: Int, pagina: Int, completion: (ArrayList<Usuario>) -> Unit) {
        send(ApiRoute.Visualizadores(historiaId, pagina),
            VisualizadoresResponseHandler(completion))
    }

    fun publicarHistoria(medio: Medio, completion: (Historia?, JSONObject?) -> Unit) {
        send(ApiRoute.PublicarHistoria(medio), PublicarHistoriaCallback(completion))
    }

    fun obtenerHistoriasUsuario(pagina: Int, completion: (ArrayList<Historia>?, JSONObject?) -> Unit) {
        send(ApiRoute.ObtenerHistoriasUsuario(pagina),
            ObtenerHistoriasUsuarioCallback(completion))
    }

    /**
     * The completion's error object follows the convention of EliminarHistoriaRespuesta.
     */
    fun eliminarHistoria(id: Int, completion: (JSONObject?) -> Unit) {
        send(ApiRoute.EliminarHistoria(id),
            EliminarHistoriaRespuesta(completion)
        )
    }

    fun reportarHistoria(id: Int, motivo: String) {
       send(ApiRoute.ReportarHistoria(id, motivo))
    }
}
