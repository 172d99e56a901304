/*
 * Lets the user pick one photo or video for a story, trim a video, preview the result and publish
 * it. onCreate builds the header with a publish button and opens the picker, asking for
 * permissions first where needed. onActivityResult turns the picked file into a Medio. A video is
 * sent to TrimmerActivity, and the path that activity returns replaces the picked one.
 * configurarVista then shows an image view or an ExoPlayer preview. The player is released in
 * onStop and onDestroy and rebuilt in onResume. The publish button and the back handling share the
 * medio and enviando fields.
 */
package eu.selnodex.luxequus.activities.historias.subida

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat

import com.esafirm.imagepicker.features.ImagePicker
import com.esafirm.imagepicker.model.Image
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.google.gson.Gson

import eu.selnodex.luxequus.R
import eu.selnodex.luxequus.activities.InicioActivity
import eu.selnodex.luxequus.activities.publicacion.TrimmerActivity
import eu.selnodex.luxequus.api.ApiClient
import eu.selnodex.luxequus.api.JSONConvertable
import eu.selnodex.luxequus.models.Medio
import eu.selnodex.luxequus.tools.App
import eu.selnodex.luxequus.tools.Tools
import eu.selnodex.luxequus.tools.detenerAnimacionCargador
import eu.selnodex.luxequus.tools.getVideoWidthOrHeight
import eu.selnodex.luxequus.tools.iniciarAnimacionCargador
import eu.selnodex.luxequus.tools.isImageFile
import eu.selnodex.luxequus.tools.muestraCapa

import java.io.File
import java.util.concurrent.TimeUnit

import org.jetbrains.anko.startActivityForResult
import org.json.JSONArray

/**
 * Request code for the TrimmerActivity result; cancelling the trimmer reopens the picker instead
 * of closing the activity.
 */
private const val VIDEOS_FILTRADOS_CODIGO = 1
/**
 * Request code for the runtime permission prompt, checked in onRequestPermissionsResult.
 */
private const val PERMISO_CAMARA_CODIGO = 2

class SubidaHistoriaActivity : AppCompatActivity() {

    /**
     * Null whenever no player exists; releasePlayer resets it so initializePlayer and onResume
     * know a new one must be built.
     */
    private var player: SimpleExoPlayer? = null
    /**
     * Window index saved by releasePlayer and passed to seekTo when the player is rebuilt; the
     * position inside that window restarts at 0.
     */
    private var currentWindow = 0
    /**
     * The picked media; null until a pick completes and cleared at the start of each picker
     * result. atras uses null to decide whether leaving needs a confirmation.
     */
    private var medio: Medio? = null
    /**
     * True while the publish request is in flight; atras then ignores back presses.
     */
    private var enviando = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // App.activity must be set before seleccionarImagen, because the permission check there
        // and the player's data source read it.
        App.activity = this

        window.statusBarColor = getColor(R.color.grisClaro)

        setContentView(R.layout.activity_subida_historia)

