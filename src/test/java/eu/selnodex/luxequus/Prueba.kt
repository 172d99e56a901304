package eu.selnodex.luxequus

import android.accounts.Account
import android.accounts.AccountManager
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.preference.PreferenceManager
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Tasks
import com.google.android.libraries.places.api.net.PlacesClient
import com.sun.net.httpserver.HttpServer
import eu.selnodex.luxequus.api.ApiRoute
import eu.selnodex.luxequus.host.Host
import eu.selnodex.luxequus.models.Caballo
import eu.selnodex.luxequus.models.Ubicacion
import eu.selnodex.luxequus.models.Usuario
import eu.selnodex.luxequus.servidor.Datos
import eu.selnodex.luxequus.servidor.Servidor
import eu.selnodex.luxequus.servidor.Usuario as UsuarioServidor
import eu.selnodex.luxequus.tools.App
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy
import java.net.InetAddress
import java.net.InetSocketAddress

/** Each test runs the app as a user would: from the launcher, with the backend stand-in on 127.0.0.1. */
@RunWith(RobolectricTestRunner::class)
abstract class Prueba {
    lateinit var servidor: Servidor
    lateinit var host: Host
    val app get() = RuntimeEnvironment.getApplication()
    val datos: Datos get() = servidor.datos

    @Before
    fun antes() {
        // Each test gets its own server; its address goes in before any launch, and commit()
        // writes it at once, so the first screen already reads it.
        servidor = Servidor().iniciar()
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("api_url", servidor.url).commit()
        // what the app keeps in static fields lives on between tests run in one process: start each as a new process
        ApiRoute.token = ""
        Usuario.actual = Usuario()
        listOf(Usuario.seguidos, Usuario.caballosSeguidos, Usuario.dejadosDeSeguir, Usuario.caballosDejadosDeSeguir,
            Usuario.caballosTransferidos, Usuario.usuariosBloqueados, Usuario.historiasEliminadas, Usuario.historiasVistas,
            Usuario.usuariosMapa, Caballo.caballosMapa).forEach { it.clear() }
        Usuario.caballoTransferido = false
        Usuario.caballosCreado = false
        Ubicacion.actual = Ubicacion()
        App.repoductores.clear()
        App.areVideoMuted.value = true
        // Google Places can't be reached from here, and its SDK (built for Java 21) can't even start on this JVM: the
        // app's client fails as it does on a device with no connection
        val places = App::class.java.getDeclaredField("placesClient\$delegate").apply { isAccessible = true }.get(null)
        // Filling the lazy's stored value means its initializer never runs and the SDK is never
        // loaded. Every call on the proxy returns a task already failed with NETWORK_ERROR.
        places.javaClass.getDeclaredField("_value").apply { isAccessible = true }.set(places, Proxy.newProxyInstance(
            PlacesClient::class.java.classLoader, arrayOf(PlacesClient::class.java)) { _, _, _ -> Tasks.forException<Any>(ApiException(Status(CommonStatusCodes.NETWORK_ERROR))) })
        // Android keeps one account store per device; Robolectric gives each context its own (the app's activities
        // wrap theirs for the locale): every context gets the application's for this test
        val unica = AccountManager.get(app)
        val tipo = Class.forName("android.app.SystemServiceRegistry\$ServiceFetcher")
        // The registry map is static and would outlive this test, so the real fetcher is kept for
        // despues() to put back.
        fetcherCuentas = servicios()[Context.ACCOUNT_SERVICE]
        // The proxy answers getService with the application's store and any other method with
        // false.
        servicios()[Context.ACCOUNT_SERVICE] = Proxy.newProxyInstance(tipo.classLoader, arrayOf(tipo)) { _, m, _ -> if (m.name == "getService") unica else false }
        // Host is given a check for whether the server still has requests in progress.
        host = Host { servidor.enCurso() > 0 }
    }

