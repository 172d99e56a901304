/*
 * Runs the profile and horse screens under Robolectric and checks both what is shown and what ends
 * up stored in datos. Each test first seeds users, horses, follows and posts in datos. It then
 * opens the app either from the launcher through miPerfil or from a shared link through enlace,
 * and moves between screens with pulsar, tocar and escribir. The private helpers find views by
 * their visible text and climb to whatever handles the tap: a clickable parent, a list row or a
 * popup menu's adapter. Assertions read frente, the activity in front, once host.asentar has run
 * after work a tap starts.
 */
package eu.selnodex.luxequus

import android.Manifest
import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import eu.selnodex.luxequus.activities.InicioActivity
import eu.selnodex.luxequus.activities.bienvenida.SplashActivity
import eu.selnodex.luxequus.activities.caballo.CaballoDetalleActivity
import eu.selnodex.luxequus.activities.caballo.DisciplinasPerfilActivity
import eu.selnodex.luxequus.activities.caballo.FormularioCaballoActivity
import eu.selnodex.luxequus.activities.caballo.OrdenableCaballosActivity
import eu.selnodex.luxequus.activities.caballo.OrigenesPerfilActivity
import eu.selnodex.luxequus.activities.caballo.PerfilCaballoActivity
import eu.selnodex.luxequus.activities.usuario.IniciarSesionActivity
import eu.selnodex.luxequus.activities.usuario.PerfilUsuarioActivity
import eu.selnodex.luxequus.activities.usuario.RegistrarseActivity
import eu.selnodex.luxequus.activities.usuario.UsuarioDetalleActivity
import eu.selnodex.luxequus.activities.usuario.UsuariosActivity
import eu.selnodex.luxequus.adapters.publicacion.PublicacionAdapter
import eu.selnodex.luxequus.fragments.PerfilUsuarioFragment
import eu.selnodex.luxequus.servidor.Caballo as CaballoServidor
import eu.selnodex.luxequus.servidor.Publicacion as PublicacionServidor
import eu.selnodex.luxequus.servidor.Usuario as UsuarioServidor
import eu.selnodex.luxequus.tools.App
import io.apptik.widget.MultiSlider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.text.SimpleDateFormat
import java.util.TimeZone

/** Issue 10: profiles and horses (jobs D1-D10). */
class PerfilesTest : Prueba() {

    // ---- helpers ----

    private fun caballo(dueno: UsuarioServidor, nombre: String) =
        CaballoServidor(datos.siguienteId(), dueno.id, nombre.lowercase(), nombre).also {
            // orden counts the owner's horses already in datos, so it must run before the add on
            // the next line. The first horse of an owner gets 0, the second 1, and so on; d10
            // reads and rewrites exactly this order.
            it.orden = datos.caballos.count { c -> c.propietarioId == dueno.id }
            datos.caballos += it
        }

    /**
     * Each call rewrites the same file with a new 40 by 30 pixel JPEG at quality 90, so callers
     * always get a real, decodable image; a later call overwrites the earlier file.
     */
    private fun foto() = File(app.filesDir, "foto.jpg").apply {
        outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
    }

    /**
     * The post carries one media entry saved from the photo's bytes as image/jpeg and tags the
     * given horses by id. With no horses passed the list is empty, which is how d5 makes one post
     * about Luna and one that is not.
     */
    private fun publicacion(autor: UsuarioServidor, vararg caballos: CaballoServidor) =
        PublicacionServidor(datos.siguienteId(), autor.id, "Paseo", listOf(datos.guardarMedio(foto().readBytes(), "image/jpeg")))
            .also { p -> p.caballos = caballos.map { it.id }; datos.publicaciones += p }

    /** Opens a shared link as the browser would hand it to the app. */
    private fun enlace(url: String) = arrancar(Intent(Intent.ACTION_VIEW, Uri.parse(url)).setClassName(app, SplashActivity::class.java.name))

    /** From the launcher to the profile tab. */
    private fun miPerfil() {
        arrancar()
        pulsar(R.id.botonMenuPerfil)
    }

    /**
     * Formats through the activity in front, so strings with placeholders, such as
     * perfil_nombre_caballo with the owner's name, are compared exactly as the screen renders
     * them.
     */
    private fun s(id: Int, vararg args: Any): String = frente.getString(id, *args)

    private fun buscar(v: View, texto: String): View? = when {
        // A view that isShown reports as not shown is cut off with its whole subtree, so text on
        // gone views or covered screens never matches.
        !v.isShown -> null
        // Only an exact match of the whole text counts; a TextView containing texto as part of
        // longer text is not returned.
        v is TextView && v.text.toString() == texto -> v
        // Depth-first in child order: the first non-null hit wins, so when two visible views show
        // the same text, the earlier one in the tree is used.
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { buscar(v.getChildAt(it), texto) }
        else -> null
    }

