/*
 * Robolectric tests of the account and settings flows: welcome pages, sign-up, sign-in, password
 * reset and change, profile editing, language, notifications, sign-out, deletion, support chat,
 * blocked users, legal links and the forced update. Each test seeds records in datos and drives
 * the screens with the base class helpers. It then checks what the screen shows, what the server
 * records hold and which accounts the device's AccountManager keeps. relanzar wipes the in-memory
 * token and current user and builds a new Host before launching again, so a test can see what a
 * stored account alone restores.
 */
package eu.selnodex.luxequus

import android.Manifest
import android.accounts.AccountManager
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.preference.PreferenceManager
import android.provider.MediaStore
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import eu.selnodex.luxequus.activities.IdiomaActivity
import eu.selnodex.luxequus.activities.InicioActivity
import eu.selnodex.luxequus.activities.UpdateVersionActivity
import eu.selnodex.luxequus.activities.bienvenida.BienvenidaActivity
import eu.selnodex.luxequus.activities.chat.ChatActivity
import eu.selnodex.luxequus.activities.configuracion.ConfiguracionUsuarioActivity
import eu.selnodex.luxequus.activities.usuario.CambiarClaveActivity
import eu.selnodex.luxequus.activities.usuario.FormularioUsuarioActivity
import eu.selnodex.luxequus.activities.usuario.IniciarSesionActivity
import eu.selnodex.luxequus.activities.usuario.OcupacionesActivity
import eu.selnodex.luxequus.activities.usuario.RecuperarClaveActivity
import eu.selnodex.luxequus.activities.usuario.RegistrarseActivity
import eu.selnodex.luxequus.activities.usuario.UsuariosActivity
import eu.selnodex.luxequus.api.ApiRoute
import eu.selnodex.luxequus.host.Host
import eu.selnodex.luxequus.models.Ocupacion
import eu.selnodex.luxequus.models.Usuario
import eu.selnodex.luxequus.servidor.Chat as ChatServidor
import eu.selnodex.luxequus.servidor.Mensaje as MensajeServidor
import eu.selnodex.luxequus.servidor.Usuario as UsuarioServidor
import eu.selnodex.luxequus.tools.App
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/** Issue 7: account and settings (jobs A1-A15). */
class CuentaTest : Prueba() {
    /**
     * Accounts of the app's type on the device: sign-up and sign-in add one, while sign-out,
     * deletion and an expired token leave none.
     */
    private val cuentas get() = AccountManager.get(app).getAccountsByType("eu.selnodex.luxequus.account")
    /**
     * The dialog shown last; pulsarEnDialogo clicks inside it and then settles the host.
     */
    private val dialogo: Dialog get() = ShadowDialog.getLatestDialog()
    private fun textosDialogo() = host.textos(dialogo.window!!.decorView)
    private fun pulsarEnDialogo(id: Int) {
        dialogo.findViewById<TextView>(id).performClick()
        host.asentar()
    }
    private fun texto(id: Int) = vista<TextView>(id).text.toString()

    /** A signed-in user's settings screen, reached through the profile tab. */
    private fun ajustes(u: UsuarioServidor = usuario("ana", sesion = true)): UsuarioServidor {
        // The default argument is evaluated before arrancar, so the signed-in user exists before
        // launch; the seeded record is returned so tests can check what the server stored.
        arrancar()
        pulsar(R.id.botonMenuPerfil)
        pulsar(R.id.configuracion)
        assertTrue(frente is ConfiguracionUsuarioActivity)
        return u
    }

    /** A new launch of the app's process: nothing kept in memory, only what the device stores. */
    private fun relanzar(): Activity {
        // Clearing the token and current user and replacing the host mimics a cold start, so
        // anything restored afterwards comes from what the device stores.
        ApiRoute.token = ""
        Usuario.actual = Usuario()
        host = Host { servidor.enCurso() > 0 }
        return arrancar()
    }

