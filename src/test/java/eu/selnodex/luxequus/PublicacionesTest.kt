/*
 * End-to-end Robolectric tests of the posts features, each driven through the app's own screens
 * against the local test server that Prueba starts, with assertions both on what is shown and on
 * the server's `datos`. The data helpers write seed users, media, posts and horses straight into
 * `datos` under its lock, so a test seeds first and then calls `arrancar()`, because the feed is
 * fetched at launch. The screen helpers find views in the front activity, tap or type, and then
 * call `host.asentar()` so that requests and UI work finish before the next assertion.
 */
package eu.selnodex.luxequus

import android.Manifest
import android.app.Activity
import android.content.ClipData
import android.content.ComponentName
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import com.android.volley.NetworkDispatcher
import eu.selnodex.luxequus.activities.InicioActivity
import eu.selnodex.luxequus.activities.caballo.CaballosActivity
import eu.selnodex.luxequus.activities.caballo.PerfilCaballoActivity
import eu.selnodex.luxequus.activities.publicacion.ComentariosActivity
import eu.selnodex.luxequus.activities.publicacion.EtiquetaActivity
import eu.selnodex.luxequus.activities.publicacion.PublicacionDetalleActivity
import eu.selnodex.luxequus.activities.publicacion.PublicacionesActivity
import eu.selnodex.luxequus.activities.publicacion.SubidaActivity
import eu.selnodex.luxequus.activities.publicacion.TrimmerActivity
import eu.selnodex.luxequus.activities.publicacion.UbicacionActivity
import eu.selnodex.luxequus.activities.usuario.PerfilUsuarioActivity
import eu.selnodex.luxequus.activities.usuario.UsuariosActivity
import eu.selnodex.luxequus.adapters.publicacion.PublicacionAdapter
import eu.selnodex.luxequus.models.Publicacion
import eu.selnodex.luxequus.servidor.Caballo as CaballoServidor
import eu.selnodex.luxequus.servidor.Comentario as ComentarioServidor
import eu.selnodex.luxequus.servidor.Historia as HistoriaServidor
import eu.selnodex.luxequus.servidor.Medio as MedioServidor
import eu.selnodex.luxequus.servidor.Publicacion as PublicacionServidor
import eu.selnodex.luxequus.servidor.Usuario as UsuarioServidor
import eu.selnodex.luxequus.tools.App
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.time.Duration
import javax.imageio.ImageIO

class PublicacionesTest : Prueba() {

    // ---- data ----