    /** Taps what shows [texto]: the view itself or the nearest parent that takes the click. */
    private fun tocar(texto: String) {
        // The error lists textos(), so a failed lookup reports what the screen did hold.
        var v = buscar(frente.window.decorView, texto) ?: error("\"$texto\" no está en ${textos()}")
        // Row text is usually a plain TextView inside a clickable layout, so the loop climbs to
        // the first ancestor with a click listener. If none has one, the climb reaches the window
        // root, whose parent is not a View, and the cast throws.
        while (!v.hasOnClickListeners()) v = v.parent as View
        pulsar(v)
    }

    /** The row of a list that shows [texto]. */
    private fun fila(texto: String): View {
        var v = buscar(frente.window.decorView, texto) ?: error("\"$texto\" no está en ${textos()}")
        // Stops at the direct child of the RecyclerView, the item view that d6 and arrastrar take
        // buttons and positions from. Text outside any RecyclerView ends in a failed cast.
        while (v.parent !is RecyclerView) v = v.parent as View
        return v
    }

    /**
     * Each counter group holds its number in the first child. The result is a string, so one
     * follower gives "1", not 1.
     */
    private fun contador(id: Int) = (vista<ViewGroup>(id).getChildAt(0) as TextView).text.toString()

    private fun dialogoAceptar(aceptar: Boolean) {
        // Acts only on the most recently shown dialog: true taps botonAceptar, false taps
        // botonCancelar.
        pulsar(ShadowDialog.getLatestDialog().findViewById<View>(if (aceptar) R.id.botonAceptar else R.id.botonCancelar))
    }

    /** The windows on screen, the newest last (a popup menu is one). */
    private fun ventanas(): List<View> {
        // A popup menu has its own window outside the activity's decor view, so buscar on frente
        // cannot reach it. This reads the private mViews list of WindowManagerGlobal's singleton
        // by reflection, and the ArrayList copy keeps the result fixed if windows open or close
        // later.
        val global = Class.forName("android.view.WindowManagerGlobal")
        @Suppress("UNCHECKED_CAST")
        return ArrayList(global.getDeclaredField("mViews").apply { isAccessible = true }.get(global.getMethod("getInstance").invoke(null)) as List<View>)
    }

    /** Taps [texto] in the popup menu on screen. */
    private fun tocarEnMenu(texto: String) {
        // Only the newest window is searched, so this must run right after the menu opens, as d4
        // does after pulsar(cabeceraMas()).
        var fila = buscar(ventanas().last(), texto) ?: error("\"$texto\" no está en ${host.textos(ventanas().last())}")
        // Menu entries react to the list's item click, not to listeners on the row. The climb
        // therefore stops at the AdapterView's child, and performItemClick is given that row's
        // position and its adapter id.
        while (fila.parent !is AdapterView<*>) fila = fila.parent as View
        val lista = fila.parent as AdapterView<*>
        val i = lista.getPositionForView(fila)
        lista.performItemClick(fila, i, lista.getItemIdAtPosition(i))
        host.asentar()
    }

    /** Picks the entry [id] in one of the form's choice screens and goes back with it. */
    private fun elegir(boton: Int, id: Int) {
        pulsar(boton)
        // The choice screen's radio buttons are found by a view id equal to the entry's id.
        // elegir(R.id.editarSexo, 2) therefore picks entry 2, which is the sexoId that d6 expects
        // on the saved horse.
        pulsar(frente.findViewById<RadioButton>(id))
        // The choice reaches the form only by leaving through the screen's own back button.
        pulsar(R.id.atras)
    }

    /**
     * The header's last child is taken as the "more" button. For a guest the row is empty, and
     * getChildAt(-1) then returns null.
     */
    private fun cabeceraMas() = vista<LinearLayout>(R.id.accionesCabecera).let { it.getChildAt(it.childCount - 1) }

    /**
     * Reads the horse name from each child of caballosUsuario in layout order. d8, d9 and d10 use
     * this to check both which horses remain and the order they are shown in.
     */
    private fun nombresDeCaballos() =
        vista<ViewGroup>(R.id.caballosUsuario).let { l -> (0 until l.childCount).map { l.getChildAt(it).findViewById<TextView>(R.id.nombre_caballo).text.toString() } }

    // ---- D1-D10 ----