    private var fetcherCuentas: Any? = null
    @Suppress("UNCHECKED_CAST")
    private fun servicios() = Class.forName("android.app.SystemServiceRegistry").getDeclaredField("SYSTEM_SERVICE_FETCHERS")
        .apply { isAccessible = true }.get(null) as MutableMap<String, Any>

    @After
    fun despues() {
        servidor.detener()
        // Null when antes() stopped before the fetcher was swapped; then there is nothing to put
        // back.
        fetcherCuentas?.let { servicios()[Context.ACCOUNT_SERVICE] = it }
    }

    /** Launches the app from the launcher (or with the given intent, e.g. a shared link). */
    fun arrancar(intent: Intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!): Activity =
        host.lanzar(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))

    /** A user of the stand-in; with [sesion], the device keeps the account the app stores at sign-in. */
    fun usuario(nombre: String, sesion: Boolean = false, clave: String = "clave-$nombre"): UsuarioServidor {
        val u = datos.crearUsuario(nombre, "$nombre@correo.example", clave)
        if (sesion) {
            // The account name is the user's name and the token is stored under "usuario", so the
            // app starts already signed in as this user.
            val cuenta = Account(nombre, "eu.selnodex.luxequus.account")
            AccountManager.get(app).addAccountExplicitly(cuenta, clave, null)
            AccountManager.get(app).setAuthToken(cuenta, "usuario", u.token)
        }
        return u
    }

    val frente: Activity get() = host.frente
    fun <T : View> vista(id: Int): T = frente.findViewById(id)
    fun pulsar(id: Int) = pulsar(vista<View>(id))
    fun pulsar(v: View) {
        v.performClick()
        // Settling after the click lets the requests and posted work it started finish before the
        // next assertion.
        host.asentar()
    }
    fun escribir(id: Int, texto: String) {
        vista<EditText>(id).setText(texto)
        host.asentar()
    }
    fun textos() = host.textos()

    /** Answers the permissions the screen in front asked for last: granted where [concedido] says so for its index. */
    fun responderPermisos(concedido: (Int) -> Boolean) {
        val pedido = shadowOf(frente).lastRequestedPermission
        // One result per requested permission, in the same order: index i answers
        // requestedPermissions[i].
        frente.onRequestPermissionsResult(pedido.requestCode, pedido.requestedPermissions,
            IntArray(pedido.requestedPermissions.size) { if (concedido(it)) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED })
        host.asentar()
    }

    /** A gateway in front of the backend that answers every request with its own error page. */
    fun pasarela(): HttpServer = HttpServer.create(InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0).apply {
        // A length of 0 sends a chunked body, so the page needs no declared size.
        createContext("/") { ex -> ex.sendResponseHeaders(502, 0); ex.responseBody.use { it.write("<html><body>502 Bad Gateway</body></html>".toByteArray()) } }
        start()
        // Port 0 takes any free port. Callers must stop the server and set App.apiUrl back
        // themselves.
        App.apiUrl = "http://127.0.0.1:${address.port}/v1"
    }

    /** Pulls a SwipeRefreshLayout down with a finger. */
    fun tirar(v: ViewGroup) {
        val t = SystemClock.uptimeMillis()
        // The finger goes down at y = 20, moves 20 times by 30 px every 10 ms, and lifts at y =
        // 620, 200 ms after the start, at the horizontal centre.
        fun toque(accion: Int, i: Int) = v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, accion, v.width / 2f, 20f + i * 30, 0))
        toque(MotionEvent.ACTION_DOWN, 0)
        for (i in 1..20) toque(MotionEvent.ACTION_MOVE, i)
        toque(MotionEvent.ACTION_UP, 20)
        host.asentar()
        // Robolectric runs the circle's animation but not the View.onAnimationEnd the framework then calls, on which
        // the circle tells the layout to refresh: make that call.
        View::class.java.getDeclaredMethod("onAnimationEnd").apply { isAccessible = true }
            .invoke((0 until v.childCount).map { v.getChildAt(it) }.first { it.javaClass.simpleName == "CircleImageView" })
        host.asentar()
    }
}