    private fun png(): ByteArray =
        ByteArrayOutputStream().also { ImageIO.write(BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB), "png", it) }.toByteArray()

    /** The start of an MP4 file (its ftyp box): enough for the stand-in and the picker to take it as a video. */
    private val mp4 = byteArrayOf(0, 0, 0, 0x18) + "ftypisom".toByteArray() + byteArrayOf(0, 0, 2, 0) + "isommp42".toByteArray()

    /**
     * Takes the lock on `datos` because the server's request threads read and write it while the
     * app runs. The default makes a fresh 60×40 PNG on each call, so each medium gets its own
     * bytes.
     */
    private fun medio(bytes: ByteArray = png()): MedioServidor = synchronized(datos) { datos.guardarMedio(bytes, null) }

    /**
     * A post passed no media still gets one new image, so every seeded post has at least one
     * medium in its gallery.
     */
    private fun publicacion(autor: UsuarioServidor, texto: String, vararg medios: MedioServidor, caballos: List<Int> = listOf()): PublicacionServidor =
        synchronized(datos) {
            PublicacionServidor(datos.siguienteId(), autor.id, texto, medios.toList().ifEmpty { listOf(medio()) }).also {
                it.caballos = caballos
                // The post is added before its tags are registered, all under one lock, so a
                // request can never find the tags without the post.
                datos.publicaciones += it
                // Registering the tags here is what lets comment suggestions find them later: the
                // #concurso post seeded in the comments test is how "#conc" completes to
                // "#concurso".
                datos.registrarEtiquetas(texto)
            }
        }

    private fun caballo(dueno: UsuarioServidor, nombre: String) = synchronized(datos) {
        CaballoServidor(datos.siguienteId(), dueno.id, nombre.lowercase(), nombre).also { datos.caballos += it }
    }

    /** A photo or video of the device's gallery. */
    private fun archivo(nombre: String, bytes: ByteArray) =
        File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).apply { mkdirs() }, nombre).apply { writeBytes(bytes) }

    // ---- screen ----

    /** Views with [id] shown on the front screen (dialogs and popups aside), in layout order. */
    private fun <T : View> visibles(id: Int, v: View = frente.window.decorView): List<T> {
        // `isShown` is false when this view or any ancestor is hidden or detached, so a hidden
        // subtree is skipped whole, even where it holds a view with the id.
        if (!v.isShown) return emptyList()
        @Suppress("UNCHECKED_CAST")
        val propia = if (v.id == id) listOf(v as T) else emptyList()
        // This is a depth-first, pre-order walk: a match comes before its descendants, and
        // siblings come in child order.
        return propia + if (v is ViewGroup) (0 until v.childCount).flatMap { visibles<T>(id, v.getChildAt(it)) } else emptyList()
    }

    /**
     * `first()` throws when no list is shown, so a test that expects the empty state checks
     * `visibles` directly instead of going through this.
     */
    private val lista: RecyclerView get() = visibles<RecyclerView>(R.id.listadoPublicaciones).first()
    private val adaptador: PublicacionAdapter get() = lista.adapter as PublicacionAdapter
    private fun ids() = adaptador.publicaciones.map { it.id }

    /** The row of the post with [id] in the list on screen, scrolled into view. */
    private fun fila(id: Int): View {
        // An adapter of type "Inicio" has one item ahead of the posts, so the post at index 0 of
        // `publicaciones` sits at adapter position 1. Other screens use the index as it is.
        val pos = ids().indexOf(id) + if (adaptador.tipo == "Inicio") 1 else 0
        lista.scrollToPosition(pos)
        host.asentar()
        // Only rows attached to the RecyclerView can be found, which is why the list is scrolled
        // and settled first. Rows are matched by the Publicacion model stored in their tag, not by
        // position.
        return (0 until lista.childCount).map { lista.getChildAt(it) }.first { (it.tag as? Publicacion)?.id == id }
    }

    private fun pulsarEn(fila: View, id: Int) = pulsar(fila.findViewById<View>(id))
    private fun textoEn(fila: View, id: Int) = fila.findViewById<TextView>(id).text.toString()
    /** The count beside the heart (or the speech bubble). */
    private fun contador(fila: View, boton: Int) = ((fila.findViewById<ViewGroup>(boton)).getChildAt(1) as TextView).text.toString()

    /** Typing leaves the cursor at the end of the text. */
    private fun teclear(id: Int, texto: String) {
        // Typing and moving the cursor happen before one settle, so whatever the text change
        // schedules sees the final text.
        vista<EditText>(id).apply { setText(texto); setSelection(texto.length) }
        host.asentar()
    }

    /** Lets [ms] pass, e.g. for the 1 s wait before suggestions are looked up. */
    private fun esperar(ms: Long) {
        // Moves the main looper's clock forward by [ms], which runs every delayed task that falls
        // due in that span. The settle afterwards then lets any requests those tasks start finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
        host.asentar()
    }

    /** Glide decodes on threads of its own: give the image a few seconds to arrive. */
    private fun cargada(v: ImageView): Boolean {
        // Tries up to 30 settle rounds and returns as soon as a drawable appears. After the last
        // round it gives one final answer.
        repeat(30) { if (v.drawable != null) return true else host.asentar() }
        return v.drawable != null
    }

    /** A tap on a text lands on it or on the first view around it that takes taps. */
    private fun pulsarTexto(texto: String) {
        // Only matches a TextView that is shown and whose whole text equals [texto]. If no such
        // view exists, `first` throws and the test fails.
        var v: View = todas(frente.window.decorView).first { it is TextView && it.isShown && it.text.toString() == texto }
        // Climbs from the text up through its parents until it reaches a view with a click
        // listener, the way a real tap would be handled.
        while (!v.hasOnClickListeners()) v = v.parent as View
        pulsar(v)
    }
    private fun todas(v: View): List<View> = listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { todas(v.getChildAt(it)) } else emptyList()

    /** The entries of the popup menu on screen (a submenu's list starts with its title). */
    private fun menu(): ListView = todas(shadowOf(app).latestPopupWindow.contentView).filterIsInstance<ListView>().first()
    /**
     * Entries that are not MenuItems, such as a submenu's title header, are dropped, so the result
     * holds only item ids in menu order.
     */
    private fun opciones() = menu().let { m -> (0 until m.adapter.count).mapNotNull { (m.adapter.getItem(it) as? MenuItem)?.itemId } }
    private fun elegir(id: Int) {
        val m = menu()
        // Throws if the menu has no entry with [id], so a missing option fails the test here.
        val pos = (0 until m.adapter.count).first { (m.adapter.getItem(it) as? MenuItem)?.itemId == id }
        // `performItemClick` needs a row view; one is built from the adapter with no view to
        // reuse, just as the list would build it.
        m.performItemClick(m.adapter.getView(pos, null, m), pos, m.adapter.getItemId(pos))
        host.asentar()
    }

    /** Taps a button of the confirmation dialog (_capa). */
    private fun capa(boton: Int) {
        // Always acts on the most recently created dialog, so it must be called while the
        // confirmation is the latest one.
        ShadowDialog.getLatestDialog().findViewById<View>(boton).performClick()
        host.asentar()
    }
    /**
     * Returns null when no dialog was made or when the latest one has been dismissed, so
     * assertions compare against the expected title or null.
     */
    private fun tituloCapa() = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<TextView>(R.id.titulo)?.text?.toString()

    /** A link as the system hands it to the app whose manifest filter takes it. */
    private fun enlace(url: String): Intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).also {
        // Flags 0 means the match comes only from the manifest intent filters; `!!` fails the test
        // if no activity takes the URL.
        val info = app.packageManager.resolveActivity(it, 0)!!.activityInfo
        // Making the intent explicit mirrors what the system delivers after resolving, so
        // `arrancar` starts exactly that activity.
        it.component = ComponentName(info.packageName, info.name)
    }

    private fun compartido(): String {
        // Reads the last intent the app sent out of the app and ignores its request code.
        val (intent, _) = host.externos.last()
        // A share may be wrapped in a chooser, or sent straight to a package; both are reduced to
        // the inner ACTION_SEND intent.
        val envio = if (intent.action == Intent.ACTION_CHOOSER) intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!! else intent
        assertEquals(Intent.ACTION_SEND, envio.action)
        return envio.getStringExtra(Intent.EXTRA_TEXT)!!
    }

    /** Pull to refresh: a finger dragged down the list. */
    /** Texts in the app's language. */
    private fun texto(id: Int) = App.context.getString(id)

    /**
     * Creates the user and stores its account and token on the device, so the app starts already
     * signed in as that user.
     */
    private fun sesion(nombre: String = "ana"): UsuarioServidor = usuario(nombre, sesion = true)
    /**
     * Adds a (follower, followed) pair, so the new user's posts and stories show on [yo]'s feed.
     */
    private fun siguiendo(yo: UsuarioServidor, nombre: String) = usuario(nombre).also { datos.seguimientos += yo.id to it.id }

    // ---- B1 ----

    @Test
    fun inicioMuestraHistoriasYPublicacionesPaginaAPaginaYRecarga() {
        // Beto is the only account ana follows, so he is the only story author and the only poster
        // on her feed.
        val ana = sesion()
        val beto = siguiendo(ana, "beto").apply { avatar = medio().archivo }
        synchronized(datos) { datos.historias += HistoriaServidor(datos.siguienteId(), beto.id, medio()) }
        val antigua = publicacion(beto, "Salto con @ana en #concurso", medio(), medio())
        // This gives 11 posts, with `antigua` the oldest. The first page holds 10, so it has
        // "Paseo 9" down to "Paseo 0" and not `antigua`.
        repeat(10) { publicacion(beto, "Paseo $it") }
        arrancar()
        assertTrue(frente is InicioActivity)
        assertEquals(listOf("beto"), visibles<TextView>(R.id.tvUserName).map { it.text.toString() })
        assertTrue(textos().contains("Paseo 9"))
        assertEquals(10, ids().size)

        // Scrolling to the last item loads the next page, which holds the one remaining post,
        // `antigua`.
        lista.scrollToPosition(adaptador.itemCount - 1)
        host.asentar()
        assertEquals(antigua.id, ids().last())
        val f = fila(antigua.id)
        assertEquals("beto", textoEn(f, R.id.nombreUsuario))
        // The avatar only has an image because beto's avatar was set to a stored medium when he
        // was created.
        assertTrue(cargada(f.findViewById(R.id.avatar)))
        val galeria = f.findViewById<ViewPager>(R.id.galeria)
        // Two media give two gallery pages and two page dots.
        assertEquals(2, galeria.adapter!!.count)
        assertTrue(cargada(galeria.getChildAt(0).findViewById(R.id.image)))
        assertEquals(2, f.findViewById<LinearLayout>(R.id.paginacion).childCount)
        val descripcion = f.findViewById<TextView>(R.id.descripcion).text as Spanned
        // Only the mention and the tag become clickable spans, in the order they appear in the
        // text; the plain words do not.
        assertEquals(listOf("@ana", "#concurso"), descripcion.getSpans(0, descripcion.length, ClickableSpan::class.java)
            .map { descripcion.substring(descripcion.getSpanStart(it), descripcion.getSpanEnd(it)) })

        // This post is created after launch, so only a refresh can bring it onto the feed.
        val nueva = publicacion(beto, "Recién subida")
        // SwipeRefreshLayout only starts a pull when its child cannot scroll further up, so the
        // list goes back to the top before the drag.
        lista.scrollToPosition(0)
        host.asentar()
        tirar(visibles<SwipeRefreshLayout>(R.id.recargarPublicaciones).first())
        assertEquals(nueva.id, ids().first())
        // every request goes through one queue, so its network threads don't pile up request after request
        assertEquals(4, Thread.getAllStackTraces().keys.count { it is NetworkDispatcher })
    }

    // ---- B2 ----

    @Test
    fun meGustaAlternaYLosQueLoDieronSeAbren() {
        val ana = sesion()
        val beto = siguiendo(ana, "beto")
        val carla = usuario("carla")
        val p = publicacion(beto, "Al galope")
        synchronized(datos) { p.amantes += carla.id }
        arrancar()
        var f = fila(p.id)
        // Carla's like was seeded on the server before launch, so the row shows a count of 1 and
        // her name as the last liker.
        assertEquals("1", contador(f, R.id.botonAmar))
        assertEquals("carla", textoEn(f, R.id.tvUltimoAmante2))

        pulsarEn(f, R.id.botonAmar)
        // A like is added at the end of `amantes`, so ana comes after carla.
        assertEquals(listOf(carla.id, ana.id), p.amantes)
        assertEquals("2", contador(f, R.id.botonAmar))
        assertEquals(Color.parseColor("#EF3E36"), f.findViewById<TextView>(R.id.tvIconoAmado).currentTextColor)
        pulsarEn(f, R.id.botonAmar)
        // A second tap takes the like back, on the server and in the count.
        assertEquals(listOf(carla.id), p.amantes)
        assertEquals("1", contador(f, R.id.botonAmar))

        // Liking once more gives two likers, and the row is then looked up again before tapping
        // one of the liker names.
        pulsarEn(f, R.id.botonAmar)
        f = fila(p.id)
        pulsarEn(f, R.id.tvUltimoAmante1)
        assertTrue(frente is UsuariosActivity)
        // The screen opened from a liker's name lists every liker, not only the one tapped.
        assertTrue(textos().containsAll(listOf("ana", "carla")))
    }

    // ---- B3 ----

    @Test
    fun comentariosPaginanSugierenSeEnvianYSeAman() {
        val ana = sesion()
        val beto = siguiendo(ana, "beto")
        publicacion(beto, "Día de #concurso")
        val p = publicacion(beto, "Mirad")
        // The 25 comments are created under a single lock, so the server never serves a partial
        // set.
        val viejos = synchronized(datos) { (1..25).map { ComentarioServidor(datos.siguienteId(), p.id, beto.id, "Comentario $it").also { c -> datos.comentarios += c } } }
        arrancar()
        assertEquals("25", contador(fila(p.id), R.id.botonComentar))
        pulsarEn(fila(p.id), R.id.botonComentar)
        assertTrue(frente is ComentariosActivity)
        val comentarios = vista<RecyclerView>(R.id.listaComentarios)
        // 21 items on the first load and 26 after scrolling to the end: in both counts the adapter
        // holds one item beyond the comments loaded, first 20 and then all 25.
        assertEquals(21, comentarios.adapter!!.itemCount)
        comentarios.scrollToPosition(20)
        host.asentar()
        assertEquals(26, comentarios.adapter!!.itemCount)

        // "@bet" is the last word, and after the one-second wait it is offered as "@beto". Tapping
        // the suggestion swaps in the full name.
        teclear(R.id.cuerpoNuevoComentario, "Bonito @bet")
        esperar(1000)
        pulsarTexto("@beto")
        // `append` keeps the cursor at the end, so "#conc" is the word that gets completed.
        vista<EditText>(R.id.cuerpoNuevoComentario).append("#conc")
        esperar(1000)
        pulsarTexto("#concurso")
        assertEquals("Bonito @beto #concurso", vista<EditText>(R.id.cuerpoNuevoComentario).text.toString())
        pulsar(R.id.enviar)
        assertEquals("Bonito @beto #concurso", datos.comentarios.last().cuerpo)
        comentarios.scrollToPosition(0)
        host.asentar()
        // The newly sent comment is the first row after scrolling back to the top.
        assertEquals("Bonito @beto #concurso", (comentarios.getChildAt(0).findViewById<TextView>(R.id.cuerpoComentario)).text.toString())

        // Row 1 sits just below the new comment, so it is the newest seeded comment, "Comentario
        // 25", which is `viejos.last()`.
        pulsar(comentarios.getChildAt(1).findViewById<View>(R.id.contenedorAmarComentario))
        assertEquals(setOf(ana.id), viejos.last().amantes)

        // a tag with an accented letter is looked up as typed
        synchronized(datos) { datos.registrarEtiquetas("#salón") }
        // "#saló" must be sent as typed, accent included, for "#salón" to be offered.
        teclear(R.id.cuerpoNuevoComentario, "#saló")
        esperar(1000)
        pulsarTexto("#salón")
        assertEquals("#salón", vista<EditText>(R.id.cuerpoNuevoComentario).text.toString())

        // Back right after sending: the look-up that clearing the field schedules runs a second later, behind the feed.
        teclear(R.id.cuerpoNuevoComentario, "Qué buen día hace")
        // Sending clears the field, and the look-up that clearing schedules is still pending when
        // back is pressed.
        pulsar(R.id.enviar)
        host.atras()
        // Waiting one second lets that pending look-up run after the comments screen is gone; the
        // feed must still be in front.
        esperar(1000)
        assertTrue(frente is InicioActivity)
        // 27 is the 25 seeded comments plus the two sent in this test; the "#salón" text was typed
        // but never sent.
        assertEquals("27", contador(fila(p.id), R.id.botonComentar))
    }

    @Test
    fun comentarioVacioNoSeEnviaYUnEnvioFallidoAvisa() {
        val ana = sesion()
        val p = publicacion(ana, "Mía")
        arrancar()
        pulsarEn(fila(p.id), R.id.botonComentar)
        assertTrue(textos().contains(texto(R.string.texto_no_comentarios)))
        // An empty comment sends nothing and leaves the server's list untouched.
        pulsar(R.id.enviar)
        assertTrue(datos.comentarios.isEmpty())

        // The post is removed on the server while its comments screen is still open, so the next
        // send is rejected.
        synchronized(datos) { datos.eliminarPublicacion(p) }
        teclear(R.id.cuerpoNuevoComentario, "Hola")
        pulsar(R.id.enviar)
        // A rejected send shows the connection-error toast and stores nothing.
        assertEquals(texto(R.string.error_conexion), ShadowToast.getTextOfLatestToast())
        assertTrue(datos.comentarios.isEmpty())
    }

    // ---- B4 ----

    private fun abrirSubida() {
        // With every permission already granted, no permission request appears and the upload
        // screen opens the picker straight away.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        pulsar(R.id.botonMenuSubir)
        assertTrue(frente is SubidaActivity)
        // 553 is the request code the upload screen uses to launch the picker. The tests use it to
        // tell that the picker was opened again.
        assertEquals(553, host.externos.last().second)
    }

    /**
     * `archivos[0]` becomes the clip's first item and the rest are added after it, which is how a
     * multi-select result arrives.
     */
    private fun elegirArchivos(vararg archivos: File) = host.responder(Activity.RESULT_OK, Intent().apply {
        clipData = ClipData.newRawUri("", Uri.fromFile(archivos[0])).apply { archivos.drop(1).forEach { addItem(ClipData.Item(Uri.fromFile(it))) } }
    })

    @Test
    fun publicarFotosConTextoLugarYCaballo() {
        val ana = sesion()
        val rayo = caballo(ana, "Rayo")
        arrancar()
        abrirSubida()
        elegirArchivos(archivo("uno.png", png()), archivo("dos.png", png()))
        // Two chosen photos give two gallery pages and two page dots on the editor.
        assertEquals(2, vista<ViewPager>(R.id.galeria).adapter!!.count)
        assertEquals(2, vista<LinearLayout>(R.id.paginacion).childCount)
        teclear(R.id.inputDescripcion, "Entreno de #doma")
        teclear(R.id.inputUbicacion, "Sevilla")
        // The wait lets the place look-up run. That look-up fails because of the Places client
        // Prueba installs, and the typed "Sevilla" is what gets stored.
        esperar(1000)
        pulsar(R.id.agregarCaballoEtiquetado)
        assertTrue(frente is CaballosActivity)
        // Rayo is ana's only horse, so the first row of the list is him. Choosing it returns to
        // the editor.
        pulsar(vista<RecyclerView>(R.id.listado).getChildAt(0).findViewById<View>(R.id.seleccionar))
        assertTrue(frente is SubidaActivity)
        assertEquals("Rayo", vista<LinearLayout>(R.id.listaCaballosEtiquetados).getChildAt(0).findViewById<TextView>(R.id.nombre).text.toString())
        // the backend's gateway answers with an error page: nothing is published and the editor stays
        val pg = pasarela()
        // Every request now reaches the error page, so the post must not be created and the editor
        // must stay in front.
        pulsarTexto(texto(R.string.publicar))
        assertTrue(frente is SubidaActivity)
        assertTrue(datos.publicaciones.isEmpty())
        // The gateway is stopped and the app pointed back at the real server before the next
        // attempt.
        pg.stop(0)
        App.apiUrl = servidor.url
        // a send that fails leaves the screen free to leave or send again
        val token = ana.token
        // With the token changed, the server refuses ana's requests, so this attempt fails for a
        // different reason than the gateway.
        synchronized(datos) { ana.token = "caducado" }
        pulsarTexto(texto(R.string.publicar))
        assertTrue(frente is SubidaActivity)
        // After a failed send the loading overlay is hidden again, so the screen can be left or
        // used to send again.
        assertEquals(View.GONE, vista<View>(R.id.contenedorCargador).visibility)
        host.atras()
        assertEquals(texto(R.string.subida_mensaje_alert_titulo), tituloCapa())
        // Accepting this dialog leaves the editor open, which the next tap on publish relies on.
        capa(R.id.botonAceptar)
        synchronized(datos) { ana.token = token }
        pulsarTexto(texto(R.string.publicar))

        // `single()` checks that the failed attempts left nothing behind and the last attempt
        // created exactly one post.
        val p = datos.publicaciones.single()
        assertEquals(ana.id, p.usuarioId)
        assertEquals("Entreno de #doma", p.descripcion)
        // Both picked PNG files are stored as media of type "imagen".
        assertEquals(listOf("imagen", "imagen"), p.medios.map { it.tipo })
        assertEquals("Sevilla", p.ubicacion?.nombre)
        assertEquals(listOf(rayo.id), p.caballos)
        assertTrue(frente is InicioActivity)
        assertEquals(listOf(p.id), ids())
        pulsar(R.id.botonMenuPerfil)
        assertEquals(listOf(p.id), ids())
        // The profile shows the same single post, but laid out as a grid.
        assertTrue(adaptador.esGrid)
    }

    @Test
    fun subidaConVideoRecortadoYSusCancelaciones() {
        sesion()
        arrancar()
        pulsar(R.id.botonMenuSubir)
        // Refusing every requested permission leaves the user on the feed without opening the
        // picker.
        responderPermisos { false }
        assertTrue(frente is InicioActivity)
        // the camera granted and storage refused: the picker opens
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        pulsar(R.id.botonMenuSubir)
        // Only the first requested permission is granted here, and that is enough for the picker
        // to open.
        responderPermisos { it == 0 }
        assertEquals(553, host.externos.last().second)
        // Cancelling the picker returns to the feed, whichever way the picker was reached.
        host.responder(Activity.RESULT_CANCELED, null)
        assertTrue(frente is InicioActivity)
        abrirSubida()
        host.responder(Activity.RESULT_CANCELED, null)
        assertTrue(frente is InicioActivity)

        abrirSubida()
        val video = archivo("paseo.mp4", mp4)
        elegirArchivos(video)
        // Choosing a video opens the trimmer rather than returning straight to the editor.
        assertTrue(frente is TrimmerActivity)
        pulsar(R.id.atras)
        assertTrue(frente is SubidaActivity)
        // Leaving the trimmer with its back button opens the picker again, which the new 553 entry
        // shows.
        assertEquals(553, host.externos.last().second)
        // a video the trimmer can't read takes the user back to the picker
        val perdido = archivo("perdido.mp4", mp4)
        elegirArchivos(perdido)
        assertTrue(frente is TrimmerActivity)
        // The file is deleted while the trimmer is open, so saving finds nothing to read.
        perdido.delete()
        val selectores = host.externos.size
        pulsar(R.id.save)
        assertTrue(frente is SubidaActivity)
        // Exactly one more outgoing intent means the picker was launched once more.
        assertEquals(selectores + 1, host.externos.size)
        elegirArchivos(video)
        pulsar(R.id.save)
        assertTrue(frente is SubidaActivity)
        // A player for the trimmed video is registered under "subida-0-0".
        assertNotNull(App.repoductores["subida-0-0"])

        host.atras()
        assertEquals(texto(R.string.subida_mensaje_alert_titulo), tituloCapa())
        // As in the photo test, accepting keeps the editor, and the publish below succeeds.
        capa(R.id.botonAceptar)
        assertTrue(frente is SubidaActivity)
        pulsarTexto(texto(R.string.publicar))
        assertEquals(listOf("video"), datos.publicaciones.single().medios.map { it.tipo })
        // The stored file's bytes equal the picked file's, so the upload keeps the video
        // unchanged.
        assertEquals(mp4.toList(), datos.archivos[datos.publicaciones.single().medios[0].archivo]!!.toList())
    }

    // ---- B5, B6 ----

    @Test
    fun editarMiPublicacion() {
        val ana = sesion()
        val rayo = caballo(ana, "Rayo")
        val trueno = caballo(ana, "Trueno")
        val p = publicacion(ana, "Antes", caballos = listOf(rayo.id))
        // Locked like the seed helpers because the server may be serving the feed at the same
        // time.
        synchronized(datos) { p.ubicacion = datos.ubicacion("Madrid", 0.0, 0.0) }
        arrancar()
        pulsarEn(fila(p.id), R.id.botonMas)
        // The owner's menu offers edit and delete, but not report.
        assertTrue(opciones().containsAll(listOf(R.id.editar_publicacion, R.id.eliminar_publicacion)))
        assertFalse(R.id.reportar in opciones())
        elegir(R.id.editar_publicacion)
        assertTrue(frente is SubidaActivity)
        assertEquals("Antes", vista<EditText>(R.id.inputDescripcion).text.toString())
        assertEquals("Madrid", vista<EditText>(R.id.inputUbicacion).text.toString())
        val etiquetados = vista<LinearLayout>(R.id.listaCaballosEtiquetados)
        assertEquals("Rayo", etiquetados.getChildAt(0).findViewById<TextView>(R.id.nombre).text.toString())

        teclear(R.id.inputDescripcion, "Después")
        teclear(R.id.inputUbicacion, "Toledo")
        // Removing Rayo's chip and then picking Trueno by name replaces one tagged horse with the
        // other.
        pulsar(etiquetados.getChildAt(0).findViewById<View>(R.id.eliminarElemento))
        pulsar(R.id.agregarCaballoEtiquetado)
        val filas = vista<RecyclerView>(R.id.listado)
        pulsar((0 until filas.childCount).map { filas.getChildAt(it) }.first { it.findViewById<TextView>(R.id.nombre)?.text == "Trueno" }.findViewById<View>(R.id.seleccionar))
        // the backend's gateway answers with an error page: the post stays as it was and the editor open
        val pg = pasarela()
        // The edit goes to the gateway's error page, so the server copy keeps its old text.
        pulsarTexto(texto(R.string.subida_editar))
        assertTrue(frente is SubidaActivity)
        assertEquals("Antes", p.descripcion)
        pg.stop(0)
        App.apiUrl = servidor.url
        // a save that fails leaves the screen free to save again
        val token = ana.token
        synchronized(datos) { ana.token = "caducado" }
        pulsarTexto(texto(R.string.subida_editar))
        assertTrue(frente is SubidaActivity)
        assertEquals(View.GONE, vista<View>(R.id.contenedorCargador).visibility)
        // A save refused for an expired token also leaves the post unchanged and hides the loading
        // overlay.
        assertEquals("Antes", p.descripcion)
        synchronized(datos) { ana.token = token }
        pulsarTexto(texto(R.string.subida_editar))

        assertEquals("Después", p.descripcion)
        assertEquals("Toledo", p.ubicacion?.nombre)
        assertEquals(listOf(trueno.id), p.caballos)
        assertTrue(frente is InicioActivity)
        // After the save the app is back on the feed, and the row shows the new description.
        assertEquals("Después", textoEn(fila(p.id), R.id.descripcion))
    }

    @Test
    fun eliminarMiPublicacionTrasConfirmar() {
        val ana = sesion()
        val p = publicacion(ana, "Borrable")
        arrancar()
        pulsarEn(fila(p.id), R.id.botonMas)
        elegir(R.id.eliminar_publicacion)
        assertEquals(texto(R.string.confirmacion_eliminar), tituloCapa())
        // Cancelling the confirmation keeps the post on screen and on the server.
        capa(R.id.botonCancelar)
        assertEquals(listOf(p.id), ids())
        assertEquals(1, datos.publicaciones.size)

        pulsarEn(fila(p.id), R.id.botonMas)
        elegir(R.id.eliminar_publicacion)
        capa(R.id.botonAceptar)
        // Once the last post is deleted, the list is hidden and the empty-state view is shown
        // instead.
        assertTrue(visibles<View>(R.id.listadoPublicaciones).isEmpty())
        assertEquals(1, visibles<View>(R.id.noPublicaciones).size)
        assertTrue(datos.publicaciones.isEmpty())
    }

    // ---- B7, B8 ----

    @Test
    fun denunciarConCadaMotivo() {
        val ana = sesion()
        val p = publicacion(siguiendo(ana, "beto"), "Dudosa")
        arrancar()
        for (motivo in listOf(R.id.esPublicidad, R.id.noDeberiaEstar, R.id.noMeGusta)) {
            pulsarEn(fila(p.id), R.id.botonMas)
            // Someone else's post offers no delete option, only a report.
            assertFalse(R.id.eliminar_publicacion in opciones())
            // "Report" opens a submenu, and the reason is then picked from that submenu's list.
            elegir(R.id.reportar)
            elegir(motivo)
            assertEquals(texto(R.string.publicacion_reportada), ShadowToast.getTextOfLatestToast())
        }
        // One report per reason is stored, in the order the reasons were picked.
        assertEquals(listOf("es_publicidad", "no_deberia_estar", "no_me_gusta"), datos.reportes.map { it.motivo })
        // Every report records the post as its object (its id as a Long), with type "publicacion"
        // and ana as author.
        assertTrue(datos.reportes.all { it.tipo == "publicacion" && it.objetoId == p.id.toLong() && it.autorId == ana.id })
    }

    @Test
    fun ocultarLaQueEtiquetaAMiCaballoYDescartarUnaPatrocinada() {
        val ana = sesion()
        val rayo = caballo(ana, "Rayo")
        val p = publicacion(siguiendo(ana, "beto"), "Con tu caballo", caballos = listOf(rayo.id))
        // Setting `promocionadaId` marks the post as promoted, so its row shows the sponsored
        // label and offers "not interested".
        val anuncio = publicacion(usuario("tienda"), "Piensos").apply { promocionadaId = 77L }
        arrancar()
        pulsarEn(fila(p.id), R.id.botonMas)
        // For a post that tags ana's horse and is not hidden, only the hide option shows. "Not
        // interested" is missing because the post is not promoted.
        assertFalse(R.id.permitida in opciones())
        assertFalse(R.id.no_me_interesa in opciones())
        elegir(R.id.no_permitida)
        // Hiding records ana in the post's `ocultaPor`, and allowing it again clears her.
        assertEquals(setOf(ana.id), p.ocultaPor)
        pulsarEn(fila(p.id), R.id.botonMas)
        assertFalse(R.id.no_permitida in opciones())
        elegir(R.id.permitida)
        assertTrue(p.ocultaPor.isEmpty())

        val f = fila(anuncio.id)
        assertTrue(f.findViewById<View>(R.id.tvPatrocinada).isShown)
        pulsarEn(f, R.id.botonMas)
        elegir(R.id.no_me_interesa)
        capa(R.id.botonAceptar)
        // After confirming, the promoted post leaves the list, and the server records the pair
        // (ana, 77).
        assertFalse(anuncio.id in ids())
        assertEquals(setOf(ana.id to 77L), datos.ignoradas)
    }

    // ---- B9, B10 ----

    @Test
    fun porEtiquetaPorLugarYDesdeLaRejillaDelPerfil() {
        val ana = sesion()
        val beto = siguiendo(ana, "beto")
        val otra = publicacion(usuario("carla"), "Fuera del muro #doma")
        val p = publicacion(beto, "Clase de #doma")
        synchronized(datos) { p.ubicacion = datos.ubicacion("Jerez", 0.0, 0.0) }
        val mias = (1..4).map { publicacion(ana, "Mía $it") }
        arrancar()
        val descripcion = fila(p.id).findViewById<TextView>(R.id.descripcion)
        (descripcion.text as Spanned).getSpans(0, descripcion.length(), ClickableSpan::class.java).single().onClick(descripcion)
        host.asentar()
        assertTrue(frente is EtiquetaActivity)
        assertTrue(textos().contains("#doma"))
        // The tag screen also lists carla's post, which is not on ana's feed, after the newer one
        // by beto.
        assertEquals(listOf(p.id, otra.id), ids())
        host.atras()

        pulsarEn(fila(p.id), R.id.ubicacion)
        assertTrue(frente is UbicacionActivity)
        // The place screen shows the place name with a leading "#" and only the post set there.
        assertTrue(textos().contains("#Jerez"))
        assertEquals(listOf(p.id), ids())
        host.atras()

        pulsar(R.id.botonMenuPerfil)
        // The profile lists ana's four posts with the newest first.
        assertEquals(mias.reversed().map { it.id }, ids())
        lista.scrollToPosition(2)
        host.asentar()
        // The third cell of the grid opens a list screen with the same posts, scrolled to that
        // same position.
        pulsar(lista.findViewHolderForAdapterPosition(2)!!.itemView)
        assertTrue(frente is PublicacionesActivity)
        assertEquals(mias.reversed().map { it.id }, ids())
        assertEquals(2, (lista.layoutManager as androidx.recyclerview.widget.LinearLayoutManager).findFirstVisibleItemPosition())
        assertFalse(adaptador.esGrid)
        // back from another screen the list stays where the user left it
        pulsarEn(fila(mias[3].id), R.id.botonComentar)
        assertTrue(frente is ComentariosActivity)
        host.atras()
        assertTrue(frente is PublicacionesActivity)
        // `fila` scrolled the list to `mias[3]`, which is at position 0. Coming back from the
        // comments keeps position 0.
        assertEquals(0, (lista.layoutManager as androidx.recyclerview.widget.LinearLayoutManager).findFirstVisibleItemPosition())
    }

    @Test
    fun caballosEtiquetadosEnUnaPublicacion() {
        val ana = sesion()
        val carla = usuario("carla")
        val p = publicacion(siguiendo(ana, "beto"), "Los dos", caballos = listOf(caballo(carla, "Rayo").id, caballo(carla, "Luna").id))
        arrancar()
        val f = fila(p.id)
        // The tagged horse names are joined with ", " in the order the post lists them.
        assertEquals("Rayo, Luna", textoEn(f, R.id.caballosEtiquetados))
        pulsarEn(f, R.id.caballosEtiquetados)
        assertTrue(frente is CaballosActivity)
        assertTrue(textos().containsAll(listOf("Rayo", "Luna")))
    }

    // ---- B11 ----

    @Test
    fun compartirUnaPublicacionYAbrirSuEnlace() {
        val ana = sesion()
        val p = publicacion(siguiendo(ana, "beto"), "Para compartir")
        arrancar()
        pulsarEn(fila(p.id), R.id.botonMas)
        elegir(R.id.compartir)
        val url = compartido()
        // The shared text is the post's public link, built from its id.
        assertEquals("https://www.app-ejemplo.example/publicaciones/${p.id}", url)
        for ((opcion, paquete) in listOf(R.id.compartirFacebook to "com.facebook.katana", R.id.compartirWhatsapp to "com.whatsapp")) {
            pulsarEn(fila(p.id), R.id.botonMas)
            elegir(opcion)
            // Each of these options sends the share to a specific package, with the same link as
            // the plain share.
            assertEquals(paquete, host.externos.last().first.`package`)
            assertEquals(url, compartido())
        }

        arrancar(enlace(url))
        // Opening the link starts the post's detail screen, showing only that post.
        assertTrue(frente is PublicacionDetalleActivity)
        assertEquals(listOf(p.id), ids())
        assertTrue(textos().contains("Para compartir"))
        host.atras()
        // Back from a detail screen opened by link leads to the feed.
        assertTrue(frente is InicioActivity)
    }

    @Test
    fun compartirUsuarioYCaballoYEnlacesAlgoQueYaNoExiste() {
        val ana = sesion()
        val beto = siguiendo(ana, "beto")
        val rayo = caballo(beto, "Rayo")
        val p = publicacion(beto, "Mi caballo", caballos = listOf(rayo.id))
        arrancar()
        pulsarEn(fila(p.id), R.id.nombreUsuario)
        assertTrue(frente is PerfilUsuarioActivity)
        pulsar(R.id.perfilCompartir)
        elegir(R.id.compartir)
        val usuarioUrl = compartido()
        // A user's profile shares a link to that user's page, built from the user's id.
        assertEquals("https://www.app-ejemplo.example/usuarios/${beto.id}", usuarioUrl)
        host.atras()

        pulsarEn(fila(p.id), R.id.caballosEtiquetados)
        pulsar(vista<RecyclerView>(R.id.listado).getChildAt(0))
        assertTrue(frente is PerfilCaballoActivity)
        pulsar(R.id.perfilCompartir)
        elegir(R.id.compartir)
        val caballoUrl = compartido()
        // A horse's link uses another domain and path, built from the horse's id.
        assertEquals("https://www.perfiles-hipicos.example/caballos/${rayo.id}", caballoUrl)

        arrancar(enlace(usuarioUrl))
        assertTrue(frente is PerfilUsuarioActivity)
        assertTrue(textos().contains("beto"))
        arrancar(enlace(caballoUrl))
        assertTrue(frente is PerfilCaballoActivity)
        // The horse profile shows the handle made from the lowercased name given in `caballo()`.
        assertTrue(textos().contains("@rayo"))

        // No post, user or horse is created with id 999 in this test, so each link points to
        // nothing on the server.
        for ((url, error) in listOf("https://www.app-ejemplo.example/publicaciones/999" to R.string.compartir_error_publicacion,
                "https://www.app-ejemplo.example/usuarios/999" to R.string.compartir_error_usuario,
                "https://www.perfiles-hipicos.example/caballos/999" to R.string.compartir_error_caballo)) {
            arrancar(enlace(url))
            assertEquals(texto(error), ShadowToast.getTextOfLatestToast())
            // Each of these links shows its own error toast and ends on the feed.
            assertTrue(frente is InicioActivity)
        }
    }

    // ---- B12 ----

    @Test
    fun silenciarYActivarElSonidoDeLosVideos() {
        val ana = sesion()
        val p = publicacion(siguiendo(ana, "beto"), "Vídeo", medio(mp4))
        val q = publicacion(siguiendo(ana, "carla"), "Foto y vídeo", medio(), medio(mp4))
        arrancar()
        val f = fila(p.id)
        // Feed players are keyed by a string ending in "-<post id>-<medium index>", so this picks
        // the player of p's only video.
        val player = App.repoductores.entries.single { it.key.endsWith("-${p.id}-0") }.value
        // Videos start muted, because Prueba sets `areVideoMuted` to true before each test.
        assertEquals(0f, player.volume)
        assertTrue(f.findViewById<View>(R.id.tvMute).isShown)
        pulsarEn(f, R.id.tvMute)
        // The mute button switches the app-wide flag as well as this player's volume.
        assertFalse(App.areVideoMuted.value!!)
        assertEquals(1f, player.volume)
        pulsarEn(f, R.id.tvMute)
        assertEquals(0f, player.volume)
        // swiping a post over to its video: the gallery stays on that page and the mute button shows
        assertFalse(fila(q.id).findViewById<View>(R.id.tvMute).isShown)
        fila(q.id).findViewById<ViewPager>(R.id.galeria).currentItem = 1
        host.asentar()
        // After settling, the gallery still shows the video page and not its first page, and the
        // mute button is shown.
        assertEquals(1, fila(q.id).findViewById<ViewPager>(R.id.galeria).currentItem)
        assertTrue(fila(q.id).findViewById<View>(R.id.tvMute).isShown)
    }

    // ---- guests ----

    @Test
    fun unInvitadoVeElMuroPeroNoPuedeActuar() {
        val p = publicacion(usuario("beto"), "Pública")
        arrancar()
        // With no stored account, the app starts signed out, and this button enters as a guest.
        pulsar(R.id.verApp)
        assertTrue(frente is InicioActivity)
        assertEquals(listOf(p.id), ids())
        // A guest gets no stories row.
        assertFalse(visibles<View>(R.id.rvHistorias).isNotEmpty())
        for (boton in listOf(R.id.botonAmar, R.id.botonComentar, R.id.botonMas)) {
            pulsarEn(fila(p.id), boton)
            assertEquals(texto(R.string.necesitas_una_cuenta), tituloCapa())
            // Each dialog is dismissed so that the next button's dialog is the latest one.
            ShadowDialog.getLatestDialog().dismiss()
        }
        pulsar(R.id.botonMenuSubir)
        assertEquals(texto(R.string.necesitas_una_cuenta), tituloCapa())
        // None of the guest's taps reached the server, so the post still has no likes.
        assertTrue(p.amantes.isEmpty())
    }
}
