/*
 * Shows one video item in a stories list. A still image is loaded with Glide, and an ExoPlayer
 * plays the video only while the activity-scoped ListadoHistoriasViewModel reports this fragment's
 * idMedio as the visible one. onCreate reads the item from its arguments, and onViewCreated loads
 * the image and observes idMedioVisible, building or releasing the player as that id matches or
 * not. The lifecycle callbacks also build and release it, and isPlayEnabled keeps these paths from
 * creating a second player. Player state changes switch between the image and the video views.
 */
package eu.selnodex.luxequus.fragments.medio

import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.google.android.material.imageview.ShapeableImageView
import com.google.gson.Gson

import eu.selnodex.luxequus.R
import eu.selnodex.luxequus.activities.historias.listado.ListadoHistoriasViewModel
import eu.selnodex.luxequus.models.Medio
import eu.selnodex.luxequus.tools.App
import eu.selnodex.luxequus.tools.GlideApp
import eu.selnodex.luxequus.tools.detenerAnimacionCargador
import eu.selnodex.luxequus.tools.iniciarAnimacionCargador

import kotlin.properties.Delegates

class VideoFragment : Fragment() {

    lateinit var medio: Medio

    /**
     * Delegates.notNull makes any read before onCreate throw IllegalStateException.
     */
    var idMedio: Int by Delegates.notNull()

    private var player: SimpleExoPlayer? = null
    val activityViewModel: ListadoHistoriasViewModel by activityViewModels()

    private var playWhenReady = true

    /**
     * Window index saved by releasePlayer and passed to seekTo on the next initializePlayer, so a
     * recreated player restarts in the same window at position 0.
     */
    private var currentWindow = 0
    private var playbackPosition = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The "medio" argument must be present: getString returning null fails at the !!
        // assertion. getInt returns 0 when "idMedio" is absent.
        medio = Gson().fromJson(requireArguments().getString("medio")!!, Medio::class.java)
        idMedio = requireArguments().getInt("idMedio")

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = inflater.inflate(R.layout.view_holder_media_video, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        iniciarAnimacionCargador(requireView().findViewById<TextView>(R.id.cargador))

        loadImage()

        // The observer is bound to viewLifecycleOwner, so it stops when the view is destroyed.
        // LiveData also delivers its current value on subscription, which covers the initial
        // visibility.
        activityViewModel.idMedioVisible.observe(viewLifecycleOwner) { idVisible ->

            if (idVisible != null && idVisible == idMedio) {

                initializePlayer()

            } else {
                // A null id or another item's id stops playback and puts the still image back in
                // place of the video.
                releasePlayer()
                requireView().findViewById<View>(R.id.video).visibility = View.GONE
                requireView().findViewById<View>(R.id.imagen).visibility = View.VISIBLE
            }
        }

    }

    private fun initializePlayer() {

        // onStart, onResume and the observer can all call this in a row, and the guard ensures
        // only the first call while no player exists builds one.
        if (isPlayEnabled()) {

            player = SimpleExoPlayer.Builder(requireContext()).build()

            requireView().findViewById<PlayerView>(R.id.video).player = player
            requireView().findViewById<View>(R.id.video).visibility = View.VISIBLE

            // Restarts the loader animation and reloads the still image, which stays visible until
            // the player reports STATE_READY.
            loadImage()

            player!!.addListener(

                object : Player.EventListener {

                    // States other than buffering and ready, such as idle or ended, leave the
                    // views as they are.
                    override fun onPlaybackStateChanged(playbackState: Int) {
                        when (playbackState) {
                            // buffering: show the still image
                            Player.STATE_BUFFERING -> {
                                requireView().findViewById<View>(R.id.video).visibility = View.GONE
                                requireView().findViewById<View>(R.id.imagen).visibility = View.VISIBLE
                            }
                            // ready: show the video
                            Player.STATE_READY -> {
                                requireView().findViewById<View>(R.id.video).visibility = View.VISIBLE
                                requireView().findViewById<View>(R.id.imagen).visibility = View.GONE
                                detenerAnimacionCargador(requireView().findViewById<TextView>(R.id.cargador))
                            }
                            else -> println("UNKNOWN_STATE-")
                        }
                    }
                }
            )

            // Tapping the surface toggles playback by setting playWhenReady to the opposite of
            // isPlaying. The safe call skips the listener when the PlayerView has no surface view.
            requireView().findViewById<PlayerView>(R.id.video).videoSurfaceView?.setOnClickListener {
                player?.playWhenReady = !player!!.isPlaying
            }

            val dataSourceFactory = DefaultDataSourceFactory(App.activity, Util.getUserAgent(App.activity, "eu.selnodex.luxequus"))

            // The media URL is passed through App.proxyServer.getProxyUrl before being parsed, so
            // the player reads from the URL that method returns.
            val videoSource = ProgressiveMediaSource.Factory(dataSourceFactory)
                .createMediaSource(MediaItem.fromUri(Uri.parse(App.proxyServer.getProxyUrl(medio.url))))

            player!!.setMediaSource(videoSource)
            player!!.playWhenReady = false
            // REPEAT_MODE_ALL loops the video indefinitely.
            player!!.repeatMode = Player.REPEAT_MODE_ALL
            player!!.seekTo(currentWindow, 0)
            requireView().findViewById<PlayerView>(R.id.video).player = player
            player!!.prepare()

            // play() sets playWhenReady to true, overriding the false set above, so the video
            // starts once prepared.
            player!!.play()

        }

    }

