// Stand-in for com.video.trimmer's VideoTrimmer view (not served): no trimming, saving writes a copy of the video to the destination folder.
package com.video.trimmer.view

import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import com.video.trimmer.interfaces.OnTrimVideoListener
import com.video.trimmer.interfaces.OnVideoListener
import java.io.File
import java.io.IOException

class VideoTrimmer(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private var uri: Uri? = null
    private var destino: String? = null
    private var minDuracion = 0
    private var maxDuracion = 0
    private var onTrimVideoListener: OnTrimVideoListener? = null
    private var onVideoListener: OnVideoListener? = null
    // Shows the video's file name and the allowed length in seconds.
    private val informacion = TextView(context).apply {
        gravity = Gravity.CENTER
        setTextColor(Color.WHITE)
    }

    /**
     * A grey panel with this text takes the place of the library's video preview and range
     * selector.
     */
    init {
        setBackgroundColor(Color.DKGRAY)
        addView(informacion, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setOnTrimVideoListener(listener: OnTrimVideoListener) = apply { onTrimVideoListener = listener }

    fun setOnVideoListener(listener: OnVideoListener) = apply { onVideoListener = listener }

    fun setVideoURI(videoURI: Uri) = apply {
        uri = videoURI
        mostrarInformacion()
        onVideoListener?.onVideoPrepared()
    }

    fun setVideoInformationVisibility(visible: Boolean) = apply { informacion.visibility = if (visible) VISIBLE else INVISIBLE }

    fun setMaxDuration(segundos: Int) = apply { maxDuracion = segundos; mostrarInformacion() }

    fun setMinDuration(segundos: Int) = apply { minDuracion = segundos; mostrarInformacion() }

    fun setDestinationPath_2(path: String) = apply { destino = path }

    /**
     * The whole video is copied unchanged, so the min and max durations only appear in the text;
     * the library cuts the video to the chosen range.
     */
    fun onSaveClicked() {
        val listener = onTrimVideoListener ?: return
        val origen = uri
        val carpeta = destino
        if (origen == null || carpeta == null) {
            listener.onError("No video or destination path set")
            return
        }
        listener.onTrimStarted()
        try {
            val nombre = File(origen.path ?: "video.mp4").name
            val salida = File(carpeta, "recorte_${System.currentTimeMillis()}_$nombre")
            salida.parentFile?.mkdirs()
            val entrada = if (origen.scheme == null || origen.scheme == "file") File(origen.path!!).inputStream()
                else context.contentResolver.openInputStream(origen)!!
            entrada.use { e -> salida.outputStream().use { e.copyTo(it) } }
            listener.getResult(Uri.fromFile(salida))
        } catch (e: IOException) {
            listener.onError(e.message ?: e.toString())
        }
    }

    fun onCancelClicked() {
        onTrimVideoListener?.cancelAction()
    }

    fun destroy() {
        uri = null
        onTrimVideoListener = null
        onVideoListener = null
    }

    private fun mostrarInformacion() {
        informacion.text = "${uri?.lastPathSegment ?: ""}\n$minDuracion–$maxDuracion s"
    }
}