    @Test
    fun d1MiPerfil() {
        // yo is the signed-in user whose own profile opens; ana and beto exist only to stand on
        // either side of a follow.
        val yo = usuario("yo", sesion = true).apply { nombre = "Yo Jinete"; descripcion = "Salto y doma" }
        val ana = usuario("ana").apply { nombre = "Ana" }
        val beto = usuario("beto").apply { nombre = "Beto" }
        // Pairs are follower to followed, as d3 confirms when yo follows ana. Here ana follows yo
        // and yo follows beto, giving one follower and one followed.
        datos.seguimientos += ana.id to yo.id
        datos.seguimientos += yo.id to beto.id
        caballo(yo, "Rayo")
        publicacion(yo)
        miPerfil()
        assertTrue(textos().containsAll(listOf("Yo Jinete", "Salto y doma", "Rayo", s(R.string.perfil_editar))))
        // The single post seeded above must appear both in the counter and in the profile's
        // adapter.
        assertEquals("1", vista<TextView>(R.id.tvPublicacionesCont).text.toString())
        assertEquals(listOf("1", "1"), listOf(contador(R.id.seguidores), contador(R.id.seguidos)))
        assertEquals(1, (vista<RecyclerView>(R.id.listadoPublicaciones).adapter as PublicacionAdapter).publicaciones.size)
        pulsar(R.id.seguidores)
        // The followers list must hold Ana and not Beto, so the two lists are shown not to be
        // mixed up.
        assertTrue(frente is UsuariosActivity && "Ana" in textos() && "Beto" !in textos())
        pulsar(R.id.atras)
        pulsar(R.id.seguidos)
        assertTrue(frente is UsuariosActivity && "Beto" in textos() && "Ana" !in textos())
    }

