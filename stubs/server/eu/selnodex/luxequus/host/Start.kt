// Start command (host's part only, see README): starts the backend stand-in on 127.0.0.1, points the app's api_url
// preference at it and launches the manifest's launcher activity under Robolectric, as Android would; then prints the
// screen the app settled on and saves a PNG of it.
package eu.selnodex.luxequus.host

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.preference.PreferenceManager
import eu.selnodex.luxequus.servidor.Servidor
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class Start {
    @Test
    fun start() {
        val servidor = Servidor().iniciar()
        val app = RuntimeEnvironment.getApplication()
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("api_url", servidor.url).commit()
        println("Backend stand-in: ${servidor.url}")
        val host = Host { servidor.enCurso() > 0 }
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        host.lanzar(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        val activity = host.frente
        println("Activity in front: ${activity.javaClass.name}")
        println("Texts on screen:")
        host.textos(enPantalla = true).forEach { println("  $it") }
        val vista = activity.window.decorView
        val imagen = Bitmap.createBitmap(vista.width, vista.height, Bitmap.Config.ARGB_8888)
        vista.draw(Canvas(imagen))
        val png = File(System.getProperty("start.png") ?: "target/start.png")
        png.outputStream().use { imagen.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${png.absolutePath}")
        servidor.detener()
    }
}