    @Test
    fun a1BienvenidaYModoInvitado() {
        arrancar()
        assertTrue(frente is BienvenidaActivity)
        // Worked: with the pager on index 2 there are seven dots, and only the third uses the
        // active drawable.
        vista<ViewPager>(R.id.paginador).currentItem = 2
        host.asentar()
        val puntos = vista<LinearLayout>(R.id.puntos)
        assertEquals(7, puntos.childCount)
        val activos = (0 until 7).filter {
            shadowOf((puntos.getChildAt(it) as ImageView).drawable).createdFromResId == R.drawable.punto_paginacion_activo
        }
        assertEquals(listOf(2), activos)
        // the pages speak the language of the rest of the screen
        assertTrue(textos().containsAll(listOf("Comparte fotos y vídeos", "Registrarse")))
        pulsar(R.id.verApp)
        assertTrue(frente is InicioActivity)
        // As a guest, the upload button stays on home and asks for an account in a dialog; its
        // accept button opens sign-up.
        pulsar(R.id.botonMenuSubir)
        assertTrue(frente is InicioActivity)
        assertTrue(textosDialogo().containsAll(listOf("Necesitas una cuenta", "Iniciar sesión", "Registrarse")))
        pulsarEnDialogo(R.id.botonAceptar)
        assertTrue(frente is RegistrarseActivity)
        // the backend's gateway answers with an error page: the launch still reaches the welcome
        val p = pasarela()
        relanzar()
        assertTrue(frente is BienvenidaActivity)
        p.stop(0)
    }

    @Test
    fun a2Registrarse() {
        arrancar()
        pulsar(R.id.registrarse)
        escribir(R.id.inputUsuario, "nuevo_jinete")
        escribir(R.id.inputEmail, "nuevo@correo.es")
        escribir(R.id.inputClave, "secreta1")
        pulsar(R.id.cbPrivacidad)
        pulsar(R.id.botonEnviar)
        // The server got exactly what was typed; the device account is named after the user and
        // holds the server's token under auth token type usuario.
        val u = datos.usuarios.single { it.usuario == "nuevo_jinete" }
        assertEquals("nuevo@correo.es", u.email)
        assertEquals("secreta1", u.clave)
        assertEquals("nuevo_jinete", cuentas.single().name)
        assertEquals(u.token, AccountManager.get(app).peekAuthToken(cuentas.single(), "usuario"))
        // the profile form follows (A5 in its sign-up mode): saving it enters the app
        assertTrue(frente is FormularioUsuarioActivity)
        // The form starts with the new user name already filled in.
        assertEquals("nuevo_jinete", texto(R.id.inputUsuario))
        escribir(R.id.inputNombre, "Nuevo Jinete")
        pulsar(R.id.botonEnviar)
        assertTrue(frente is InicioActivity)
        assertEquals("Nuevo Jinete", u.nombre)
    }

    @Test
    fun a2IncompletoNombreOcupadoYPrivacidad() {
        usuario("ocupado")
        arrancar()
        pulsar(R.id.registrarse)
        pulsar(R.id.tvUrlPrivacidad)
        // The privacy link leaves the app through a view intent, which the host records among its
        // external launches.
        assertEquals(Intent.ACTION_VIEW, host.externos.single().first.action)
        escribir(R.id.inputUsuario, "a")
        escribir(R.id.inputEmail, "otro@correo.es")
        escribir(R.id.inputClave, "secreta1")
        pulsar(R.id.cbPrivacidad)
        // a one-letter name does not match: the send button stays hidden behind its disabled twin
        assertFalse(vista<TextView>(R.id.botonEnviar).isShown)
        assertTrue(vista<TextView>(R.id.botonEnviarDesactivado).isShown)
        // A taken name is rejected: the screen stays, the error shows under the name field, and
        // neither a second user nor a device account is created.
        escribir(R.id.inputUsuario, "ocupado")
        pulsar(R.id.botonEnviar)
        assertTrue(frente is RegistrarseActivity)
        assertEquals("Ese usuario ya existe", texto(R.id.errorUsuario))
        assertEquals(1, datos.usuarios.count { it.usuario == "ocupado" })
        assertEquals(0, cuentas.size)
    }