    @Test
    fun d2PerfilDeOtroYSusDetalles() {
        usuario("yo", sesion = true)
        // Every contact field is filled so the details screen has a row for each, and all four
        // links can be tapped below.
        val ana = usuario("ana").apply { nombre = "Ana"; descripcion = "Amazona"; web = "ana.example"; telefono = "600111222"; instagram = "@ana_h"; telegram = "@ana_t" }
        caballo(ana, "Luna")
        enlace("https://www.app-ejemplo.example/usuarios/${ana.id}")
        assertTrue(frente is PerfilUsuarioActivity)
        assertTrue(textos().containsAll(listOf("@ana", "Ana", "Amazona", "Luna", s(R.string.perfil_seguir))))
        // turned on its side, the screen shows the profile once
        host.pila.last().controller.recreate()
        host.asentar()
        // Recreation must not stack a second profile fragment over the restored one; counting
        // PerfilUsuarioFragment instances catches a duplicate.
        assertEquals(1, (frente as PerfilUsuarioActivity).supportFragmentManager.fragments.count { it is PerfilUsuarioFragment })
        pulsar(R.id.perfilInfo)
        assertTrue(frente is UsuarioDetalleActivity && "@ana" in textos())
        tocar(s(R.string.rotulo_web))
        tocar(s(R.string.rotulo_instagram))
        tocar(s(R.string.rotulo_telegram))
        // host.externos keeps outgoing intents in order. The expected URIs show the web address
        // getting an http scheme and the Instagram and Telegram handles losing their leading @.
        assertEquals(listOf("http://ana.example", "http://instagram.com/ana_h", "https://telegram.me/ana_t"),
            host.externos.map { it.first.data.toString() })
        // the first call asks for the permission; with it granted, the dialer is called
        shadowOf(app).denyPermissions(Manifest.permission.CALL_PHONE)
        tocar(s(R.string.rotulo_telefono))
        // With the permission denied, the tap must request CALL_PHONE and start no ACTION_CALL
        // intent.
        assertTrue(Manifest.permission.CALL_PHONE in shadowOf(frente).lastRequestedPermission.requestedPermissions)
        assertTrue(host.externos.none { it.first.action == Intent.ACTION_CALL })
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE)
        tocar(s(R.string.rotulo_telefono))
        // Only after the grant does a second tap start ACTION_CALL. The expected data is the tel:
        // scheme, a space, then the stored number, exactly as asserted.
        host.externos.last().first.let { assertEquals(Intent.ACTION_CALL to "tel: 600111222", it.action to it.data.toString()) }
    }

    @Test
    fun d3SeguirYDejarDeSeguirUsuarioYCaballo() {
        val yo = usuario("yo", sesion = true)
        val ana = usuario("ana")
        val luna = caballo(ana, "Luna")
        val rayo = caballo(ana, "Rayo")
        // yo already follows Rayo before any screen opens; the last part of this test depends on
        // it.
        datos.seguimientosCaballos += yo.id to rayo.id
        enlace("https://www.app-ejemplo.example/usuarios/${ana.id}")
        // On another user's profile perfilAccion is the follow button. One tap adds the pair yo to
        // ana, flips the label and raises the follower counter to 1.
        pulsar(R.id.perfilAccion)
        assertTrue((yo.id to ana.id) in datos.seguimientos)
        assertEquals(s(R.string.perfil_dejar_de_seguir) to "1", vista<TextView>(R.id.perfilAccion).text.toString() to contador(R.id.seguidores))
        // unfollowed from the details screen; the profile takes the change back
        pulsar(R.id.perfilInfo)
        // tvSeguir on the details screen toggles the same follow, and the profile must show the
        // reverse once it is back in front.
        pulsar(R.id.tvSeguir)
        assertFalse((yo.id to ana.id) in datos.seguimientos)
        pulsar(R.id.atras)
        assertEquals(s(R.string.perfil_seguir) to "0", vista<TextView>(R.id.perfilAccion).text.toString() to contador(R.id.seguidores))
        // the horse, from its card
        tocar("Luna")
        assertTrue(frente is PerfilCaballoActivity)
        pulsar(R.id.perfilAccion)
        assertTrue((yo.id to luna.id) in datos.seguimientosCaballos)
        // The horse profile shows its follower count in seguidoresTitulo instead of a counter
        // group.
        assertEquals(s(R.string.perfil_dejar_de_seguir) to "1", vista<TextView>(R.id.perfilAccion).text.toString() to vista<TextView>(R.id.seguidoresTitulo).text.toString())
        pulsar(R.id.perfilInfo)
        assertTrue(frente is CaballoDetalleActivity)
        pulsar(R.id.tvSeguir)
        assertFalse((yo.id to luna.id) in datos.seguimientosCaballos)
        pulsar(R.id.atras)
        assertEquals(s(R.string.perfil_seguir) to "0", vista<TextView>(R.id.perfilAccion).text.toString() to vista<TextView>(R.id.seguidoresTitulo).text.toString())
        // a horse followed before, unfollowed on its profile: its card, loaded earlier, still says followed
        pulsar(R.id.atras)
        tocar("Rayo")
        // Rayo is already followed, so this one tap removes the follow rather than adding it.
        pulsar(R.id.perfilAccion)
        assertFalse((yo.id to rayo.id) in datos.seguimientosCaballos)
        pulsar(R.id.atras)
        tocar("Rayo")
        // Reopening the card must show the not-followed label and zero followers, matching the
        // stored state.
        assertEquals(s(R.string.perfil_seguir) to "0", vista<TextView>(R.id.perfilAccion).text.toString() to vista<TextView>(R.id.seguidoresTitulo).text.toString())
    }

    @Test
    fun d4BloquearDesbloquearYReportar() {
        val yo = usuario("yo", sesion = true)
        val ana = usuario("ana")
        enlace("https://www.app-ejemplo.example/usuarios/${ana.id}")
        pulsar(cabeceraMas())
        // Before any block, the menu offers blocking and not unblocking.
        assertFalse(s(R.string.menu_desbloquear) in host.textos(ventanas().last()))
        tocarEnMenu(s(R.string.menu_bloquear))
        // bloqueos holds the pair blocker to blocked; once unblocked the set must be empty again.
        assertEquals(setOf(yo.id to ana.id), datos.bloqueos)
        assertTrue(ShadowToast.showedToast(s(R.string.bloquear_usuario_mensaje)))
        pulsar(cabeceraMas())
        assertFalse(s(R.string.menu_bloquear) in host.textos(ventanas().last()))
        tocarEnMenu(s(R.string.menu_desbloquear))
        assertTrue(datos.bloqueos.isEmpty())
        assertTrue(ShadowToast.showedToast(s(R.string.desbloquear_usuario_mensaje)))
        pulsar(cabeceraMas())
        tocarEnMenu(s(R.string.menu_reportar))
        // Exactly one report must exist: of type usuario, written by yo, about ana. objetoId is
        // compared as Long, hence the conversion of ana.id.
        datos.reportes.single().let { assertEquals(Triple("usuario", yo.id, ana.id.toLong()), Triple(it.tipo, it.autorId, it.objetoId)) }
        assertTrue(ShadowToast.showedToast(s(R.string.usuario_reportado)))
    }

    @Test
    fun d5VerCaballo() {
        usuario("yo", sesion = true)
        val ana = usuario("ana").apply { nombre = "Ana" }
        val beto = usuario("beto").apply { nombre = "Beto" }
        val trueno = caballo(ana, "Trueno")
        // disciplinas pairs a discipline id with a level id, 1 to 2 showing as "Doma clásica |
        // Medio". origenes pairs relation 1 with Trueno's id, which shows as "(P)" beside the
        // name.
        val luna = caballo(ana, "Luna").apply { disciplinas = listOf(1 to 2); disciplinaPrincipal = 1; origenes = listOf(1 to trueno.id) }
        datos.seguimientosCaballos += beto.id to luna.id
        publicacion(ana, luna)
        // ana has two posts but only the one tagged with Luna counts, so both the publications
        // title and the adapter read 1.
        publicacion(ana)
        enlace("https://www.perfiles-hipicos.example/caballos/${luna.id}")
        assertTrue(frente is PerfilCaballoActivity)
        // The handle appears lowercased after an @, since caballo() stores the lowercase name as
        // the username.
        assertTrue(textos().containsAll(listOf("@luna", "Luna", s(R.string.perfil_nombre_caballo, "Ana"))))
        assertEquals("1" to "1", vista<TextView>(R.id.seguidoresTitulo).text.toString() to vista<TextView>(R.id.publicacionesTitulo).text.toString())
        assertEquals(1, (vista<RecyclerView>(R.id.listadoPublicaciones).adapter as PublicacionAdapter).publicaciones.size)
        pulsar(R.id.seguidores)
        assertTrue(frente is UsuariosActivity && "Beto" in textos())
        pulsar(R.id.atras)
        pulsar(R.id.perfilInfo)
        assertTrue(frente is CaballoDetalleActivity)
        assertTrue(textos().containsAll(listOf("Luna", "Doma clásica | Medio")))
        pulsar(R.id.llDisciplinasContainer)
        assertTrue(frente is DisciplinasPerfilActivity && textos().containsAll(listOf("Doma clásica", "Medio")))
        pulsar(R.id.atras)
        // left before the origins arrive
        synchronized(datos) {
            // Holding datos's monitor keeps any other code that synchronizes on datos waiting
            // while the origins row is tapped and back is pressed, each followed by 500 ms of
            // settling. After the block, the app must still be on the details screen.
            vista<LinearLayout>(R.id.llOrigenes).getChildAt(0).performClick()
            host.asentar(500)
            frente.onBackPressed()
            host.asentar(500)
        }
        host.asentar()
        assertTrue(frente is CaballoDetalleActivity)
        // A second tap, with nothing held, must open the origins screen showing Trueno and its
        // relation mark.
        pulsar(vista<LinearLayout>(R.id.llOrigenes).getChildAt(0))
        assertTrue(frente is OrigenesPerfilActivity && textos().containsAll(listOf("Trueno", "(P)")))
        pulsar(R.id.atras)
        pulsar(R.id.atras)
        pulsar(R.id.nombrePropietario)
        assertTrue(frente is PerfilUsuarioActivity && "@ana" in textos())
        pulsar(R.id.atras)
        // opened from a link, going back starts the home screen
        pulsar(R.id.atras)
        // Leaving a linked horse must leave exactly one activity, the home screen.
        assertTrue(frente is InicioActivity && host.pila.size == 1)
    }

    @Test
    fun d6CrearCaballo() {
        val yo = usuario("yo", sesion = true)
        // Trueno belongs to ana, so the sire is picked from another owner's horses.
        val trueno = caballo(usuario("ana"), "Trueno")
        miPerfil()
        pulsar(R.id.caballos)
        pulsar(R.id.botonAgregarNuevoCaballo)
        assertTrue(frente is FormularioCaballoActivity)
        escribir(R.id.inputUsuario, "relampago")
        escribir(R.id.inputNombre, "Relámpago")
        escribir(R.id.inputDescripcion, "Rápido")
        pulsar(R.id.tvEditarFecha)
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply {
            // DatePicker months count from zero, so index 4 is the fifth month and the field later
            // shows 05. The positive button confirms as a user would.
            updateDate(2015, 4, 20)
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        host.asentar()
        assertEquals("20/05/2015", vista<TextView>(R.id.tvEditarFecha).text.toString())
        // Setting the first thumb of the height slider gives an estatura of 160.
        vista<MultiSlider>(R.id.inputEstatura).getThumb(0).value = 160
        elegir(R.id.editarSexo, 2)
        elegir(R.id.editarCapa, 4)
        elegir(R.id.editarPrecio, 3)
        elegir(R.id.editarRaza, 2)
        pulsar(R.id.editarDisciplina)
        tocar("Doma clásica")
        // The discipline is ticked by its text and the level by radio id 2, which become the pair
        // 1 to 2 and the main discipline 1.
        pulsar(frente.findViewById<RadioButton>(2))
        // turned on its side, the screen keeps what was chosen
        host.pila.last().controller.recreate()
        host.asentar()
        // The checkbox list is rebuilt after recreation; only Doma clásica may still be ticked.
        val marcadas = vista<ViewGroup>(R.id.listaDisciplinas).let { l -> (0 until l.childCount).map { l.getChildAt(it).findViewById<CheckBox>(R.id.checkbox) } }
        assertEquals(listOf("Doma clásica"), marcadas.filter { it.isChecked }.map { it.text.toString() })
        pulsar(R.id.atras)
        // the sire, chosen among the horses
        pulsar(vista<ViewGroup>(R.id.listaOrigenes).getChildAt(0))
        // The first origin slot opens the horse list, and the select button on Trueno's row fills
        // the slot, which then reads Trueno(P).
        pulsar(fila("Trueno").findViewById<View>(R.id.seleccionar))
        assertTrue("Trueno(P)" in textos())
        escribir(R.id.inputUeln, "724015000123456")
        escribir(R.id.inputNTranspondedorElectronico, "985141000123456")
        escribir(R.id.inputTarjetaFederativa, "TF-77")
        escribir(R.id.inputEcuestreUrl, "relampago.example")
        pulsar(R.id.cambiarAvatar)
        // Fires the gallery item through the popup shadow's listener. responder then returns
        // RESULT_OK with the photo's file URI as the picked image.
        ShadowPopupMenu.getLatestPopupMenu().let { shadowOf(it).onMenuItemClickListener.onMenuItemClick(it.menu.findItem(R.id.galeria)) }
        host.asentar()
        host.responder(Activity.RESULT_OK, Intent().setData(Uri.fromFile(foto())))
        pulsar(R.id.botonEnviar)
        val nuevo = datos.caballos.single { it.usuario == "relampago" }
        // The picked day is parsed at UTC midnight and divided by 1000, so fechaNacimiento must be
        // stored as whole seconds since the epoch in UTC, not in local time.
        val fecha = SimpleDateFormat("dd/MM/yyyy").apply { timeZone = TimeZone.getTimeZone("UTC") }.parse("20/05/2015").time / 1000
        // All saved fields are compared as one list, so a failure shows every value at once.
        // ubicacion was never set, so its name is expected to be null.
        assertEquals(
            listOf(yo.id, "Relámpago", "Rápido", fecha, 160, 2, 4, 3, 2, listOf(1 to 2), 1, listOf(1 to trueno.id),
                "724015000123456", "985141000123456", "TF-77", "relampago.example", null),
            with(nuevo) { listOf(propietarioId, nombre, descripcion, fechaNacimiento, estatura, sexoId, capaId, precioId, razaId,
                disciplinas, disciplinaPrincipal, origenes, ueln, nTranspondedorElectronico, tarjetaFederativa, web, ubicacion?.nombre) })
        // The avatar must name a file kept in datos.archivos, showing the picked image was stored.
        assertTrue(nuevo.avatar in datos.archivos)
        pulsar(R.id.atras)
        assertTrue(frente is InicioActivity)
        assertEquals(listOf("Relámpago"), nombresDeCaballos())
    }

    @Test
    fun d7EditarMiCaballo() {
        val yo = usuario("yo", sesion = true)
        // Height and sex are set only in the seeded data and never touched in the form, so they
        // must survive the save unchanged.
        val rayo = caballo(yo, "Rayo").apply { estatura = 150; sexoId = 1 }
        miPerfil()
        tocar("Rayo")
        pulsar(R.id.perfilAccion)
        assertTrue(frente is FormularioCaballoActivity)
        assertEquals("Rayo", vista<TextView>(R.id.inputNombre).text.toString())
        escribir(R.id.inputNombre, "Rayo Veloz")
        escribir(R.id.inputDescripcion, "Ahora salta")
        // the backend's gateway answers with an error page: the form stays and can send again
        val p = pasarela()
        pulsar(R.id.botonEnviar)
        assertTrue(frente is FormularioCaballoActivity)
        p.stop(0)
        App.apiUrl = servidor.url
        pulsar(R.id.botonEnviar)
        assertTrue(frente is PerfilCaballoActivity)
        // rayo is the same object held in datos, so the edit is checked on it directly.
        assertEquals(listOf("Rayo Veloz", "Ahora salta", 150, 1), listOf(rayo.nombre, rayo.descripcion, rayo.estatura, rayo.sexoId))
    }

    @Test
    fun d8TransferirMiCaballo() {
        val yo = usuario("yo", sesion = true)
        val ana = usuario("ana").apply { nombre = "Ana" }
        val rayo = caballo(yo, "Rayo")
        caballo(yo, "Brisa")
        miPerfil()
        tocar("Rayo")
        pulsar(R.id.perfilAccion)
        pulsar(R.id.transferir)
        // Transfer asks for confirmation first; accepting opens the user list to choose the new
        // owner.
        dialogoAceptar(true)
        assertTrue(frente is UsuariosActivity)
        tocar("Ana")
        // Choosing Ana moves ownership, sends her a transferir_caballo notification, shows the
        // success toast and returns home, where only Brisa is left.
        assertEquals(ana.id, rayo.propietarioId)
        assertTrue(datos.notificaciones.any { it.destinoId == ana.id && it.tipo == "transferir_caballo" })
        assertTrue(ShadowToast.showedToast(s(R.string.conf_caballo_transferir_alert_resultado_positivo)))
        assertTrue(frente is InicioActivity)
        assertEquals(listOf("Brisa"), nombresDeCaballos())
    }

    @Test
    fun d9EliminarMiCaballo() {
        val yo = usuario("yo", sesion = true)
        val rayo = caballo(yo, "Rayo")
        caballo(yo, "Brisa")
        miPerfil()
        tocar("Rayo")
        pulsar(R.id.perfilAccion)
        pulsar(R.id.eliminar)
        dialogoAceptar(true)
        // Once deletion is confirmed, datos.caballo finds nothing for the removed id.
        assertTrue(datos.caballo(rayo.id) == null)
        assertTrue(frente is InicioActivity)
        assertEquals(listOf("Brisa"), nombresDeCaballos())
    }

    @Test
    fun d10OrdenarMisCaballos() {
        val yo = usuario("yo", sesion = true)
        val (a, b, c) = listOf("Alba", "Bruma", "Cierzo").map { caballo(yo, it) }
        miPerfil()
        assertEquals(listOf("Alba", "Bruma", "Cierzo"), nombresDeCaballos())
        // A long press on the first horse card opens the sorting screen.
        vista<ViewGroup>(R.id.caballosUsuario).getChildAt(0).performLongClick()
        host.asentar()
        assertTrue(frente is OrdenableCaballosActivity)
        // Alba moves below Cierzo; leaving the screen saves the new order.
        arrastrar("Alba", "Cierzo")
        pulsar(R.id.atras)
        // The order is checked on the stored orden values first, then on the profile list after
        // returning.
        assertEquals(listOf(b.id, c.id, a.id), datos.caballos.filter { it.propietarioId == yo.id }.sortedBy { it.orden }.map { it.id })
        assertEquals(listOf("Bruma", "Cierzo", "Alba"), nombresDeCaballos())
    }

    /** Drags the row of [de] by its handle onto the row of [a], as a finger would. */
    private fun arrastrar(de: String, a: String) {
        val lista = vista<RecyclerView>(R.id.rvLista)
        val asa = fila(de).findViewById<View>(R.id.tvOrdenar)
        // Both positions are window coordinates, so subtracting the list's position gives the
        // handle's centre in the list's own coordinates, where its touch events are read.
        val (enLista, enAsa) = listOf(lista, asa).map { IntArray(2).apply { it.getLocationInWindow(this) } }
        val x = (enAsa[0] - enLista[0] + asa.width / 2).toFloat()
        var y = (enAsa[1] - enLista[1] + asa.height / 2).toFloat()
        // The target is the distance between the two rows' bottoms plus 4 px, so the handle passes
        // just beyond the target row. With rows 100 px tall, Alba's bottom at 100, Cierzo's at 300
        // and y starting at 50, destino is 254.
        val destino = y + fila(a).bottom - fila(de).bottom + 4
        val inicio = SystemClock.uptimeMillis()
        // Every event shares inicio as its down time, and x and y are read at each call, so each
        // event carries the current position.
        fun toque(accion: Int) = lista.dispatchTouchEvent(MotionEvent.obtain(inicio, SystemClock.uptimeMillis(), accion, x, y, 0))
        toque(MotionEvent.ACTION_DOWN)
        // Steps of at most 10 px, each followed by 200 ms of settling, give the list time to react
        // between moves. In the example above this is 21 moves: 60 through 250, then 254.
        while (y < destino) {
            y = minOf(destino, y + 10)
            toque(MotionEvent.ACTION_MOVE)
            host.asentar(200)
        }
        // The up event at the final position drops the row and ends the drag.
        toque(MotionEvent.ACTION_UP)
        host.asentar()
    }

    // ---- branches ----

    @Test
    fun invitadoVeLaOpcionDeEntrarEnVezDeLasAcciones() {
        // No session is created here; verApp enters as a guest.
        val ana = usuario("ana")
        val luna = caballo(ana, "Luna")
        arrancar()
        pulsar(R.id.verApp)
        pulsar(R.id.botonMenuPerfil)
        pulsar(R.id.perfil_iniciar)
        assertTrue(frente is IniciarSesionActivity)
        pulsar(R.id.atras)
        pulsar(R.id.perfil_registrarse)
        assertTrue(frente is RegistrarseActivity)
        // a shared profile or horse: following asks to sign in or register first
        enlace("https://www.app-ejemplo.example/usuarios/${ana.id}")
        // A guest sees no header actions at all.
        assertEquals(0, vista<LinearLayout>(R.id.accionesCabecera).childCount)
        pulsar(R.id.perfilAccion)
        // Cancelling the prompt leads to sign-in, while accepting it on the horse below leads to
        // registration, as the two checks show.
        dialogoAceptar(false)
        assertTrue(frente is IniciarSesionActivity)
        enlace("https://www.perfiles-hipicos.example/caballos/${luna.id}")
        pulsar(R.id.perfilAccion)
        dialogoAceptar(true)
        assertTrue(frente is RegistrarseActivity)
        // Neither prompt may record a follow.
        assertTrue(datos.seguimientos.isEmpty() && datos.seguimientosCaballos.isEmpty())
    }

    @Test
    fun formularioCaballoErrores() {
        val yo = usuario("yo", sesion = true)
        caballo(usuario("ana"), "Trueno")
        miPerfil()
        pulsar(R.id.caballos)
        pulsar(R.id.botonAgregarNuevoCaballo)
        // a malformed name keeps the send button off
        escribir(R.id.inputUsuario, "_mal")
        // With "_mal" as the username, botonEnviar stays gone and its disabled copy is shown.
        assertEquals(View.GONE to View.VISIBLE, vista<View>(R.id.botonEnviar).visibility to vista<View>(R.id.botonEnviarDesactivado).visibility)
        // a name already taken: the server's error shows under its field and nothing is made
        escribir(R.id.inputUsuario, "trueno")
        // A sex is chosen so that clearing it later can be checked.
        elegir(R.id.editarSexo, 1)
        pulsar(R.id.botonEnviar)
        assertTrue(frente is FormularioCaballoActivity)
        assertNotEquals("", vista<TextView>(R.id.errorUsuario).text.toString())
        // Trueno is the only horse, so a count of 1 means nothing new was saved.
        assertEquals(1, datos.caballos.size)
        // the backend's gateway answers with an error page: nothing is made and the form stays
        val p = pasarela()
        escribir(R.id.inputUsuario, "brisa")
        pulsar(R.id.botonEnviar)
        assertTrue(frente is FormularioCaballoActivity)
        assertEquals(1, datos.caballos.size)
        p.stop(0)
        App.apiUrl = servidor.url
        // cleared sex and unticked height are sent empty
        pulsar(R.id.eliminarSexo)
        pulsar(R.id.cbAltura)
        escribir(R.id.inputUsuario, "nube")
        escribir(R.id.inputNombre, "Nube")
        pulsar(R.id.botonEnviar)
        datos.caballos.single { it.usuario == "nube" }.let {
            assertEquals(listOf(yo.id, "Nube", 0, 0), listOf(it.propietarioId, it.nombre, it.sexoId, it.estatura))
        }
    }

    @Test
    fun transferirYEliminarSinConfirmarNoCambianNada() {
        val yo = usuario("yo", sesion = true)
        usuario("ana").apply { nombre = "Ana" }
        val rayo = caballo(yo, "Rayo")
        miPerfil()
        tocar("Rayo")
        pulsar(R.id.perfilAccion)
        pulsar(R.id.transferir)
        dialogoAceptar(false)
        pulsar(R.id.eliminar)
        // Cancelling either dialog must leave the horse and its owner as they were.
        dialogoAceptar(false)
        // the list of users left without choosing anyone
        pulsar(R.id.transferir)
        dialogoAceptar(true)
        // Leaving the user list without choosing returns to the form and keeps yo as the owner.
        pulsar(R.id.atras)
        assertTrue(frente is FormularioCaballoActivity)
        assertEquals(yo.id, datos.caballo(rayo.id)?.propietarioId)
    }
}
