// Stand-in for the esafirm ImagePicker (not served): asks Android's own picker or camera for images/videos and reads the files back.
package com.esafirm.imagepicker.features

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.provider.OpenableColumns
import com.esafirm.imagepicker.model.Image
import java.io.File

class ImagePicker private constructor(private val activity: Activity) {

    private var includeVideo = false
    private var showCamera = false
    private var single = false

    // The system picker has no folder view, theme or log of its own: these only keep the chain.
    fun folderMode(folderMode: Boolean) = this
    fun theme(theme: Int) = this
    fun enableLog(enable: Boolean) = this

    fun includeVideo(include: Boolean) = apply { includeVideo = include }
    fun showCamera(show: Boolean) = apply { showCamera = show }
    fun single() = apply { single = true }

    fun start() {
        val elegir = Intent(Intent.ACTION_GET_CONTENT)
            .addCategory(Intent.CATEGORY_OPENABLE)
            .setType(if (includeVideo) "*/*" else "image/*")
            .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, !single)
        if (includeVideo) elegir.putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/*", "video/*"))
        val intent = if (showCamera)
            Intent.createChooser(elegir, null).putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf(intentCamara(activity)))
        else elegir
        activity.startActivityForResult(intent, REQUEST_CODE)
    }

    class CameraOnly {
        fun start(activity: Activity) {
            activity.startActivityForResult(intentCamara(activity), REQUEST_CODE)
        }
    }

    companion object {
        // Request code the callers check for the result.
        private const val REQUEST_CODE = 553

        private var contexto: Context? = null
        // File the camera was asked to write, read back when the result brings no Uri.
        private var archivoCamara: File? = null

        fun create(activity: Activity) = ImagePicker(activity).also { contexto = activity.applicationContext }

        fun cameraOnly() = CameraOnly()

        private fun intentCamara(activity: Activity): Intent {
            contexto = activity.applicationContext
            val archivo = File(carpeta(activity), "camara_${System.currentTimeMillis()}.jpg")
            archivoCamara = archivo
            return Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(archivo))
        }

        fun getImages(data: Intent?): List<Image> {
            val uris = mutableListOf<Uri>()
            data?.clipData?.let { clip -> for (i in 0 until clip.itemCount) uris.add(clip.getItemAt(i).uri) }
            if (uris.isEmpty()) data?.data?.let { uris.add(it) }
            if (uris.isEmpty()) {
                val archivo = archivoCamara?.takeIf { it.length() > 0 } ?: return emptyList()
                archivoCamara = null
                return listOf(Image(archivo.path))
            }
            return uris.map { Image(ruta(it)) }
        }

        // The one caller takes the result as a non-null Image.
        fun getFirstImageOrNull(data: Intent?): Image = getImages(data).first()

        // Not in the cache dir: the app's Volley disk cache deletes what it finds there that is not its own.
        private fun carpeta(c: Context) = File(c.filesDir, "imagepicker").apply { mkdirs() }

        // file: Uris give their path; content: Uris are copied into the picker's folder, keeping the file name
        // (its extension tells images from videos).
        private fun ruta(uri: Uri): String {
            if (uri.scheme == null || uri.scheme == "file") return uri.path!!
            val resolver = contexto!!.contentResolver
            val nombre = resolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
                ?.use { if (it.moveToFirst()) it.getString(0) else null }
                ?: ("medio." + (resolver.getType(uri)?.substringAfter('/') ?: "jpg"))
            val archivo = File(carpeta(contexto!!), "elegido_${System.nanoTime()}_" + File(nombre).name)
            resolver.openInputStream(uri)!!.use { entrada -> archivo.outputStream().use { entrada.copyTo(it) } }
            return archivo.path
        }
    }
}
