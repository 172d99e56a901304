// Stand-in for com.teresaholfeld.stories' StoriesProgressView (not served): one bar per story, filled over its duration on the main looper.
package com.teresaholfeld.stories

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.ProgressBar

class StoriesProgressView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    interface StoriesListener {
        fun onNext()
        fun onPrev()
        fun onComplete()
    }

    private val reloj = Handler(Looper.getMainLooper())
    private var barras = listOf<ProgressBar>()
    private var duraciones = LongArray(0)
    private var listener: StoriesListener? = null
    private var actual = -1
    // Time already played of the current story, and the uptime it (re)started at.
    private var transcurrido = 0L
    private var inicio = 0L
    private var corriendo = false

    /**
     * Progress is recomputed from elapsed uptime every PASO ms and set on a plain horizontal
     * ProgressBar scaled to MAXIMO, e.g. 2500 ms into a 5000 ms story gives 500; the library
     * animates its own bar views instead.
     */
    private val avance = object : Runnable {
        override fun run() {
            val total = transcurrido + SystemClock.uptimeMillis() - inicio
            val duracion = duraciones[actual]
            barras[actual].progress = if (duracion > 0) (MAXIMO * total / duracion).coerceAtMost(MAXIMO.toLong()).toInt() else MAXIMO
            if (total >= duracion) siguiente() else reloj.postDelayed(this, PASO)
        }
    }

    init {
        orientation = HORIZONTAL
    }

    fun setStoriesCount(count: Int) = setStoriesCountWithDurations(LongArray(count) { DURACION_DEFECTO })

    fun setStoriesCountWithDurations(durations: LongArray) {
        detener()
        actual = -1
        duraciones = durations
        removeAllViews()
        val margen = (2 * resources.displayMetrics.density).toInt()
        barras = durations.map {
            ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal).apply {
                max = MAXIMO
                addView(this, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f).apply { setMargins(margen, 0, margen, 0) })
            }
        }
    }

    fun setStoriesListener(storiesListener: StoriesListener) {
        listener = storiesListener
    }

    // Stories before from show as seen, the rest as unseen, and from starts playing.
    fun startStories(from: Int) {
        detener()
        barras.forEachIndexed { i, barra -> barra.progress = if (i < from) MAXIMO else 0 }
        if (from in barras.indices) iniciar(from)
    }

    fun pause() {
        if (!corriendo) return
        detener()
        transcurrido += SystemClock.uptimeMillis() - inicio
    }

    fun resume() {
        if (corriendo || actual !in barras.indices || barras[actual].progress == MAXIMO) return
        inicio = SystemClock.uptimeMillis()
        corriendo = true
        reloj.post(avance)
    }

    fun skip() {
        if (actual !in barras.indices) return
        detener()
        siguiente()
    }

    fun reverse() {
        if (actual !in barras.indices) return
        detener()
        barras[actual].progress = 0
        val anterior = maxOf(actual - 1, 0)
        barras[anterior].progress = 0
        iniciar(anterior)
        listener?.onPrev()
    }

    fun destroy() {
        detener()
        listener = null
    }

    private fun iniciar(indice: Int) {
        actual = indice
        transcurrido = 0
        inicio = SystemClock.uptimeMillis()
        corriendo = true
        reloj.post(avance)
    }

    private fun detener() {
        reloj.removeCallbacks(avance)
        corriendo = false
    }

    private fun siguiente() {
        corriendo = false
        barras[actual].progress = MAXIMO
        if (actual + 1 < barras.size) {
            iniciar(actual + 1)
            listener?.onNext()
        } else {
            listener?.onComplete()
        }
    }

    private companion object {
        const val MAXIMO = 1000
        const val PASO = 50L
        const val DURACION_DEFECTO = 5000L
    }
}
