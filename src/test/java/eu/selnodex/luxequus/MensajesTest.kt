/*
 * Robolectric UI tests for chats, notifications, push messages and stories. They drive the app end
 * to end and check the shared `datos` store, which the app's requests read and write. Each test
 * seeds users, chats, stories or notifications into `datos`, starts the app with arrancar and taps
 * views with pulsar. It then checks both the screen (frente, vista, textos) and the store. Changes
 * to `datos` made while the app is running are wrapped in synchronized(datos). The helpers here
 * follow each push, menu choice and dialog tap with host.asentar, so queued UI work has run before
 * any assertion.
 */
package eu.selnodex.luxequus

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.preference.PreferenceManager
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.imageview.ShapeableImageView
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import eu.selnodex.luxequus.activities.InicioActivity
import eu.selnodex.luxequus.activities.bienvenida.SplashActivity
import eu.selnodex.luxequus.activities.chat.ChatActivity
import eu.selnodex.luxequus.activities.chat.ChatsActivity
import eu.selnodex.luxequus.activities.historias.historias.HistoriasActivity
import eu.selnodex.luxequus.activities.historias.listado.ListadoDetalleHistoriasActivity
import eu.selnodex.luxequus.activities.historias.listado.ListadoHistoriasActivity
import eu.selnodex.luxequus.activities.historias.subida.SubidaHistoriaActivity
import eu.selnodex.luxequus.activities.publicacion.PublicacionDetalleActivity
import eu.selnodex.luxequus.activities.publicacion.TrimmerActivity
import eu.selnodex.luxequus.activities.usuario.PerfilUsuarioActivity
import eu.selnodex.luxequus.activities.usuario.UsuariosActivity
import eu.selnodex.luxequus.adapters.UsuarioAdapter
import eu.selnodex.luxequus.adapters.chat.MensajesAdapter
import eu.selnodex.luxequus.fragments.historia.HistoriasFragment
import eu.selnodex.luxequus.models.Mensaje
import eu.selnodex.luxequus.servidor.Chat as ChatServidor
import eu.selnodex.luxequus.servidor.Historia as HistoriaServidor
import eu.selnodex.luxequus.servidor.Mensaje as MensajeServidor
import eu.selnodex.luxequus.servidor.Publicacion as PublicacionServidor
import eu.selnodex.luxequus.servidor.Usuario as UsuarioServidor
import eu.selnodex.luxequus.tools.NotificacionesService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayOutputStream
import java.io.File
import java.time.Duration

/**
 * The tests assume each one begins with no chats, stories or notifications in `datos`, as the
 * isEmpty, single() and exact-count checks show.
 */
class MensajesTest : Prueba() {

    // ---- helpers ----