    @Test
    fun a3IniciarSesion() {
        val u = usuario("bea")
        arrancar()
        pulsar(R.id.iniciarSesion)
        // The seeded user signs in by email; clave-bea, the seed's password for this user, is what
        // succeeds below.
        escribir(R.id.inputUsuario, "bea@correo.example")
        escribir(R.id.inputClave, "mala")
        pulsar(R.id.botonEnviar)
        assertTrue(frente is IniciarSesionActivity)
        assertEquals("Usuario o contraseña incorrectos", texto(R.id.errorGenerico))
        assertEquals(0, cuentas.size)
        escribir(R.id.inputClave, "clave-bea")
        pulsar(R.id.botonEnviar)
        assertTrue(frente is InicioActivity)
        assertEquals(u.id, Usuario.actual.id)
        // After a cold start the stored account restores both the current user and the API token
        // without a new sign-in.
        relanzar()
        assertTrue(frente is InicioActivity)
        assertEquals(u.id, Usuario.actual.id)
        assertEquals(u.token, ApiRoute.token)
    }

    @Test
    fun a3SesionCaducada() {
        // the stored account's token is no longer valid (signed out elsewhere): the account goes, the welcome opens
        usuario("bea", sesion = true).token = ""
        arrancar()
        assertTrue(frente is BienvenidaActivity)
        assertEquals(0, cuentas.size)
    }

    @Test
    fun a4RecuperarClave() {
        val u = usuario("carla")
        arrancar()
        pulsar(R.id.iniciarSesion)
        pulsar(R.id.claveOlvidada)
        // the backend's gateway answers with an error page: the screen stays and can send again
        val p = pasarela()
        escribir(R.id.inputUsuario, "carla")
        pulsar(R.id.botonEnviar)
        assertTrue(frente is RecuperarClaveActivity)
        p.stop(0)
        // The API URL is pointed back at the server for the rest of the test.
        App.apiUrl = servidor.url
        escribir(R.id.inputUsuario, "nadie")
        pulsar(R.id.botonEnviar)
        assertTrue(frente is RecuperarClaveActivity)
        assertEquals("No hay ninguna cuenta con ese usuario o email", texto(R.id.errorGenerico))
        escribir(R.id.inputUsuario, "carla")
        pulsar(R.id.botonEnviar)
        // Success shows a toast and returns to sign-in; the reset mail of type clave contains the
        // user's current password.
        assertEquals(frente.getString(R.string.nueva_clave_enviada), ShadowToast.getTextOfLatestToast())
        assertTrue(frente is IniciarSesionActivity)
        assertEquals(u.clave, datos.correos.single { it.para == u.email && it.tipo == "clave" }.texto)
    }

