package eu.selnodex.luxequus.tools

import android.os.Handler
import android.os.Looper
import android.widget.Toast

object Toaster {
    // Lo que dura en pantalla un Toast LENGTH_LONG.
    private const val DURACION_LARGA = 3500L

    /**
     * Shows text for about durationMs: a new LENGTH_LONG toast follows each one that ends, and the
     * last is cancelled when the time is up.
     */
    fun longToast(text: CharSequence, durationMs: Long) {
        // The toasts are made and shown on the main thread, whatever thread calls this.
        val handler = Handler(Looper.getMainLooper())
        var toast: Toast? = null
        var transcurrido = 0L
        handler.post(object : Runnable {
            override fun run() {
                toast = Toast.makeText(App.context, text, Toast.LENGTH_LONG).apply { show() }
                transcurrido += DURACION_LARGA
                // With durationMs 8000, toasts start at 0, 3500 and 7000 ms, and the cancel at
                // 8000 ends the third early.
                if (transcurrido < durationMs) handler.postDelayed(this, DURACION_LARGA)
            }
        })
        handler.postDelayed({ toast?.cancel() }, durationMs)
    }
}