    private fun imagen(): ByteArray = ByteArrayOutputStream().also {
        Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).apply { eraseColor(0xff3366aa.toInt()) }
            .compress(Bitmap.CompressFormat.JPEG, 90, it)
    }.toByteArray()

    /** The smallest MP4 the stand-in takes for a video: an ftyp box. */
    private fun video() = byteArrayOf(0, 0, 0, 16) + "ftypisom".toByteArray() + byteArrayOf(0, 0, 2, 0)

    /**
     * Adds a chat between yo and otro to `datos`, appending each (sender, text) pair in the given
     * order with a fresh id from siguienteId.
     */
    private fun chat(yo: UsuarioServidor, otro: UsuarioServidor, vararg mensajes: Pair<UsuarioServidor, String>) =
        ChatServidor(datos.siguienteId(), listOf(yo.id, otro.id)).also { c ->
            mensajes.forEach { (u, t) -> c.mensajes += MensajeServidor(datos.siguienteId(), u.id, t) }
            // If the last message is not from yo, yo is put in sinLeer, so the chat counts as
            // unread for yo; mensajes must not be empty, since last() throws
            // NoSuchElementException on an empty vararg.
            if (mensajes.last().first != yo) c.sinLeer += yo.id
            datos.chats += c
        }

    /**
     * Stores the bytes with guardarMedio and adds a story for u, moving its fecha back by hace; in
     * verHistorias, hace 600, 60 and 0 make carla's video older than b1, and b1 older than b2.
     */
    private fun historia(u: UsuarioServidor, bytes: ByteArray = imagen(), hace: Long = 0) =
        HistoriaServidor(datos.siguienteId(), u.id, datos.guardarMedio(bytes, null)).also {
            it.fecha -= hace
            datos.historias += it
        }

    /**
     * Builds and creates a new NotificacionesService on every call, so no service state carries
     * over between pushes or tokens.
     */
    private fun servicio() = Robolectric.buildService(NotificacionesService::class.java).create().get()

    /**
     * Hands an FCM data message straight to onMessageReceived, with keys such as tipo, chat_id,
     * notificacion_id and cuerpo, and then lets the UI updates it posts run.
     */
    private fun push(vararg datosPush: Pair<String, String>) {
        servicio().onMessageReceived(RemoteMessage.Builder("fcm@luxequus").setData(mapOf(*datosPush)).build())
        host.asentar()
    }

    /**
     * Lazy preorder walk of the view tree from v, which defaults to the front activity's decor
     * view; each ViewGroup yields itself, then its children in index order, and hidden views are
     * included, so callers filter on isShown where it matters.
     */
    private fun todas(v: View = frente.window.decorView): Sequence<View> =
        sequenceOf(v) + if (v is ViewGroup) (0 until v.childCount).asSequence().flatMap { todas(v.getChildAt(it)) } else emptySequence()

    /** The row of a list that shows the text (what a finger on that text taps). */
    private fun fila(texto: String, raiz: View = frente.window.decorView): View =
        fila(todas(raiz).first { it is TextView && it.isShown && it.text.toString() == texto })

    /**
     * Returns the item view of the RecyclerView row that holds v, which is the view a tap on that
     * row lands on.
     */
    private fun fila(v: View): View {
        var x = v
        // v must lie inside a RecyclerView: above the root, parent is no longer a View and the
        // cast throws.
        while (x.parent !is RecyclerView) x = x.parent as View
        return x
    }

    /** Pulls the list down with a finger, as to refresh it. */
    /** Taps an item of the popup menu on screen (also a submenu's). */
    private fun elegir(id: Int) {
        // latestPopupWindow is the most recently shown popup, so after choosing reportar it is the
        // submenu's popup that is searched; its first ListView holds the menu items.
        val lista = todas(shadowOf(app).latestPopupWindow.contentView).filterIsInstance<ListView>().first()
        // Finds the position whose adapter item is a MenuItem with that id; first throws
        // NoSuchElementException if none matches.
        val pos = (0 until lista.adapter.count).first { (lista.adapter.getItem(it) as? android.view.MenuItem)?.itemId == id }
        // performItemClick needs a row view, so a freshly inflated one from getView is passed
        // along with the position and item id.
        lista.performItemClick(lista.adapter.getView(pos, null, lista), pos, lista.adapter.getItemId(pos))
        host.asentar()
    }

    /**
     * Taps the button with that id in the most recently shown dialog; the tests use botonAceptar
     * and botonCancelar.
     */
    private fun dialogo(boton: Int) {
        ShadowDialog.getLatestDialog().findViewById<View>(boton).performClick()
        host.asentar()
    }

    /**
     * ViewPager2 can keep several pages attached, so the HistoriasFragment is picked by the id of
     * the user whose stories it shows; the cast fails unless HistoriasActivity is in front.
     */
    private fun fragmento(usuario: UsuarioServidor) = (frente as HistoriasActivity).supportFragmentManager.fragments
        .filterIsInstance<HistoriasFragment>().first { it.usuarioHistorias.usuario.id == usuario.id }

    /**
     * One ProgressBar per story of that user, in order; verHistorias reads 1000 for a finished bar
     * and 0 for one not yet started.
     */
    private fun barras(f: HistoriasFragment) = f.requireView().findViewById<ViewGroup>(R.id.stories)
        .let { s -> (0 until s.childCount).map { (s.getChildAt(it) as ProgressBar).progress } }

    /**
     * Looks the id up in the fragment's own view, so leftView or rightView of that user's page is
     * tapped rather than the first match in the window.
     */
    private fun tocar(f: HistoriasFragment, id: Int) = pulsar(f.requireView().findViewById<View>(id))

    /**
     * The tests treat a non-null icon on the notifications tab as meaning unread notifications
     * exist, and expect null once every notification is read.
     */
    private fun icono(id: Int) = frente.findViewById<BottomNavigationView>(R.id.menuNavegacion).menu.findItem(id).icon

    /**
     * Reads under the datos lock, like the writes in these tests, because the app records views in
     * the store while it runs.
     */
    private fun vistaPor(h: HistoriaServidor, u: UsuarioServidor) = synchronized(datos) { u.id in h.vistas }

    // ---- E1, E2: chats ----

    @Test
    fun listaDeChats() {
        val ana = usuario("ana", sesion = true)
        val bea = usuario("bea")
        // no chats yet; one that dora starts while ana is away shows when she comes back to the list
        arrancar()
        pulsar(R.id.ivChat)
        assertEquals(View.VISIBLE, vista<View>(R.id.tvNoChats).visibility)
        // dora and her chat are created while the app runs, so under the lock; dora sent the last
        // message, so the chat is unread for ana.
        synchronized(datos) { usuario("dora").let { chat(ana, it, it to "Hola Ana") } }
        // Takes the chats screen through stop and restart, as when ana leaves the app and comes
        // back; the list must reload on start for dora's chat to show and the empty label to hide.
        host.pila.last().controller.pause().stop().restart().start().resume()
        host.asentar()
        assertTrue("Hola Ana" in textos() && !vista<View>(R.id.tvNoChats).isShown)
        host.atras()
        // bea sent last, so ana is in sinLeer, and the next arrancar shows the chat badge on the
        // home screen.
        chat(ana, bea, bea to "¿Vienes al concurso?")
        arrancar()
        assertEquals(View.VISIBLE, vista<View>(R.id.badgeChatNotification).visibility)
        pulsar(R.id.ivChat)
        assertTrue(frente is ChatsActivity)
        assertTrue(textos().containsAll(listOf("bea", "¿Vienes al concurso?")))
        // ana sent last, so this chat is read; pulling recargarPublicaciones must fetch it while
        // bea's chat stays listed.
        synchronized(datos) { chat(ana, usuario("carla"), ana to "Te llamo luego") }
        tirar(vista(R.id.recargarPublicaciones))
        assertTrue(textos().containsAll(listOf("carla", "Te llamo luego", "bea")))
        pulsar(fila("bea"))
        assertTrue(frente is ChatActivity)
        assertEquals("bea", vista<TextView>(R.id.tituloPrincipal).text)
    }

    @Test
    fun conversacion() {
        val ana = usuario("ana", sesion = true)
        val bea = usuario("bea")
        val c = chat(ana, bea, bea to "Hola Ana", ana to "Hola Bea", bea to "¿Montamos mañana?")
        arrancar()
        pulsar(R.id.ivChat)
        pulsar(fila("bea"))
        assertTrue(textos().containsAll(listOf("Hola Ana", "Hola Bea", "¿Montamos mañana?")))
        // Opening the chat clears ana from sinLeer on the server.
        assertFalse(ana.id in c.sinLeer)
        escribir(R.id.etMensaje, "Sí, a las diez")
        pulsar(R.id.buttonSend)
        // The sent message is appended last, with ana as emisorId, and the input box is emptied
        // afterwards.
        assertEquals("Sí, a las diez" to ana.id, c.mensajes.last().let { it.mensaje to it.emisorId })
        assertEquals("", vista<EditText>(R.id.etMensaje).text.toString())
        assertTrue("Sí, a las diez" in textos())
        // bea answers: the stand-in keeps it and the push brings it to the open chat, which reads it
        val m = synchronized(datos) {
            // The answer is stored and flagged unread for ana first; the push below only delivers
            // it to the screen.
            MensajeServidor(datos.siguienteId(), bea.id, "¡Perfecto!").also { c.mensajes += it; c.sinLeer += ana.id }
        }
        // cuerpo carries the client model Mensaje as JSON, with the server's id and fecha, for the
        // open ChatActivity to show.
        push("tipo" to "mensaje", "chat_id" to "${c.id}", "cuerpo" to Gson().toJson(Mensaje(m.id, bea.id, m.mensaje, m.fecha)))
        assertTrue("¡Perfecto!" in textos())
        // Because the chat is open when the message arrives, ana is taken out of sinLeer again.
        assertFalse(ana.id in c.sinLeer)
    }

    @Test
    fun mensajesAntiguosAlSubir() {
        val ana = usuario("ana", sesion = true)
        val bea = usuario("bea")
        // 25 messages that alternate between senders: odd numbers from bea, even from ana, so
        // "Mensaje 25" is from bea.
        chat(ana, bea, *(1..25).map { (if (it % 2 == 0) ana else bea) to "Mensaje $it" }.toTypedArray())
        arrancar()
        pulsar(R.id.ivChat)
        pulsar(fila("bea"))
        val lista = vista<RecyclerView>(R.id.rvMensajes)
        val mensajes = { (lista.adapter as MensajesAdapter).mensajes.map { it.mensaje } }
        // The first load holds the newest 21 messages, 5 to 25; scrolling to the top puts 1 to 4
        // ahead of them, in order.
        assertEquals((5..25).map { "Mensaje $it" }, mensajes())
        lista.scrollToPosition(0)
        host.asentar()
        assertEquals((1..25).map { "Mensaje $it" }, mensajes())
    }

    @Test
    fun chatNuevoYMensajeVacio() {
        usuario("ana", sesion = true)
        val bea = usuario("bea")
        // A link to bea's profile, opened through the splash screen, lands on
        // PerfilUsuarioActivity; no chat between ana and bea exists yet.
        arrancar(Intent(Intent.ACTION_VIEW, Uri.parse("https://enlace.example/usuarios/${bea.id}")).setClass(app, SplashActivity::class.java))
        assertTrue(frente is PerfilUsuarioActivity)
        pulsar(R.id.ivChat)
        assertTrue(frente is ChatActivity)
        // Sending with an empty box must not create a chat on the server.
        pulsar(R.id.buttonSend)
        assertTrue(datos.chats.isEmpty())
        escribir(R.id.etMensaje, "Hola, ¿vendes la yegua?")
        pulsar(R.id.buttonSend)
        escribir(R.id.etMensaje, "Me interesa")
        pulsar(R.id.buttonSend)
        // The first message creates the chat and the second joins it, so exactly one chat holds
        // both, in sending order.
        assertEquals(listOf("Hola, ¿vendes la yegua?", "Me interesa"), datos.chats.single().mensajes.map { it.mensaje })
        assertTrue(textos().containsAll(listOf("Hola, ¿vendes la yegua?", "Me interesa")))
    }

    // ---- F1, F2: notifications and push ----

    @Test
    fun notificaciones() {
        val ana = usuario("ana", sesion = true)
        val bea = usuario("bea")
        val carla = usuario("carla")
        val p = PublicacionServidor(datos.siguienteId(), ana.id, "Mi yegua", listOf(datos.guardarMedio(imagen(), null)))
        datos.publicaciones += p
        // Three notifications for ana, in this order: carla's comment, bea's like of the post,
        // carla's follow; the leida lists below follow the same order.
        datos.notificar(ana.id, "comentario", carla.id, publicacionId = p.id)
        datos.notificar(ana.id, "publicacion_amar", bea.id, publicacionId = p.id)
        datos.notificar(ana.id, "seguir", carla.id)
        arrancar()
        assertNotNull(icono(R.id.botonMenuNotificaciones))
        pulsar(R.id.botonMenuNotificaciones)
        // Row texts come from string resources named notificacion_<tipo>, so they are looked up by
        // type.
        val texto = { tipo: String -> frente.getString(frente.resources.getIdentifier("notificacion_$tipo", "string", frente.packageName)) }
        assertTrue(textos().containsAll(listOf("bea", "carla", texto("seguir"), texto("publicacion_amar"), texto("comentario"))))
        assertEquals(View.VISIBLE, vista<View>(R.id.tvEliminarNotificaciones).visibility)
        pulsar(fila(texto("seguir")))
        assertTrue(frente is PerfilUsuarioActivity)
        assertTrue("carla" in textos())
        host.atras()
        pulsar(fila(texto("publicacion_amar")))
        assertTrue(frente is PublicacionDetalleActivity)
        assertTrue("Mi yegua" in textos())
        host.atras()
        // Opening the follow row and the like row marked those two read; the comment is still
        // unread, so the tab icon stays.
        assertEquals(listOf(false, true, true), datos.notificaciones.map { it.leida })
        assertNotNull(icono(R.id.botonMenuNotificaciones))
        // the post's picture on a comment's row opens the post and reads it, as the row does
        pulsar(fila(texto("comentario")).findViewById<View>(R.id.imagen))
        assertTrue(frente is PublicacionDetalleActivity)
        host.atras()
        // Tapping only the post's picture inside the comment's row opens the post and marks the
        // comment read, so all three read true.
        assertEquals(listOf(true, true, true), datos.notificaciones.map { it.leida })
        // one more pushed among read ones brings the read-all button back
        val n = synchronized(datos) { datos.notificar(ana.id, "seguir", bea.id); datos.notificaciones.last() }
        push("tipo" to "notificacion", "notificacion_id" to "${n.id}")
        assertEquals(View.VISIBLE, vista<View>(R.id.tvEliminarNotificaciones).visibility)
        pulsar(R.id.tvEliminarNotificaciones)
        // Read-all marks every notification read and clears the tab icon.
        assertTrue(datos.notificaciones.all { it.leida })
        assertNull(icono(R.id.botonMenuNotificaciones))
    }

    @Test
    fun avisosPush() {
        val ana = usuario("ana", sesion = true)
        val bea = usuario("bea")
        arrancar()
        // A new token is saved in default preferences under tokenNotificaciones and registered on
        // the server for the signed-in user, ana.
        servicio().onNewToken("token-del-movil")
        host.asentar()
        assertEquals("token-del-movil", PreferenceManager.getDefaultSharedPreferences(app).getString("tokenNotificaciones", null))
        assertEquals(ana.id, datos.suscripciones["token-del-movil"])
        // bea follows ana: the stand-in notifies and the push brings it to the notifications tab
        pulsar(R.id.botonMenuNotificaciones)
        assertEquals(View.VISIBLE, vista<View>(R.id.noNotificaciones).visibility)
        val n = synchronized(datos) { datos.notificar(ana.id, "seguir", bea.id); datos.notificaciones.last() }
        push("tipo" to "notificacion", "notificacion_id" to "${n.id}")
        assertTrue("bea" in textos())
        assertNotNull(icono(R.id.botonMenuNotificaciones))
        // bea starts a chat: the push adds it to the chat list on screen
        pulsar(R.id.ivChat)
        assertEquals(View.VISIBLE, vista<View>(R.id.tvNoChats).visibility)
        val c = synchronized(datos) { chat(ana, bea, bea to "Hola, soy Bea") }
        // cuerpo carries the client model Chat as JSON, naming bea as the other user and including
        // her first message; the open ChatsActivity adds it to the list and hides tvNoChats.
        push("tipo" to "chat", "cuerpo" to Gson().toJson(eu.selnodex.luxequus.models.Chat(c.id, "bea", bea.id,
            mensajes = arrayListOf(Mensaje(c.mensajes[0].id, bea.id, "Hola, soy Bea", c.mensajes[0].fecha)))))
        assertTrue(textos().containsAll(listOf("bea", "Hola, soy Bea")))
        assertEquals(View.GONE, vista<View>(R.id.tvNoChats).visibility)
    }

    @Test
    fun avisoPulsadoAbreSuPantalla() {
        val ana = usuario("ana", sesion = true)
        val bea = usuario("bea")
        val c = chat(ana, bea, bea to "¿Hay clase hoy?")
        // Starts the splash screen with the string extras that a tapped notification carries.
        fun abrir(vararg extras: Pair<String, String>) =
            arrancar(Intent(app, SplashActivity::class.java).apply { extras.forEach { putExtra(it.first, it.second) } })
        // A message notification opens that chat with ChatsActivity and then InicioActivity
        // beneath it, as the two back presses show.
        abrir("tipo" to "mensaje", "chat_id" to "${c.id}")
        assertTrue(frente is ChatActivity)
        assertTrue("¿Hay clase hoy?" in textos())
        host.atras()
        assertTrue(frente is ChatsActivity)
        host.atras()
        assertTrue(frente is InicioActivity)
        // A notification of type notificacion lands on the home screen with the notifications tab
        // selected.
        abrir("tipo" to "notificacion", "notificacion_id" to "1")
        assertTrue(frente is InicioActivity)
        assertEquals(R.id.botonMenuNotificaciones, vista<BottomNavigationView>(R.id.menuNavegacion).selectedItemId)
        // turned on its side, the home screen keeps one of each tab
        host.pila.last().controller.recreate()
        host.asentar()
        // After recreate, restored fragments must not be added a second time, so exactly 4 of the
        // app's own fragment classes remain; the name filter leaves out fragments that libraries
        // attach.
        assertEquals(4, (frente as InicioActivity).supportFragmentManager.fragments.count { it.javaClass.name.startsWith("eu.selnodex") })
        assertEquals(R.id.botonMenuNotificaciones, vista<BottomNavigationView>(R.id.menuNavegacion).selectedItemId)
    }

    @Test
    fun invitadoSinChatsNiSuscripcion() {
        arrancar()
        // verApp enters as a guest, without a session.
        pulsar(R.id.verApp)
        servicio().onNewToken("token-invitado")
        host.asentar()
        // A token that arrives with no session is not registered on the server.
        assertTrue(datos.suscripciones.isEmpty())
        pulsar(R.id.ivChat)
        // Guests cannot open chats: the home screen stays in front and a dialog titled
        // necesitas_una_cuenta appears.
        assertTrue(frente is InicioActivity)
        assertEquals(frente.getString(R.string.necesitas_una_cuenta), ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.titulo).text)
    }

    // ---- F3-F8: stories ----

    @Test
    fun verHistorias() {
        val ana = usuario("ana", sesion = true)
        val bea = usuario("bea")
        val carla = usuario("carla")
        // ana follows bea and carla, so both users show in the home story row.
        datos.seguimientos += setOf(ana.id to bea.id, ana.id to carla.id)
        val video = historia(carla, video(), hace = 600)
        val b1 = historia(bea, hace = 60)
        val b2 = historia(bea)
        arrancar()
        pulsar(fila("bea"))
        assertTrue(frente is HistoriasActivity)
        // Opening bea's stories shows b1 and marks it seen at once; b2 is not marked until it
        // plays.
        assertTrue(vistaPor(b1, ana))
        assertFalse(vistaPor(b2, ana))
        val f = fragmento(bea)
        assertTrue(barras(f)[0] > 0)
        // a photo lasts 5 s, then the next one plays
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        host.asentar()
        // After 5 s on the main looper, b1's timer has run out, its bar reads its full 1000, and
        // b2 plays and is marked seen.
        assertEquals(1000, barras(f)[0])
        assertTrue(vistaPor(b2, ana))
        // leftView goes back to b1, whose bar restarts below 1000, and b2's bar resets to 0.
        tocar(f, R.id.leftView)
        assertTrue(barras(f)[0] < 1000 && barras(f)[1] == 0)
        // Two taps forward move to b2 and then past bea's last story onto carla's page.
        tocar(f, R.id.rightView)
        tocar(f, R.id.rightView)
        // after bea's last story comes carla's video
        assertEquals(1, vista<ViewPager2>(R.id.vpHistorias).currentItem)
        val g = fragmento(carla)
        // The player's URI is the server url without its /v1 suffix, plus /medios/ and the stored
        // file name.
        assertEquals(Uri.parse(servidor.url.removeSuffix("/v1") + "/medios/" + video.medio.archivo),
            g.player!!.currentMediaItem!!.playbackProperties!!.uri)
        assertTrue(vistaPor(video, ana))
        // Going past the last story of the last user closes the viewer; on the home screen, bea's
        // avatar has stroke width 0 because all her stories are seen.
        tocar(g, R.id.rightView)
        assertTrue(frente is InicioActivity)
        assertEquals(0f, fila("bea").findViewById<ShapeableImageView>(R.id.ivHistoria).strokeWidth)
    }

    @Test
    fun historiasSinAnteriorYHaciaAtras() {
        val ana = usuario("ana", sesion = true)
        val bea = usuario("bea")
        val carla = usuario("carla")
        datos.seguimientos += setOf(ana.id to bea.id, ana.id to carla.id)
        // Opening from bea's row puts her page at 0 and carla's at 1.
        historia(carla, hace = 60)
        historia(bea)
        arrancar()
        pulsar(fila("bea"))
        // the first story of the first user has nothing before it
        tocar(fragmento(bea), R.id.leftView)
        assertEquals(0, vista<ViewPager2>(R.id.vpHistorias).currentItem)
        tocar(fragmento(bea), R.id.rightView)
        assertEquals(1, vista<ViewPager2>(R.id.vpHistorias).currentItem)
        // leftView on carla's only story goes back to the previous user's page.
        tocar(fragmento(carla), R.id.leftView)
        assertEquals(0, vista<ViewPager2>(R.id.vpHistorias).currentItem)
    }

    @Test
    fun responderHistoria() {
        val ana = usuario("ana", sesion = true)
        val bea = usuario("bea")
        datos.seguimientos += ana.id to bea.id
        historia(bea, hace = 60)
        historia(bea)
        arrancar()
        pulsar(fila("bea"))
        // A reply is sent through the popup opened from clMensaje: text goes into
        // cuerpoNuevoComentario, then enviar is tapped.
        val responder = { texto: String ->
            tocar(fragmento(bea), R.id.clMensaje)
            val popup = shadowOf(app).latestPopupWindow.contentView
            popup.findViewById<EditText>(R.id.cuerpoNuevoComentario).setText(texto)
            pulsar(popup.findViewById<View>(R.id.enviar))
        }
        // The first reply creates a chat with bea, with ana as sender, and opens it.
        responder("¡Qué bonito!")
        assertTrue(frente is ChatActivity)
        assertTrue("¡Qué bonito!" in textos())
        assertEquals(listOf("¡Qué bonito!" to ana.id), datos.chats.single().mensajes.map { it.mensaje to it.emisorId })
        host.atras()
        // the next reply goes to the same chat
        tocar(fragmento(bea), R.id.rightView)
        // A reply from bea's second story joins the existing chat instead of creating another.
        responder("¿Dónde es?")
        assertEquals(listOf("¡Qué bonito!", "¿Dónde es?"), datos.chats.single().mensajes.map { it.mensaje })
        assertTrue(textos().containsAll(listOf("¡Qué bonito!", "¿Dónde es?")))
        // in a longer chat, opened from the list first, earlier messages load as ana scrolls up: the reply goes once
        synchronized(datos) { repeat(25) { datos.chats.single().mensajes += MensajeServidor(datos.siguienteId(), bea.id, "Mensaje $it") } }
        // 25 more messages from bea make the chat longer than one load. The steps that follow
        // leave the chat and the viewer, visit the chat list, and reopen bea's stories from the
        // home row before replying.
        host.atras()
        host.atras()
        pulsar(R.id.ivChat)
        host.atras()
        pulsar(fila("bea"))
        responder("¡Allí estaré!")
        // Scrolling to the top loads the older messages; the reply sent just before must be saved
        // exactly once.
        vista<RecyclerView>(R.id.rvMensajes).scrollToPosition(0)
        host.asentar()
        assertEquals(1, datos.chats.single().mensajes.count { it.mensaje == "¡Allí estaré!" })
    }

    @Test
    fun quienVioMiHistoria() {
        val ana = usuario("ana", sesion = true)
        val h = historia(ana, hace = 60)
        historia(ana)
        // Seven users are recorded as viewers of the older story h, in order from mirón1 to
        // mirón7.
        val mirones = (1..7).map { usuario("mirón$it").also { u -> h.vistas += u.id } }
        arrancar()
        pulsar(fila("ana"))
        val f = fragmento(ana)
        val vistaF = f.requireView()
        // On one's own story the reply box is gone, and the viewers bar shows the count, 7, with
        // one row per viewer.
        assertEquals(View.GONE, vistaF.findViewById<View>(R.id.clMensaje).visibility)
        assertEquals(View.VISIBLE, vistaF.findViewById<View>(R.id.llVisualizaciones).visibility)
        assertTrue(vistaF.findViewById<TextView>(R.id.textoVisualizaciones).text.contains("7"))
        assertEquals(7, vistaF.findViewById<RecyclerView>(R.id.rvVisualizadores).adapter!!.itemCount)
        pulsar(fila(frente.getString(R.string.ver_todos), vistaF))
        assertTrue(frente is UsuariosActivity)
        // The full viewer list puts the most recent viewer first, from mirón7 down to mirón1.
        assertEquals(mirones.reversed().map { it.id }, (vista<RecyclerView>(R.id.listado).adapter as UsuarioAdapter).usuarios.map { it.id })
        // the other story has no views yet: no viewers bar
        host.atras()
        tocar(f, R.id.rightView)
        // The newer story has no viewers, so the whole bottom bar is hidden.
        assertEquals(View.GONE, vistaF.findViewById<View>(R.id.llBottom).visibility)
    }

    @Test
    fun subirHistoria() {
        val ana = usuario("ana", sesion = true)
        // With camera and storage granted, the upload screen goes straight to the picker, which
        // host.responder answers.
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        arrancar()
        // ivHistoriaAnadir sits inside a row of the home story list, and that row takes the tap.
        val anadir = { pulsar(fila(vista<View>(R.id.ivHistoriaAnadir))); assertTrue(frente is SubidaHistoriaActivity) }
        val publicar = {
            pulsar(todas().first { it is TextView && it.text == frente.getString(R.string.publicar) })
            assertTrue(frente is InicioActivity)
        }
        // a photo
        anadir()
        val foto = File(app.filesDir, "yegua.jpg").apply { writeBytes(imagen()) }
        // Answers the pending picker with a file URI pointing to the JPEG.
        host.responder(Activity.RESULT_OK, Intent().setData(Uri.fromFile(foto)))
        // a send that fails leaves the screen free to send again
        val token = ana.token
        // With a different token the upload fails. The screen must stay open with its loader
        // hidden, and the real token is put back before publishing again.
        synchronized(datos) { ana.token = "caducado" }
        pulsar(todas().first { it is TextView && it.text == frente.getString(R.string.publicar) })
        assertTrue(frente is SubidaHistoriaActivity)
        assertEquals(View.GONE, vista<View>(R.id.contenedorCargador).visibility)
        synchronized(datos) { ana.token = token }
        publicar()
        // The stored media of ana's story has tipo imagen.
        assertEquals("imagen", datos.historias.single { it.usuarioId == ana.id }.medio.tipo)
        assertTrue("ana" in textos())
        // a video goes through the trimmer first
        anadir()
        val paseo = File(app.filesDir, "paseo.mp4").apply { writeBytes(video()) }
        // An MP4 goes to TrimmerActivity first; save returns to the upload screen with the trimmed
        // video.
        host.responder(Activity.RESULT_OK, Intent().setData(Uri.fromFile(paseo)))
        assertTrue(frente is TrimmerActivity)
        pulsar(R.id.save)
        assertTrue(frente is SubidaHistoriaActivity)
        // back from the background the video gets a player again
        val reproductor = vista<PlayerView>(R.id.video).player
        // On stop the player is let go, and on return a new one is built, so it must differ from
        // the first.
        host.pila.last().controller.pause().stop()
        host.pila.last().controller.restart().resume()
        host.asentar()
        assertNotNull(vista<PlayerView>(R.id.video).player)
        assertNotSame(reproductor, vista<PlayerView>(R.id.video).player)
        publicar()
        // Both stories are stored in upload order: photo, then video.
        assertEquals(listOf("imagen", "video"), datos.historias.map { it.medio.tipo })
    }

    @Test
    fun subidaDenegadaCanceladaODescartada() {
        usuario("ana", sesion = true)
        arrancar()
        val anadir = { pulsar(fila(vista<View>(R.id.ivHistoriaAnadir))); assertTrue(frente is SubidaHistoriaActivity) }
        // camera and storage refused: the screen closes
        anadir()
        // Refusing every requested permission closes the upload screen.
        responderPermisos { false }
        assertTrue(frente is InicioActivity)
        // camera granted and storage refused: the picker opens
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA)
        anadir()
        responderPermisos { it == 0 }
        assertEquals(553, host.externos.last().second)
        // Cancelling the picker closes the upload screen as well.
        host.responder(Activity.RESULT_CANCELED, null)
        assertTrue(frente is InicioActivity)
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // the picker is closed without a choice
        anadir()
        host.responder(Activity.RESULT_CANCELED, null)
        assertTrue(frente is InicioActivity)
        // leaving the trimmer opens the picker again; a photo left with back is discarded after asking
        anadir()
        // A video opens the trimmer; its atras button returns to the upload screen and launches
        // one more external picker, counted through host.externos.
        host.responder(Activity.RESULT_OK, Intent().setData(Uri.fromFile(File(app.filesDir, "paseo.mp4").apply { writeBytes(video()) })))
        val selectores = host.externos.size
        pulsar(R.id.atras)
        assertTrue(frente is SubidaHistoriaActivity)
        assertEquals(selectores + 1, host.externos.size)
        host.responder(Activity.RESULT_OK, Intent().setData(Uri.fromFile(File(app.filesDir, "yegua.jpg").apply { writeBytes(imagen()) })))
        // Back on a chosen photo asks first; botonCancelar in that dialog closes the screen
        // without uploading anything.
        host.atras()
        dialogo(R.id.botonCancelar)
        assertTrue(frente is InicioActivity)
        assertTrue(datos.historias.isEmpty())
    }

    @Test
    fun eliminarYReportarHistoria() {
        val ana = usuario("ana", sesion = true)
        val bea = usuario("bea")
        datos.seguimientos += ana.id to bea.id
        val mia = historia(ana)
        val suya = historia(bea)
        arrancar()
        pulsar(fila("ana"))
        // Deletes through the story's more menu: it opens botonMas, chooses eliminar and taps the
        // given dialog button.
        val borrar = { boton: Int ->
            tocar(fragmento(ana), R.id.botonMas)
            elegir(R.id.eliminar)
            dialogo(boton)
        }
        // Cancelling keeps the story. Accepting removes it, and since it was ana's only story, the
        // viewer closes and she drops out of the home row.
        borrar(R.id.botonCancelar)
        assertTrue(mia in datos.historias)
        borrar(R.id.botonAceptar)
        assertFalse(mia in datos.historias)
        assertTrue(frente is InicioActivity)
        assertFalse("ana" in textos())
        pulsar(fila("bea"))
        tocar(fragmento(bea), R.id.botonMas)
        elegir(R.id.reportar)
        // reportar opens a submenu, and choosing esPublicidad sends the report and shows a toast.
        elegir(R.id.esPublicidad)
        val r = datos.reportes.single()
        // The report records the kind historia, ana as author, the story id widened to Long, and
        // the reason es_publicidad.
        assertEquals(listOf("historia", ana.id, suya.id.toLong(), "es_publicidad"), listOf(r.tipo, r.autorId, r.objetoId, r.motivo))
        assertEquals(frente.getString(R.string.historia_reportada), ShadowToast.getTextOfLatestToast())
        // with its only story deleted, the archive is empty
        host.atras()
        // Profile, then settings, then stories opens ana's archive, which is now empty.
        pulsar(R.id.botonMenuPerfil)
        pulsar(R.id.configuracion)
        pulsar(R.id.stories)
        assertEquals(View.VISIBLE, vista<View>(R.id.noHistorias).visibility)
    }

    @Test
    fun archivoDeHistorias() {
        val ana = usuario("ana", sesion = true)
        val medio = datos.guardarMedio(imagen(), null)
        // 30 stories for ana; for it = 0..29, fecha is moved back by 86400×2 through 86400×31, so
        // higher ids carry older dates.
        repeat(30) { datos.historias += HistoriaServidor(datos.siguienteId(), ana.id, medio).apply { fecha -= 86400L * (it + 2) } }
        arrancar()
        pulsar(R.id.botonMenuPerfil)
        pulsar(R.id.configuracion)
        pulsar(R.id.stories)
        assertTrue(frente is ListadoHistoriasActivity)
        val lista = vista<RecyclerView>(R.id.rvHistorias)
        // The first archive page holds 24 stories; the rest load on scroll.
        assertEquals(24, (frente as ListadoHistoriasActivity).adaptador.historias.filterNotNull().size)
        // a page that fails to arrive is asked for again
        val token = ana.token
        // While the token is swapped, the request for the next page fails and the count stays at
        // 24. With the token restored, scrolling away and back to the end must ask again and bring
        // all 30.
        synchronized(datos) { ana.token = "caducado" }
        lista.scrollToPosition(24)
        host.asentar()
        assertEquals(24, (frente as ListadoHistoriasActivity).adaptador.historias.filterNotNull().size)
        synchronized(datos) { ana.token = token }
        lista.scrollToPosition(0)
        host.asentar()
        lista.scrollToPosition(24)
        host.asentar()
        assertEquals(30, (frente as ListadoHistoriasActivity).adaptador.historias.filterNotNull().size)
        // The story with the highest id sits at position 0; the detail's menu deletes it without a
        // confirming dialog.
        val primera = datos.historias.maxBy { it.id }
        lista.scrollToPosition(0)
        host.asentar()
        pulsar(lista.findViewHolderForAdapterPosition(0)!!.itemView)
        assertTrue(frente is ListadoDetalleHistoriasActivity)
        pulsar(vista<RecyclerView>(R.id.rvHistorias).findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.botonMas))
        elegir(R.id.eliminar)
        assertFalse(primera in datos.historias)
        host.atras()
        assertTrue(frente is ListadoHistoriasActivity)
        // Back in the archive, the deletion shows: 29 items.
        assertEquals(29, (frente as ListadoHistoriasActivity).adaptador.historias.filterNotNull().size)
        // signed out elsewhere: the server refuses the deletion, and the archive keeps the story
        ana.token = ""
        pulsar(lista.findViewHolderForAdapterPosition(0)!!.itemView)
        pulsar(vista<RecyclerView>(R.id.rvHistorias).findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.botonMas))
        elegir(R.id.eliminar)
        assertEquals(29, datos.historias.size)
        host.atras()
        assertEquals(29, (frente as ListadoHistoriasActivity).adaptador.historias.filterNotNull().size)
        synchronized(datos) { ana.token = token }
        // turning the device keeps every page
        host.pila.last().controller.recreate()
        host.asentar()
        // After recreate the archive still holds all 29 loaded items, not just the first page.
        assertEquals(29, (frente as ListadoHistoriasActivity).adaptador.historias.filterNotNull().size)
        // after a deletion in the detail, the pages that follow still show
        synchronized(datos) { repeat(24) { datos.historias += HistoriaServidor(datos.siguienteId(), ana.id, medio).apply { fecha -= 86400L } } }
        host.atras()
        pulsar(R.id.stories)
        pulsar(vista<RecyclerView>(R.id.rvHistorias).findViewHolderForAdapterPosition(0)!!.itemView)
        val detalle = frente as ListadoDetalleHistoriasActivity
        // 24 more stories with higher ids bring the total to 53; the detail loads two pages of 24,
        // which makes 48.
        assertEquals(48, detalle.adaptador.historias.filterNotNull().size)
        pulsar(vista<RecyclerView>(R.id.rvHistorias).findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.botonMas))
        // After deleting the first item, scrolling to 47 must still load the next page, which
        // holds the story with the lowest id.
        elegir(R.id.eliminar)
        vista<RecyclerView>(R.id.rvHistorias).scrollToPosition(47)
        host.asentar()
        assertTrue(detalle.adaptador.historias.any { it?.id == datos.historias.minBy { h -> h.id }.id })
    }
}