    private fun releasePlayer() {
        if (player != null) {
            // Position data is read before release(), because the player must not be queried
            // afterwards.
            playbackPosition = player!!.currentPosition
            currentWindow = player!!.currentWindowIndex
            playWhenReady = player!!.playWhenReady
            player!!.release()

            // Clearing the reference is what lets isPlayEnabled allow a new player later. It also
            // makes repeated calls from onPause and then onStop do nothing.
            player = null
        }
    }

    /**
     * Returns true only when no player exists and the view model's visible id equals idMedio. A
     * null visible id always gives false.
     */
    private fun isPlayEnabled(): Boolean {

        return if (player == null) {
            activityViewModel.idMedioVisible.value != null &&
                    activityViewModel.idMedioVisible.value == idMedio

        } else
            false

    }

    private fun loadImage() {
        iniciarAnimacionCargador(requireView().findViewById<TextView>(R.id.cargador))

        val urlImagen = medio.url.replaceAfterLast(".", "jpg")

        if (urlImagen.isNotEmpty()) {

            GlideApp
                .with(this)
                .load(urlImagen)
                .fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .listener(object : RequestListener<Drawable> {
                    // Returning false lets Glide go on with its own failure handling on the
                    // target, after the loader is hidden and the image view shown.
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {

                        detenerAnimacionCargador(requireView().findViewById<TextView>(R.id.cargador))

                        requireView().findViewById<View>(R.id.cargador).visibility = View.GONE
                        requireView().findViewById<View>(R.id.imagen).visibility = View.VISIBLE

                        return false
                    }

                    // Returning true tells Glide the resource is handled here, so the drawable
                    // must be set on the image view manually below.
                    override fun onResourceReady(
                        resource: Drawable?,
                        model: Any?,
                        target: Target<Drawable>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean
                    ): Boolean {

                        requireView().findViewById<ShapeableImageView>(R.id.imagen).setImageDrawable(resource)

                        detenerAnimacionCargador(requireView().findViewById<TextView>(R.id.cargador))

                        requireView().findViewById<View>(R.id.cargador).visibility = View.GONE
                        requireView().findViewById<View>(R.id.imagen).visibility = View.VISIBLE

                        return true
                    }
                })
                .into(requireView().findViewById<ImageView>(R.id.imagen))

        } else {

            requireView().findViewById<View>(R.id.cargador).visibility = View.GONE
            requireView().findViewById<View>(R.id.imagen).visibility = View.VISIBLE

        }

    }

    /**
     * The same call in onStart and onResume is harmless, because isPlayEnabled blocks a second
     * build.
     */
    override fun onStart() {
        super.onStart()

        initializePlayer()
    }

    override fun onResume() {
        super.onResume()

        initializePlayer()
    }

    /**
     * Releases the player whenever the fragment leaves the foreground. onStop repeats this, and
     * the second call finds player already null.
     */
    override fun onPause() {
        super.onPause()

        releasePlayer()
    }

    override fun onStop() {
        super.onStop()

        releasePlayer()
    }

}
