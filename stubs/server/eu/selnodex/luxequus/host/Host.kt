// Stand-in for the Android host under Robolectric (the activity manager's part): it starts the activities the app asks
// for, keeps their back stack, finishes them, hands results back and runs the main looper until the app settles.
package eu.selnodex.luxequus.host

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLStreamHandler
import java.time.Duration

class Host(private val ocupado: () -> Boolean = { false }) {
    class Entrada(val controller: ActivityController<out Activity>, val intent: Intent, val solicitante: Activity?, val codigo: Int) {
        var enFrente = true
        val activity: Activity get() = controller.get()
    }

    companion object {
        init {
            // Android's HttpURLConnection sends PATCH (the app's profile, password, horse and post updates); the JVM's,
            // which Robolectric uses, refuses any method outside its fixed list: add PATCH to that list.
            val campo = Class.forName(HttpURLConnection::class.java.name).getDeclaredField("methods")
            val unsafe = sun.misc.Unsafe::class.java.getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null) as sun.misc.Unsafe
            @Suppress("DEPRECATION")
            val metodos = unsafe.getObject(unsafe.staticFieldBase(campo), unsafe.staticFieldOffset(campo)) as Array<String>
            @Suppress("DEPRECATION")
            if ("PATCH" !in metodos) unsafe.putObject(unsafe.staticFieldBase(campo), unsafe.staticFieldOffset(campo), metodos + "PATCH")
            // What a hosts entry does on a device: the app's own API hosts (written into api_url after a failed sign-in,
            // a sign-out, for the demo account, or as the splash's default) reach the backend stand-in that is running,
            // with the same path after /v1; every other https URL keeps the JDK's own handler. A factory can be set once
            // per JVM, and Robolectric may load this class in more than one sandbox.
            if (System.getProperty("host.apiHosts") == null) {
                val hosts = listOf("api.app-host.example", "api-test.app-host.example", "api.appservice.example", "api.hipica.example")
                System.setProperty("host.apiHosts", hosts.joinToString(" "))
                val jdk = URL("https://localhost/")
                URL.setURLStreamHandlerFactory { protocolo -> if (protocolo != "https") null else object : URLStreamHandler() {
                    override fun openConnection(u: URL) = if (u.host in hosts) URL(System.getProperty("servidor.url") + u.file.removePrefix("/v1")).openConnection()
                        else URL(jdk, u.toExternalForm()).openConnection()
                } }
            }
        }
    }

    val pila = ArrayList<Entrada>()
    /** Intents for other apps (browser, share, dialer, image picker, camera...), with their request code. */
    val externos = ArrayList<Pair<Intent, Int>>()
    val frente: Activity get() = pila.last().activity

    fun lanzar(intent: Intent): Activity {
        abrir(intent, null, -1)
        asentar()
        return frente
    }

    /** Runs the main looper, starting and finishing activities, until nothing has changed for a while. */
    fun asentar(maxMs: Long = 20000) {
        val fin = System.currentTimeMillis() + maxMs
        var quietas = 0
        while (quietas < 25 && System.currentTimeMillis() < fin) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            quietas = if (procesarIntents() or procesarCierres() || ocupado()) 0 else quietas + 1
            Thread.sleep(10)
        }
    }

    /** Answers the last intent sent to another app for a result (e.g. the picker), as that app would. */
    fun responder(resultado: Int, datos: Intent?) {
        val intent = externos.last { it.second >= 0 }.first
        shadowOf(frente).receiveResult(intent, resultado, datos)
        asentar()
    }

    fun atras() {
        // The back key reaches Activity.onBackPressed(), which screens of the app override (confirm, hand back results).
        @Suppress("DEPRECATION")
        frente.onBackPressed()
        asentar()
    }

    private fun procesarIntents(): Boolean {
        val app = RuntimeEnvironment.getApplication()
        // Robolectric hands back the latest start first: take them all, then open them in the order they were started
        val pendientes = ArrayList<Pair<Intent, Int>>()
        while (true) {
            val siguiente = if (pila.isEmpty()) shadowOf(app).nextStartedActivity?.let { it to -1 }
                else shadowOf(frente).nextStartedActivityForResult?.let { it.intent to it.requestCode }
            pendientes += siguiente ?: break
        }
        shadowOf(app).clearNextStartedActivities()
        val solicitante = pila.lastOrNull()?.activity
        pendientes.asReversed().forEach { (intent, codigo) -> abrir(intent, solicitante, codigo) }
        return pendientes.isNotEmpty()
    }

    private fun abrir(intent: Intent, solicitante: Activity?, codigo: Int) {
        val app = RuntimeEnvironment.getApplication()
        val nombre = intent.component?.className
        if (nombre == null || intent.component?.packageName != app.packageName) {
            externos.add(intent to codigo)
            return
        }
        // This flag alone clears the stack here, while Android applies it only together with
        // FLAG_ACTIVITY_NEW_TASK.
        if (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) {
            while (pila.isNotEmpty()) cerrar(pila.last(), false)
        }
        val anterior = pila.lastOrNull()?.takeIf { it.enFrente }
        anterior?.controller?.pause()
        @Suppress("UNCHECKED_CAST")
        val controller = Robolectric.buildActivity(Class.forName(nombre) as Class<Activity>, intent)
        pila.add(Entrada(controller, intent, solicitante, codigo))
        controller.setup()
        anterior?.let { it.controller.stop(); it.enFrente = false }
    }

    private fun procesarCierres(): Boolean {
        val cerrada = pila.lastOrNull { it.activity.isFinishing } ?: return false
        cerrar(cerrada, true)
        return true
    }

    private fun cerrar(entrada: Entrada, entregar: Boolean) {
        val eraFrente = entrada === pila.last()
        pila.remove(entrada)
        if (entrada.enFrente) entrada.controller.pause().stop()
        entrada.controller.destroy()
        val debajo = pila.lastOrNull()
        if (!eraFrente || debajo == null || debajo.activity.isFinishing) return
        debajo.controller.restart()
        if (entregar && entrada.codigo >= 0 && entrada.solicitante != null) {
            val shadow = shadowOf(entrada.activity)
            shadowOf(entrada.solicitante).receiveResult(entrada.intent, shadow.resultCode, shadow.resultIntent)
        }
        debajo.controller.resume()
        debajo.enFrente = true
    }

    /** The texts shown on the front screen, in layout order; [enPantalla]: only those inside the display. */
    fun textos(vista: View = frente.window.decorView, enPantalla: Boolean = false): List<String> {
        if (!vista.isShown || enPantalla && !vista.getGlobalVisibleRect(Rect())) return emptyList()
        if (vista is TextView) return listOfNotNull(vista.text?.toString()?.takeIf { it.isNotBlank() })
        if (vista !is ViewGroup) return emptyList()
        return (0 until vista.childCount).flatMap { textos(vista.getChildAt(it), enPantalla) }
    }
}