    @Test
    fun a5EditarPerfil() {
        // Both permissions start granted; storage is taken away below to try the picker with only
        // the camera allowed.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val u = ajustes(usuario("ana", sesion = true).apply { email = "ana@correo.es" })
        pulsar(R.id.confUsuarioEditarperfil)
        assertTrue(frente is FormularioUsuarioActivity)
        escribir(R.id.inputNombre, "Ana Pérez")
        escribir(R.id.inputDescripcion, "Jinete de salto")
        escribir(R.id.inputWeb, "https://ana.example")
        escribir(R.id.inputInstagram, "ana_ig")
        escribir(R.id.inputTelegram, "ana_tg")
        escribir(R.id.inputTelefono, "600111222")
        escribir(R.id.inputEmail, "ana@cuadra.online")
        // storage refused, camera allowed: the picker opens all the same
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        pulsar(R.id.cambiarAvatar)
        // Once the permission prompt is answered the chooser still opens; it is then cancelled
        // with no data.
        responderPermisos { it == 0 }
        assertEquals(Intent.ACTION_CHOOSER, host.externos.last().first.action)
        host.responder(Activity.RESULT_CANCELED, null)
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // a photo taken with the camera the picker offers: the camera writes it where asked and answers with no data
        pulsar(R.id.cambiarAvatar)
        // The chooser's first initial intent is the camera capture; the test writes a 40x40 JPEG
        // to the file named by its EXTRA_OUTPUT uri before answering OK.
        val camara = host.externos.last().first.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)!![0] as Intent
        File(camara.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!.path!!).outputStream()
            .use { Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        host.responder(Activity.RESULT_OK, null)
        pulsar(R.id.editarOcupacion)
        assertTrue(frente is OcupacionesActivity)
        val filas = vista<LinearLayout>(R.id.listaOcupaciones)
        // Rows 0 and 2 are ticked in that order; the first one ticked becomes the principal
        // occupation, as checked after saving.
        pulsar(filas.getChildAt(0).findViewById<CompoundButton>(R.id.checkbox))
        pulsar(filas.getChildAt(2).findViewById<CompoundButton>(R.id.checkbox))
        // ticked and unticked again, a row cannot be made principal
        pulsar(filas.getChildAt(1).findViewById<CompoundButton>(R.id.checkbox))
        pulsar(filas.getChildAt(1).findViewById<CompoundButton>(R.id.checkbox))
        assertFalse(filas.getChildAt(1).findViewById<View>(R.id.radioButton).isShown)
        pulsar(R.id.atras)
        assertTrue(textos().containsAll(listOf(Ocupacion.todas[0].nombre, Ocupacion.todas[2].nombre)))
        pulsar(R.id.botonEnviar)
        assertEquals(listOf("Ana Pérez", "Jinete de salto", "https://ana.example", "ana_ig", "ana_tg", "600111222"),
            listOf(u.nombre, u.descripcion, u.web, u.instagram, u.telegram, u.telefono))
        assertEquals("ana@cuadra.online", u.email)
        assertEquals(listOf(Ocupacion.todas[0].id, Ocupacion.todas[2].id), u.ocupaciones)
        assertEquals(Ocupacion.todas[0].id, u.ocupacionPrincipal)
        // The avatar key points to a non-empty stored file, so the camera photo was uploaded.
        assertTrue(u.avatar.isNotEmpty() && datos.archivos[u.avatar]!!.isNotEmpty())
        pulsar(R.id.atras)
        // Back from the form lands on home, which already shows the new name.
        assertTrue(frente is InicioActivity)
        assertTrue(textos().contains("Ana Pérez"))
    }

    @Test
    fun a5EmailYaRegistrado() {
        usuario("eva").email = "eva@correo.es"
        val u = ajustes()
        pulsar(R.id.confUsuarioEditarperfil)
        escribir(R.id.inputEmail, "eva@correo.es")
        pulsar(R.id.botonEnviar)
        assertTrue(frente is FormularioUsuarioActivity)
        assertEquals("Ese email ya está registrado", texto(R.id.errorEmail))
        // The email stays the one the seed gave this user, so nothing was saved.
        assertEquals("ana@correo.example", u.email)
        // the backend's gateway answers with an error page: the form stays and nothing changes
        val p = pasarela()
        escribir(R.id.inputEmail, "ana@correo.es")
        pulsar(R.id.botonEnviar)
        assertTrue(frente is FormularioUsuarioActivity)
        assertEquals("ana@correo.example", u.email)
        p.stop(0)
    }

    @Test
    fun a6CambiarClave() {
        val u = ajustes()
        pulsar(R.id.confUsuarioContraseña)
        escribir(R.id.cambiarclaveInputContraseñaActual, "mala")
        escribir(R.id.cambiarclaveInputNuevacontraseña, "nueva-ana")
        escribir(R.id.cambiarclaveInputConfirmacontraseña, "nueva-ana")
        pulsar(R.id.cambiarClaveGuardar)
        assertTrue(frente is CambiarClaveActivity)
        assertEquals("La contraseña actual no es correcta", texto(R.id.errorGenerico))
        // The old token is kept to check that a password change issues a new one.
        val anterior = u.token
        escribir(R.id.cambiarclaveInputContraseñaActual, "clave-ana")
        pulsar(R.id.cambiarClaveGuardar)
        assertTrue(frente is ConfiguracionUsuarioActivity)
        assertEquals("nueva-ana", u.clave)
        assertTrue(u.token != anterior)
        // The device account now holds the new token, so later launches use it.
        assertEquals(u.token, AccountManager.get(app).peekAuthToken(cuentas.single(), "usuario"))
    }

