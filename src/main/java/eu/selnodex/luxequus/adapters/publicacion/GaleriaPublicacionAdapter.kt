package eu.selnodex.luxequus.adapters.publicacion

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.viewpager.widget.PagerAdapter

import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.PlayerView

import eu.selnodex.luxequus.R
import eu.selnodex.luxequus.databinding.ImagenBinding
import eu.selnodex.luxequus.models.Medio
import eu.selnodex.luxequus.tools.App
import eu.selnodex.luxequus.tools.GlideApp
import eu.selnodex.luxequus.tools.detenerAnimacionCargador
import eu.selnodex.luxequus.tools.iniciarAnimacionCargador

import java.io.File

/**
 * Pages of a post's gallery: an image, or a looping video whose player is kept, not started, in
 * App.repoductores under "<clave>-<publicacionId>-<page>" so the screen can start and stop it.
 * esLocal media are files picked on the device (the upload screen).
 */
class GaleriaPublicacionAdapter(
    private val medios: List<Medio>,
    private val publicacionId: Int,
    private val clave: String,
    private val esLocal: Boolean = false
) : PagerAdapter() {

    // The players of the live video pages and their mute observers, by page.
    private val reproductores = mutableMapOf<Int, Pair<SimpleExoPlayer, Observer<Boolean>>>()

    override fun getCount(): Int = medios.size

    /**
     * instantiateItem returns the page view itself, so the key object and the view are the same.
     */
    override fun isViewFromObject(view: View, objeto: Any): Boolean = view == objeto

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val medio = medios[position]
        val inflador = LayoutInflater.from(container.context)

        val vista = if (medio.tipo == Medio.VIDEO) {
            val vistaVideo = inflador.inflate(R.layout.view_holder_media_video, container, false)
            val imagen = vistaVideo.findViewById<ImageView>(R.id.imagen)
            val playerView = vistaVideo.findViewById<PlayerView>(R.id.video)
            val cargador = vistaVideo.findViewById<TextView>(R.id.cargador)

            // The still shown until the video is ready: the local file itself, or the ".jpg"
            // beside the remote video.
            iniciarAnimacionCargador(cargador)
            GlideApp.with(imagen)
                .load(if (esLocal) medio.url else medio.url.replaceAfterLast(".", "jpg"))
                .fitCenter()
                .into(imagen)

            val player = SimpleExoPlayer.Builder(container.context).build()
            player.addListener(object : Player.Listener {
                override fun onPlaybackStateChanged(state: Int) {
                    if (state == Player.STATE_READY) {
                        playerView.visibility = View.VISIBLE
                        imagen.visibility = View.GONE
                        detenerAnimacionCargador(cargador)
                    }
                }
            })
            // Remote videos play from the address App.proxyServer gives for the url, while local
            // ones play straight from the file.
            val uri = if (esLocal) Uri.fromFile(File(medio.url)) else Uri.parse(App.proxyServer.getProxyUrl(medio.url))
            player.setMediaItem(MediaItem.fromUri(uri))
            player.repeatMode = Player.REPEAT_MODE_ALL
            player.playWhenReady = false
            // The player is prepared but paused, so the first frame is ready without playing.
            player.prepare()
            playerView.player = player
            // A tap plays or pauses the video.
            vistaVideo.setOnClickListener { player.playWhenReady = !player.isPlaying }

            // The volume follows the app-wide mute switch while the page lives.
            val silenciador = Observer<Boolean> { silenciado -> player.volume = if (silenciado) 0f else 1f }
            // observeForever is bound to no lifecycle, so destroyItem removes the observer. It is
            // called at once with the current value if one is set.
            App.areVideoMuted.observeForever(silenciador)
            reproductores[position] = player to silenciador

            App.repoductores["$clave-$publicacionId-$position"] = player
            vistaVideo
        } else {
            val imagen = ImagenBinding.inflate(inflador, container, false)
            GlideApp.with(imagen.image)
                .load(medio.url)
                .fitCenter()
                .into(imagen.image)
            imagen.root
        }

        // PagerAdapter needs the page added to the container here; the same view is then the
        // page's key.
        container.addView(vista)
        return vista
    }

    override fun destroyItem(container: ViewGroup, position: Int, objeto: Any) {
        container.removeView(objeto as View)
        // Only video pages have an entry here, so image pages are just removed from the container.
        reproductores.remove(position)?.let { (player, silenciador) ->
            App.areVideoMuted.removeObserver(silenciador)
            // A newer gallery of the same post may hold the key by now: only this page's player goes.
            App.repoductores.remove("$clave-$publicacionId-$position", player)
            // The player is released after its observer is removed, so no later mute change
            // reaches it.
            player.release()
        }
    }
}
