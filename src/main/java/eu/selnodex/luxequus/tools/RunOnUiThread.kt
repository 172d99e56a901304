package eu.selnodex.luxequus.tools

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log

/**
 * Runs a block on the main thread; an exception in it is logged instead of ending the app.
 */
class RunOnUiThread(var context: Context?) {
    fun safely(block: () -> Unit) {
        // With no context the block never runs.
        if (context == null) return
        val tarea = Runnable {
            try {
                block()
            } catch (e: Exception) {
                Log.e("RunOnUiThread", "Error en el hilo principal", e)
            }
        }
        // On the main thread the block runs at once; otherwise it is queued and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            tarea.run()
        } else {
            Handler(Looper.getMainLooper()).post(tarea)
        }
    }
}