    @Test
    fun a7Idioma() {
        ajustes()
        pulsar(R.id.confIdioma)
        assertTrue(frente is IdiomaActivity)
        pulsar(R.id.rbEn)
        // Choosing a language restarts on home as the only activity, with labels in that language.
        assertTrue(frente is InicioActivity)
        assertEquals(1, host.pila.size)
        assertTrue(textos().containsAll(listOf("Home", "Profile")))
        // the catalogues came again from /en/
        assertEquals("Rider", Ocupacion.todas.first().nombre)
        pulsar(R.id.botonMenuPerfil)
        pulsar(R.id.configuracion)
        assertEquals("Settings", texto(R.id.tituloPrincipal))
        pulsar(R.id.confIdioma)
        // Switching back reloads the Spanish catalogue as well as the labels.
        pulsar(R.id.rbEs)
        assertTrue(textos().containsAll(listOf("Inicio", "Perfil")))
        assertEquals("Jinete", Ocupacion.todas.first().nombre)
    }

    @Test
    fun a7IdiomaDesdeBienvenida() {
        arrancar()
        // The welcome button shows the language it switches to, not the current one.
        assertEquals("English", texto(R.id.idioma))
        pulsar(R.id.idioma)
        assertTrue(frente is BienvenidaActivity)
        assertEquals("Español", texto(R.id.idioma))
        assertEquals("Sign up", texto(R.id.registrarse))
        assertEquals("Rider", Ocupacion.todas.first().nombre)
    }

    @Test
    fun a8Notificaciones() {
        // The device's push token is stored in default preferences and subscribed to the user on
        // the server, so the switch starts on.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("tokenNotificaciones", "dispositivo-1").commit()
        val u = usuario("ana", sesion = true)
        datos.suscripciones["dispositivo-1"] = u.id
        ajustes(u)
        val interruptor = vista<CompoundButton>(R.id.cambiarNotificactiones)
        assertTrue(interruptor.isChecked)
        pulsar(interruptor)
        // Turning the switch off removes the server subscription, and it still shows off when the
        // screen is opened again.
        assertTrue(datos.suscripciones.isEmpty())
        pulsar(R.id.atras)
        pulsar(R.id.configuracion)
        assertFalse(vista<CompoundButton>(R.id.cambiarNotificactiones).isChecked)
        pulsar(R.id.cambiarNotificactiones)
        // Turning it back on is recorded in preferences as notificacionesActivadas.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("notificacionesActivadas", false))
    }

    @Test
    fun a9CerrarSesion() {
        val u = ajustes()
        pulsar(R.id.confUsuarioCerrarsesion)
        // Confirming sign-out clears the server token and the device account, so a cold start
        // stays on welcome.
        pulsarEnDialogo(R.id.botonAceptar)
        assertTrue(frente is BienvenidaActivity)
        assertEquals("", u.token)
        assertEquals(0, cuentas.size)
        relanzar()
        assertTrue(frente is BienvenidaActivity)
        pulsar(R.id.iniciarSesion)
        // Signing in by user name works just as the email did in a3, and the session then survives
        // a cold start.
        escribir(R.id.inputUsuario, "ana")
        escribir(R.id.inputClave, "clave-ana")
        pulsar(R.id.botonEnviar)
        assertTrue(frente is InicioActivity)
        assertEquals(u.id, Usuario.actual.id)
        relanzar()
        assertTrue(frente is InicioActivity)
    }

    @Test
    fun a10BorrarCuenta() {
        val u = ajustes()
        pulsar(R.id.confUsuarioBorrarcuenta)
        // Cancel leaves the user on the server and the settings screen open.
        pulsarEnDialogo(R.id.botonCancelar)
        assertTrue(frente is ConfiguracionUsuarioActivity)
        assertTrue(u in datos.usuarios)
        pulsar(R.id.confUsuarioBorrarcuenta)
        // Accepting deletes the user on the server and removes the device account.
        pulsarEnDialogo(R.id.botonAceptar)
        assertTrue(frente is BienvenidaActivity)
        assertFalse(u in datos.usuarios)
        assertEquals(0, cuentas.size)
    }