        setCabecera()
        seleccionarImagen()

    }

    override fun onResume() {
        super.onResume()
        App.activity = this
        // The player released in onStop is built again for a video already on screen.
        if (player == null && findViewById<PlayerView>(R.id.video).visibility == View.VISIBLE) initializePlayer()
    }

    fun setCabecera() {

        findViewById<LinearLayout>(R.id.atras).setOnClickListener {
            atras()
        }

        // The publish button is built in code, styled here, and appended to the header's action
        // area.
        val botonPublicar = TextView(this).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, this.resources.getDimension(R.dimen.fuente_grande))
            typeface = ResourcesCompat.getFont(this@SubidaHistoriaActivity, R.font.proxima_nova_scosf_regular)
            setTextColor(getColor(R.color.primarioOscuro))
            text= getString(R.string.publicar)
        }

        findViewById<LinearLayout>(R.id.accionesCabecera).addView(botonPublicar)
        botonPublicar.setOnClickListener {

            // The loader is shown before the request and hidden in the callback whatever the
            // outcome.
            findViewById<LinearLayout>(R.id.contenedorCargador).visibility = View.VISIBLE
            iniciarAnimacionCargador(findViewById<TextView>(R.id.cargador))
            enviando = true
            // The !! holds because the button can only be reached once a pick has set medio; when
            // an error comes back the loader is hidden and enviando cleared, so it can be retried.
            ApiClient().publicarHistoria(medio!!) { _, error ->
                findViewById<LinearLayout>(R.id.contenedorCargador).visibility = View.GONE
                detenerAnimacionCargador(findViewById<TextView>(R.id.cargador))
                if (error == null) {
                    // On success, CLEAR_TASK together with NEW_TASK starts InicioActivity in a
                    // fresh task, so this screen and those below it are gone from the back stack.
                    val inicio = Intent(this@SubidaHistoriaActivity, InicioActivity::class.java)
                    inicio.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    inicio.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(inicio)
                } else {
                    enviando = false
                }
            }
        }

    }

    /**
     * Called on creation and again when trimming is cancelled.
     */
    fun seleccionarImagen() {

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            // The picker opens at once only when neither camera nor write-storage permission is
            // denied; otherwise three permissions, read storage included, are requested. Below
            // Android M the picker opens directly.
            if (App.activity.checkSelfPermission(android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_DENIED && App.activity.checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_DENIED) {
                abrirImagePicker()

            } else {
                requestPermissions(
                    arrayOf(
                        android.Manifest.permission.CAMERA,
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        android.Manifest.permission.READ_EXTERNAL_STORAGE
                    ), PERMISO_CAMARA_CODIGO)
            }
        } else abrirImagePicker()

    }

    /**
     * The chosen file, image or video, from folders or the camera, comes back in onActivityResult
     * under the picker's request code.
     */
    private fun abrirImagePicker() {
        ImagePicker
            .create(this) // Activity or Fragment
            .includeVideo(true)
            .folderMode(true)
            .showCamera(true)
            .theme(R.style.imagePicker)
            .enableLog(false)

            .start()
    }

    /**
     * Requires medio to be set. The view made visible here is the one onResume checks before
     * rebuilding the player.
     */
    private fun configurarVista() {
        if (medio!!.esImagen) {
            findViewById<ImageView>(R.id.imagen).visibility = View.VISIBLE
            Tools.loadImage(findViewById<ImageView>(R.id.imagen), medio!!.url, null, true)
        } else {
            findViewById<PlayerView>(R.id.video).visibility = View.VISIBLE
            initializePlayer()
        }
    }

    private fun initializePlayer() {

        // The player and its listener are built only once; later calls reuse it and only set a new
        // media source.
        if (player == null) {
            player = SimpleExoPlayer.Builder(this).build()
            player!!.addListener(object : Player.EventListener {
                override fun onPlaybackStateChanged(playbackState: Int) {
                    when (playbackState) {
                        Player.STATE_READY -> { }
                        Player.STATE_BUFFERING -> { }
                        else -> { println("UNKNOWN_STATE-") }
                    }
                }
            })
        }


        val dataSourceFactory = DefaultDataSourceFactory(App.activity,
            Util.getUserAgent(App.activity, "eu.selnodex.luxequus"))
        val mediaSourceFactory = ProgressiveMediaSource.Factory(dataSourceFactory)

        // The local path goes through App.proxyServer, and the player reads the URL it returns
        // rather than the file itself.
        val cachedVideoUrl = App.proxyServer.getProxyUrl(medio!!.url)

        val mediaSource = mediaSourceFactory.createMediaSource(MediaItem.fromUri(Uri.parse(cachedVideoUrl)))

        player!!.apply {
            setMediaSource(mediaSource)
            playWhenReady = false
            // REPEAT_MODE_ALL loops the preview; play() after prepare() starts playback.
            repeatMode = Player.REPEAT_MODE_ALL
            seekTo(currentWindow, 0)
        }

        findViewById<PlayerView>(R.id.video).player = player

        player!!.prepare()
        player!!.play()

    }

    private fun releasePlayer() {
        // Does nothing when the player is already null, so onStop followed by onDestroy releases
        // it only once.
        player?.let {
            currentWindow = it.currentWindowIndex
            it.release()
            player = null
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first result, for CAMERA, decides the outcome: granted opens the picker,
        // denied closes the activity.
        if (requestCode == PERMISO_CAMARA_CODIGO && grantResults.isNotEmpty()) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) abrirImagePicker()
            else if (grantResults[0] == PackageManager.PERMISSION_DENIED)  finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == RESULT_OK && data != null) {
            when (requestCode) {
                // ImagePicker request code
                553 -> {

                    medio = null

                    val imagenSeleccionada: Image = ImagePicker.getFirstImageOrNull(data)

                    // The retriever is opened on the file and released straight away; nothing is
                    // read from it.
                    val retriever = MediaMetadataRetriever()

                    val file = File(imagenSeleccionada.path)
                    try {
                        retriever.setDataSource(applicationContext, Uri.fromFile(file))
                    } catch (ex: Exception) {}
                    retriever.release()

                    var esImagen = true

                    // inJustDecodeBounds reads only the header's dimensions without allocating a
                    // bitmap; for a video these values are replaced below.
                    val options = BitmapFactory.Options()
                    options.inJustDecodeBounds = true
                    BitmapFactory.decodeFile(file.absolutePath, options)
                    var ancho = options.outWidth
                    var altura = options.outHeight

                    // For a path that isImageFile rejects, width and height come from the video's
                    // metadata instead.
                    if (!imagenSeleccionada.path.isImageFile()) {
                        esImagen = false
                        ancho = file.getVideoWidthOrHeight("width")
                        altura = file.getVideoWidthOrHeight("height")
                    }

                    medio = Medio(
                        tipo = if (imagenSeleccionada.path.isImageFile()) Medio.IMAGEN else Medio.VIDEO,
                        url = imagenSeleccionada.path,
                        alto = altura,
                        ancho = ancho,
                        archivo = file,
                        esImagen = esImagen
                    )

                    // A video goes to TrimmerActivity as a JSON list holding one Medio, limited to
                    // 10 seconds, which TimeUnit turns into 10000 ms. An image is previewed at
                    // once.
                    if (!medio!!.esImagen) startActivityForResult<TrimmerActivity>(
                        VIDEOS_FILTRADOS_CODIGO,
                        "videos" to Gson().toJson(arrayListOf(medio)),
                        "maximaDuracion" to TimeUnit.SECONDS.toMillis(10)
                    )
                    else configurarVista()

                }

                VIDEOS_FILTRADOS_CODIGO -> {

                    // The trimmer returns a JSON array of Medio under "videos", and only the first
                    // entry is used. Its url replaces the picked path and file, while tipo and
                    // size stay from the pick.
                    val jsonArray = JSONArray(data.extras?.getString("videos", "[]")!!)
                    val videos = ArrayList<JSONConvertable>()
                    for (i in 0 until jsonArray.length()) {
                        val jsonObject = jsonArray.getJSONObject(i)
                        val video = Gson().fromJson(jsonObject.toString(), Medio::class.java)
                        videos.add(video)
                    }
                    val video = (videos.first() as Medio)

                    medio!!.url = video.url
                    medio!!.archivo = File(video.url)
                    configurarVista()
                }

            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            when (requestCode) {
                553 -> finish()
                VIDEOS_FILTRADOS_CODIGO -> seleccionarImagen()
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Releasing here frees the decoder while the screen is hidden; onResume builds the player
     * again.
     */
    override fun onStop() {
        super.onStop()
        releasePlayer()
    }

    override fun onDestroy() {
        super.onDestroy()
        releasePlayer()
    }


    /**
     * The back key goes through the same check as the header's back button.
     */
    override fun onBackPressed() {
        atras()
    }

    /**
     * With media picked and no upload running, a dialog asks before finishing, and its negative
     * action does nothing. During an upload the press is ignored. With nothing picked the activity
     * finishes at once.
     */
    fun atras() {
        if (medio != null) {
            if (!enviando) muestraCapa(
                R.string.subida_mensaje_alert_titulo,
                R.string.subida_historia_mensaje_alert_cuerpo,
                R.string.subida_mensaje_alert_positivo, R.string.cancelar,
                { finish() }, {}
            )
        } else finish()
    }
}
