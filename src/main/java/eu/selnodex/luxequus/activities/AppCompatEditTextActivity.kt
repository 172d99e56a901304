package eu.selnodex.luxequus.activities

import android.graphics.Rect
import android.view.MotionEvent
import android.widget.EditText

import androidx.appcompat.app.AppCompatActivity

import eu.selnodex.luxequus.tools.ocultarTeclado

/**
 * Base de las pantallas con formulario: un toque fuera del campo que se está editando le quita el
 * foco y oculta el teclado.
 */
open class AppCompatEditTextActivity : AppCompatActivity() {

    /**
     * Only ACTION_DOWN is checked, so a gesture that starts inside the field keeps the focus. The
     * event is always passed on, so the tapped view still receives it.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            // The window's focused view (what currentFocus gives on a device).
            val campo = window.decorView.findFocus()
            if (campo is EditText) {
                val area = Rect()
                campo.getGlobalVisibleRect(area)
                // The raw coordinates are screen coordinates, the same space as the global visible
                // rect.
                if (!area.contains(event.rawX.toInt(), event.rawY.toInt())) {
                    // ocultarTeclado reads the focused view, so it goes before clearFocus.
                    ocultarTeclado()
                    campo.clearFocus()
                }
            }
        }
        return super.dispatchTouchEvent(event)
    }
}