    @Test
    fun a11EnviarDatos() {
        ajustes()
        pulsar(R.id.confUsuarioEnviardatos)
        pulsarEnDialogo(R.id.botonAceptar)
        assertTrue(frente is ConfiguracionUsuarioActivity)
        // The data export is mailed as type datos and contains the user's email.
        assertTrue(datos.correos.single { it.tipo == "datos" }.texto.contains("ana@correo.example"))
    }

    @Test
    fun a12Soporte() {
        val u = ajustes()
        pulsar(R.id.confUsuarioPreguntaTusDudas)
        assertTrue(frente is ChatActivity)
        assertEquals("LUXEQUUS", texto(R.id.tituloPrincipal))
        escribir(R.id.etMensaje, "Hola, tengo una duda")
        pulsar(R.id.buttonSend)
        val chat = datos.chats.single()
        // The first message creates a chat between the user and id 25, holding only that message.
        assertEquals(setOf(u.id, 25), chat.usuarios.toSet())
        assertEquals("Hola, tengo una duda", chat.mensajes.single().mensaje)
    }

    @Test
    fun a12SoporteConChatPrevio() {
        val u = usuario("ana", sesion = true)
        // An existing chat between the user and id 25 is reused: its message is shown, and the new
        // one is appended after it.
        datos.chats += ChatServidor(datos.siguienteId(), listOf(u.id, 25)).apply { mensajes += MensajeServidor(datos.siguienteId(), 25, "¿En qué te ayudamos?") }
        ajustes(u)
        pulsar(R.id.confUsuarioPreguntaTusDudas)
        assertTrue(textos().contains("¿En qué te ayudamos?"))
        escribir(R.id.etMensaje, "Gracias")
        pulsar(R.id.buttonSend)
        assertEquals(listOf("¿En qué te ayudamos?", "Gracias"), datos.chats.single().mensajes.map { it.mensaje })
    }

    @Test
    fun a13Bloqueados() {
        val otro = usuario("kiko")
        val yo = usuario("ana", sesion = true)
        // The block pair is ordered as the blocking user, then the blocked one.
        datos.bloqueos += yo.id to otro.id
        ajustes(yo)
        pulsar(R.id.confUsuarioUsuariosbloqueados)
        assertTrue(frente is UsuariosActivity)
        assertTrue(textos().contains("kiko"))
        val fila = vista<RecyclerView>(R.id.listado).getChildAt(0)
        // Removing the row unblocks on the server, drops the row and shows the empty state.
        pulsar(fila.findViewById<TextView>(R.id.eliminarElemento))
        assertTrue(datos.bloqueos.isEmpty())
        assertFalse(textos().contains("kiko"))
        assertTrue(vista<LinearLayout>(R.id.noItems).isShown)
    }

    @Test
    fun a14EnlacesLegales() {
        ajustes()
        listOf(R.id.confUsuarioPrivacidad, R.id.confUsuarioTerminos, R.id.confUsuarioSobrenosotrostxt).forEach { pulsar(it) }
        // Each of the three items opens a different link, all through view intents with the https
        // scheme, and the settings screen stays open.
        assertEquals(3, host.externos.map { it.first.data }.toSet().size)
        host.externos.forEach { (intent, _) ->
            assertEquals(Intent.ACTION_VIEW, intent.action)
            assertEquals("https", intent.data!!.scheme)
        }
        assertTrue(frente is ConfiguracionUsuarioActivity)
    }

    @Test
    fun a15ActualizacionObligatoria() {
        // With the server reporting API version 2, launch stops on the update screen; its button
        // opens a view intent for the com.android.vending package whose id query names this app's
        // package.
        datos.apiVersion = "2"
        arrancar()
        assertTrue(frente is UpdateVersionActivity)
        pulsar(R.id.buttonUpdate)
        val (intent, _) = host.externos.single()
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("com.android.vending", intent.`package`)
        assertEquals("eu.selnodex.luxequus", intent.data!!.getQueryParameter("id"))
    }
}
