/*
 * Shows one user's stories as a single page, with a StoriesProgressView driving the timing. Its
 * onNext, onPrev and onComplete callbacks move indiceHistoriaActual, and setPagina then either
 * loads that story, as an image or an ExoPlayer video, or asks the shared HistoriasViewModel to
 * switch to the neighbouring user. The shared usuarioActual and estadoViewPager LiveData decide
 * when this page is active: becoming current runs a one-time setup and restarts the progress bar,
 * while ViewPager scrolling pauses and resumes playback. Playback also pauses while the keyboard,
 * the options menu or the viewers list is in use. The player is created lazily and released on
 * image stories and in onPause, onStop and onDestroy.
 */
package eu.selnodex.luxequus.fragments.historia

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.google.android.material.imageview.ShapeableImageView
import com.google.gson.Gson
import com.teresaholfeld.stories.StoriesProgressView

import eu.selnodex.luxequus.R
import eu.selnodex.luxequus.activities.chat.ChatActivity
import eu.selnodex.luxequus.activities.historias.historias.HistoriasViewModel
import eu.selnodex.luxequus.activities.usuario.PerfilUsuarioActivity
import eu.selnodex.luxequus.activities.usuario.UsuariosActivity
import eu.selnodex.luxequus.adapters.historia.historias.VisualizadoresAdapter
import eu.selnodex.luxequus.models.Chat
import eu.selnodex.luxequus.models.Medio
import eu.selnodex.luxequus.models.Medio.Companion.IMAGEN
import eu.selnodex.luxequus.models.Medio.Companion.VIDEO
import eu.selnodex.luxequus.models.Usuario
import eu.selnodex.luxequus.models.UsuarioHistoria
import eu.selnodex.luxequus.tools.App
import eu.selnodex.luxequus.tools.Tools.loadImage
import eu.selnodex.luxequus.tools.Toaster
import eu.selnodex.luxequus.tools.detenerAnimacionCargador
import eu.selnodex.luxequus.tools.getRootView
import eu.selnodex.luxequus.tools.iniciarAnimacionCargador
import eu.selnodex.luxequus.tools.isKeyboardOpen
import eu.selnodex.luxequus.tools.menuHistoria
import eu.selnodex.luxequus.tools.muestraCapa
import eu.selnodex.luxequus.tools.tiempoHumanizado
import eu.selnodex.luxequus.api.ApiClient

import kotlin.properties.Delegates

import kotlinx.coroutines.launch

import org.jetbrains.anko.support.v4.startActivity

/**
 * Direction codes passed to setPagina; a null direction matches neither code and just loads the
 * current story.
 */
private const val ANTERIOR = 0
private const val SIGUIENTE = 1

/**
 * Each instance shows the UsuarioHistoria passed to its constructor, and it implements the
 * progress view's listener so that story timing drives navigation.
 */
class HistoriasFragment(var usuarioHistorias: UsuarioHistoria):
    Fragment(),
    StoriesProgressView.StoriesListener
{

    // The per-fragment ViewModel keeps the appear and completed flags, while the activity-scoped
    // one is shared with the host activity and its other fragments to follow the current user and
    // the pager's scroll state.
    internal val viewModel by viewModels<HistoriaViewModel>()
    internal val activityViewModel by activityViewModels<HistoriasViewModel>()


    // Created on demand by initializePlayer and set back to null by releasePlayer, which is why
    // most uses go through safe calls.
    internal var player: SimpleExoPlayer? = null
    // The full-screen message popup; the keyboard listener dismisses it and clears this reference
    // when the keyboard closes.
    private var inputWindow: PopupWindow? = null

    // The resume point is saved when the pager starts scrolling and used by seekTo in
    // initializePlayer; releasePlayer resets it to 0 so that a newly loaded video starts from the
    // beginning.
    private var playbackPosition: Long = 0
    private var currentWindow = 0
    private var playWhenReady = true

    // Index into usuarioHistorias.historias of the story on screen. Reading it before onCreate
    // assigns it throws IllegalStateException, and onNext or onPrev can push it one step past
    // either end until setPagina brings it back.
    var indiceHistoriaActual by Delegates.notNull<Int>()

    lateinit var mainView: View

    // Set by the options menu callbacks and read once in the menu's dismiss listener, which uses
    // them to choose between the delete confirmation, staying paused after a report, or resuming.
    internal var eliminar = false
    internal var reportar = false

    // Keyboard watcher built in onViewCreated, added to the activity's root view in onResume and
    // removed in onPause.
    private lateinit var listener:  ViewTreeObserver.OnGlobalLayoutListener

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Assigned here so that every view method called later can index into historias.
        indiceHistoriaActual = usuarioHistorias.obtenerIndicePrimeraHistoria()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mainView = inflater.inflate(R.layout.fragment_historias, container, false)
        return mainView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

         listener = object : ViewTreeObserver.OnGlobalLayoutListener {
            // Captured when the listener is built, so the first layout pass is not counted as a
            // keyboard change.
            private var lastState: Boolean = requireActivity().isKeyboardOpen()

            override fun onGlobalLayout() {
                val isOpen: Boolean = requireActivity().isKeyboardOpen()

                // Global layout fires on every layout pass, so only a real change between open and
                // closed is handled.
                if (isOpen == lastState) {
                    return
                } else {

                    val historia = usuarioHistorias.historias[indiceHistoriaActual]
                    // Opening the keyboard pauses the video and the progress bar, so the story
                    // does not advance while the user types.
                    if (isOpen) {
                        if (historia.medio.tipo == Medio.VIDEO) {
                            player?.pause()
                        }

                        mainView.findViewById<StoriesProgressView>(R.id.stories).pause()

                    } else {

                        // Closing the keyboard also closes the message popup before playback and
                        // progress resume.
                        inputWindow?.dismiss()
                        inputWindow = null
                        if (historia.medio.tipo == Medio.VIDEO) {
                            player?.play()
                        }

                        mainView.findViewById<StoriesProgressView>(R.id.stories).resume()

                    }

                    lastState = isOpen
                }
            }

        }

        // The views are filled before the observers are registered, because LiveData can hand its
        // current value to a new observer straight away and trigger nuevoUsuarioVisible.
        initializeView()
        escucharCambiosViewPager()
        escucharCambiosUsuario()
    }

    override fun onResume() {
        super.onResume()
        // Restarts the progress bar at the current story on every resume and starts listening for
        // the keyboard again.
        mainView.findViewById<StoriesProgressView>(R.id.stories).startStories(indiceHistoriaActual)
        requireActivity().getRootView().viewTreeObserver.addOnGlobalLayoutListener(listener)
    }

    // Fills the page before it becomes current: the user header, the bottom bar, the date and a
    // still image. A video story shows a jpg thumbnail on a black background until the player
    // starts.
    private fun initializeView(){
        setDatosUsuario()
        setBottomLayout()

        val historia = usuarioHistorias.historias[indiceHistoriaActual]
        mainView.findViewById<TextView>(R.id.textoFecha).text = tiempoHumanizado(historia.fecha)

        if(historia.medio != null) {
            val imagen: ImageView = requireView().findViewById(R.id.imagen)
            imagen.visibility = View.VISIBLE
            // The thumbnail URL replaces everything after the last dot with jpg, so media/123.mp4
            // becomes media/123.jpg.
            loadImage(imagen, historia.medio.url.replaceAfterLast(".", "jpg"), null, historia.medio.tipo == IMAGEN)

            if (historia.medio.tipo == VIDEO) {
                imagen.setBackgroundColor(requireContext().getColor(R.color.negro))
            }
        }
        // Only the count is set here; the durations and the listener are attached in setViewPager
        // once the page becomes current.
        mainView.findViewById<StoriesProgressView>(R.id.stories).setStoriesCount(usuarioHistorias.historias.size)

    }

    // The full setup runs only the first time this user's page becomes current, guarded by
    // viewModel.appear. setPagina(null) matches neither direction, so it simply loads the current
    // story.
    internal fun nuevoUsuarioVisible() {
        if (!viewModel.appear) {
            setVista()

            setPagina(null)

            viewModel.appear = true
        }
    }

    // Wires the tap zones, sets up the progress bar with its durations and listener, and refreshes
    // the bottom bar.
    private fun setVista() {
        setLados()
        setViewPager()
        setBottomLayout()

    }

    private fun setDatosUsuario() {

        // Both the avatar and the username open the profile, passing the user as JSON.
        mainView.findViewById<ShapeableImageView>(R.id.imagenUsuario).apply{ loadImage(this, usuarioHistorias.usuario.avatar, null, false);
            setOnClickListener { startActivity<PerfilUsuarioActivity>("usuario" to usuarioHistorias.usuario.toJSON()) }
        }

        mainView.findViewById<TextView>(R.id.textoUsuario).apply {
            text = usuarioHistorias.usuario.usuario
            setOnClickListener { startActivity<PerfilUsuarioActivity>("usuario" to usuarioHistorias.usuario.toJSON()) }
        }

        mainView.findViewById<ImageView>(R.id.verificado).apply {visibility = if (usuarioHistorias.usuario.validado) View.VISIBLE else View.GONE}
        // Shown only when the stories belong to Usuario.actual.
        mainView.findViewById<ShapeableImageView>(R.id.usuarioPropio).apply { visibility = if(Usuario.actual.id == usuarioHistorias.usuario.id) View.VISIBLE else View.GONE}

        // The options button pauses the progress bar and the video while the menu is open. The
        // owner gets a delete entry; other users get a report entry, and the reason they pick is
        // sent with the current story's id.
        mainView.findViewById<TextView>(R.id.botonMas).setOnClickListener { view ->
            mainView.findViewById<StoriesProgressView>(R.id.stories).pause()
            player?.pause()

            val menu = when (Usuario.actual.id == usuarioHistorias.usuario.id){
                true ->
                    menuHistoria(view, true, { eliminar = true }) { }
                false->
                    menuHistoria(view, false, reportarClick = {reportar = true}, reporteClick = { reporte ->
                        viewModel.reportarHistoria(usuarioHistorias.historias[indiceHistoriaActual].id, reporte)
                        Toaster.longToast(getString(R.string.historia_reportada), 5000L)
                    }) {}

            }

            // On dismiss, the flags decide what happens: delete asks for confirmation, report
            // leaves playback paused and only resets the flag, and a plain dismiss resumes
            // playback.
            menu.setOnDismissListener {
                when {
                    eliminar -> {
                        mainView.findViewById<StoriesProgressView>(R.id.stories).pause()
                        player?.pause()
                        eliminar = false
                        // Cancel resumes playback. Confirm records the id in
                        // Usuario.historiasEliminadas, sends the delete request with an empty
                        // callback and finishes the activity without waiting for the server.
                        muestraCapa(
                            R.string.confirmacion_eliminar_historia,
                            null,
                            R.string.cancelar,
                            R.string.eliminar,
                            {
                                mainView.findViewById<StoriesProgressView>(R.id.stories).resume()
                                player?.play()
                            },
                            {
                                mainView.findViewById<StoriesProgressView>(R.id.stories).pause()
                                player?.pause()
                                val id = usuarioHistorias.historias[indiceHistoriaActual].id
                                Usuario.historiasEliminadas.add(id)
                                ApiClient().eliminarHistoria(id){}
                                requireActivity().finish()
                            },
                            false)
                    }
                    reportar -> {
                        reportar = false
                    }
                    else -> {
                        mainView.findViewById<StoriesProgressView>(R.id.stories).resume()
                        player?.play()
                    }
                }
            }
            menu.show()
        }
    }

    // The left and right tap zones move the progress bar back or forward, and its listener then
    // calls onPrev or onNext.
    private fun setLados(){
        mainView.findViewById<View>(R.id.leftView).setOnClickListener {
            // Going back does nothing at index 0 when this page's user id equals
            // activityViewModel.primerUsuario; at index 0 for any other user, onPrev moves to the
            // previous user.
            if(indiceHistoriaActual == 0 && activityViewModel.primerUsuario == usuarioHistorias.usuario.id) {
                return@setOnClickListener
            }
            mainView.findViewById<StoriesProgressView>(R.id.stories).reverse()
        }
        mainView.findViewById<View>(R.id.rightView).setOnClickListener {
            mainView.findViewById<StoriesProgressView>(R.id.stories).skip()
        }

    }

    private fun setViewPager(){
        mainView.findViewById<StoriesProgressView>(R.id.stories).apply{
            setStoriesCount(usuarioHistorias.historias.size)
            // Each segment's length comes from its story's duracionMs, in list order.
            setStoriesCountWithDurations(usuarioHistorias.historias.map{ it.duracionMs }.toLongArray())
            setStoriesListener(this@HistoriasFragment)
            // Starts at indiceHistoriaActual, so the earlier segments show as already complete.
            startStories(indiceHistoriaActual)
        }

    }

    private fun setBottomLayout() {
        val historia = usuarioHistorias.historias[indiceHistoriaActual]
        // The bar is visible to any viewer who is not the owner, and to the owner only when the
        // story has at least one view.
        if((Usuario.actual.id == usuarioHistorias.usuario.id && historia.visualizaciones > 0) || Usuario.actual.id != usuarioHistorias.usuario.id){
            mainView.findViewById<ConstraintLayout>(R.id.llBottom).visibility = View.VISIBLE

        } else {
            mainView.findViewById<ConstraintLayout>(R.id.llBottom).visibility = View.GONE
        }

        setDatosVisualizaciones()
        setInputMensaje()
    }

    private fun setDatosVisualizaciones() {
        val historiaActual= usuarioHistorias.historias[indiceHistoriaActual]
        // The viewers list is shown only to the owner, and only when visualizaciones is above 0.
        if(Usuario.actual.id == usuarioHistorias.usuario.id && historiaActual.visualizaciones > 0) {
            mainView.findViewById<LinearLayout>(R.id.llVisualizaciones).visibility =
                View.VISIBLE
            // The first callback opens a viewer's profile; the second opens UsuariosActivity with
            // the story id and all viewers as JSON. Both pause the progress bar first.
            requireView().findViewById<RecyclerView>(R.id.rvVisualizadores).adapter =
                VisualizadoresAdapter(historiaActual.visualizadores.toMutableList(), {
                    mainView.findViewById<StoriesProgressView>(R.id.stories).pause()
                    startActivity<PerfilUsuarioActivity>("usuario" to it.toJSON())
                }, {
                    mainView.findViewById<StoriesProgressView>(R.id.stories).pause()
                    startActivity<UsuariosActivity>("tipo" to "historias", "historiaId" to historiaActual.id, "usuarios" to  Gson().toJson(historiaActual.visualizadores))
                })
            // Dragging the viewers list pauses the video and progress, and letting it settle
            // resumes them, but only while the ViewPager itself is idle, so a page swipe keeps
            // control.
            requireView().findViewById<RecyclerView>(R.id.rvVisualizadores).addOnScrollListener(object: RecyclerView.OnScrollListener(){
                override fun onScrollStateChanged(
                    recyclerView: RecyclerView,
                    newState: Int
                ){
                    super.onScrollStateChanged(recyclerView, newState)
                    if(activityViewModel.estadoViewPager.value == ViewPager2.SCROLL_STATE_IDLE) {
                        when (newState) {
                            RecyclerView.SCROLL_STATE_IDLE -> {
                                if (historiaActual.medio.tipo == VIDEO) {
                                    player?.play()
                                }
                                mainView.findViewById<StoriesProgressView>(R.id.stories).resume()
                            }
                            RecyclerView.SCROLL_STATE_DRAGGING -> {
                                if (historiaActual.medio.tipo == VIDEO) {
                                    player?.pause()
                                }
                                mainView.findViewById<StoriesProgressView>(R.id.stories).pause()
                            }
                        }
                    }
                }
            })
            // The singular string is used for exactly 1 view and the plural one otherwise: 1 uses
            // visualizaciones_historia and 5 uses visualizaciones_historias.
            mainView.findViewById<TextView>(R.id.textoVisualizaciones).text = (if (historiaActual.visualizaciones == 1) getString(
                R.string.visualizaciones_historia,
                historiaActual.visualizaciones
            ) else getString(
                R.string.visualizaciones_historias,
                historiaActual.visualizaciones
            ))



        } else{
            mainView.findViewById<LinearLayout>(R.id.llVisualizaciones).visibility = View.GONE
        }
    }

    private fun setInputMensaje() {
        // Only users other than the owner can reply. The story is captured when the handler is
        // set, and cargarHistoria calls this again for each story, which replaces the handler.
        if(  Usuario.actual.id != usuarioHistorias.usuario.id){
            val historia = usuarioHistorias.historias[indiceHistoriaActual]
            mainView.findViewById<ConstraintLayout>(R.id.clMensaje).visibility = View.VISIBLE
            mainView.findViewById<ConstraintLayout>(R.id.clMensaje).setOnClickListener {
                val inflater: LayoutInflater = requireActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                val popupView: View = inflater.inflate(R.layout._popup_keyboard, null)

                // create the popup window
                val width = LinearLayout.LayoutParams.MATCH_PARENT
                val height = LinearLayout.LayoutParams.MATCH_PARENT
                // A focusable MATCH_PARENT popup, so the EditText can take input and the keyboard
                // listener can pause the story while it is open.
                inputWindow = PopupWindow(popupView, width, height, true)
                inputWindow!!.inputMethodMode= PopupWindow.INPUT_METHOD_NEEDED
                inputWindow!!.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE

                // show the popup window
                // which view you pass in doesn't matter, it is only used for the window token
                inputWindow!!.showAtLocation(requireView().rootView, Gravity.CENTER, 0, 0)

                // Returning true consumes every touch on the popup's root view.
                popupView.setOnTouchListener { _, _ ->
                    true
                }

                popupView.findViewById<TextView>(R.id.enviar).setOnClickListener {
                    val usuario = historia.usuario
                    // Picks the last existing chat with this user, or a new Chat titled with their
                    // name if none matches. For example, with chats for users 4, 7 and 7 and a
                    // target of 7, the result is the second chat with 7.
                    val chat = Usuario.actual.chats.fold(
                        Chat(titulo = usuario.nombre, usuarioId = usuario.id)
                    ) {acc, it -> if(it.usuarioId == usuario.id) it else acc
                       }
                    // The popup is dismissed before the chat opens; the trimmed text is read into
                    // the extra first and cleared afterwards.
                    inputWindow!!.dismiss()
                    startActivity<ChatActivity>(
                        "chat" to chat.toJSON(),
                        "mensaje" to popupView.findViewById<EditText>(R.id.cuerpoNuevoComentario).text.trim().toString())
                    popupView.findViewById<EditText>(R.id.cuerpoNuevoComentario).text.clear()
                }

                // Focuses the field and forces the soft keyboard open so the user can type at
                // once.
                popupView.findViewById<EditText>(R.id.cuerpoNuevoComentario).requestFocus()
                (requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)
            }
        }else{
            mainView.findViewById<ConstraintLayout>(R.id.clMensaje).visibility = View.GONE
        }
    }
    // Observed with the activity as lifecycle owner, and only the page whose user is usuarioActual
    // reacts. An idle pager resumes the progress bar and starts or resumes video; any other state
    // saves the playback position and pauses.
    private fun escucharCambiosViewPager() {

        activityViewModel.estadoViewPager.observe(
            requireActivity(),
            {
                lifecycleScope.launch {
                    if (activityViewModel.usuarioActual.value == usuarioHistorias.usuario.id) {
                        if (it == ViewPager2.SCROLL_STATE_IDLE) {
                            if (usuarioHistorias.historias[indiceHistoriaActual].medio.tipo == VIDEO) {
                                // A missing player is built and seeks to playbackPosition, while
                                // an existing one just resumes.
                                if (player == null) {initializePlayer()} else player!!.play()
                            }
                            mainView.findViewById<StoriesProgressView>(R.id.stories).resume()
                        } else {

                            player?.let {
                                playbackPosition = it.currentPosition
                                it.pause()
                            }
                            mainView.findViewById<StoriesProgressView>(R.id.stories).pause()
                        }
                    }
                }
            })
    }

    // When this page's user becomes current, the observer clears completed so onComplete can
    // advance again, runs the one-time setup and restarts the progress bar at the current story.
    private fun escucharCambiosUsuario() {

        activityViewModel.usuarioActual.observe(
            requireActivity(),
            {
                lifecycleScope.launch {
                    //Si es mi página, actualizo el número de visualizaciones
                    if (it == usuarioHistorias.usuario.id) {
                        viewModel.completed = false
                        nuevoUsuarioVisible()
                        mainView.findViewById<StoriesProgressView>(R.id.stories).startStories(indiceHistoriaActual)
                    }
                }
            })
    }


// With 3 stories at index 2, onNext raises the index to 3, which is above 2, so it returns to 2
// and asks for the next user. With the index at 0, onPrev lowers it to -1, which resets it to 0
// and asks for the previous user. Every other case, including null, loads the story at the index.
private fun setPagina(direccion: Int?){

    if (direccion == ANTERIOR && indiceHistoriaActual < 0){
        indiceHistoriaActual = 0
        cargarUsuario(ANTERIOR)
    }
    else if (direccion == SIGUIENTE && indiceHistoriaActual > usuarioHistorias.historias.size-1
    ){
        indiceHistoriaActual -= 1
        cargarUsuario(SIGUIENTE)
    }
    else {
        cargarHistoria()
    }

}

// Updates the date and bottom bar, then either releases the player and shows the image or hands
// over to initializePlayer for video. The story is marked as seen only while this page's user is
// usuarioActual.
private fun cargarHistoria(){
    val historia = usuarioHistorias.historias[indiceHistoriaActual]
    mainView.findViewById<TextView>(R.id.textoFecha).text = tiempoHumanizado(historia.fecha)
    setBottomLayout()
    if(historia.medio.tipo == IMAGEN) {
        releasePlayer()
        mainView.findViewById<ImageView>(R.id.imagen).visibility = View.VISIBLE

        loadImage(mainView.findViewById(R.id.imagen), historia.medio.url, null, true)
    } else{
        initializePlayer()
    }
    if (activityViewModel.usuarioActual.value == usuarioHistorias.usuario.id) {
        viewModel.setLeida(usuarioHistorias.historias[indiceHistoriaActual])
    }
}

// User switching is delegated to the shared HistoriasViewModel.
private fun cargarUsuario(direccion: Int){
    if(direccion == SIGUIENTE){
        activityViewModel.siguienteUsuario()
    } else {
        activityViewModel.anteriorUsuario()
    }
}

    // Hides the still image and shows the video view. A player is built only when none exists, and
    // its READY state reveals the video, restarts the progress bar at the current story so the
    // timing begins with playback, and hides the loader. Every call then loads the current story's
    // URL through App.proxyServer, seeks to currentWindow and playbackPosition, prepares and
    // plays.
    fun initializePlayer() {
    mainView.findViewById<ImageView>(R.id.imagen).visibility = View.GONE
        if(player == null){
            mostrarCargador(true)
            player = SimpleExoPlayer.Builder(requireContext()).build()
            player!!.addListener(object : Player.EventListener {
                override fun onPlaybackStateChanged(state: Int) {
                    when (state) {
                        Player.STATE_BUFFERING -> {

                        }
                        Player.STATE_READY -> {

                            mainView.findViewById<PlayerView>(R.id.video)
                                .apply { visibility = View.VISIBLE }
                            mainView.findViewById<StoriesProgressView>(R.id.stories)
                                .startStories(indiceHistoriaActual)

                            mostrarCargador(false)
                        }
                        else -> {
                            println("UNKNOWN_STATE-")
                        }
                    }
                }
            })
    }
        val historia = usuarioHistorias.historias[indiceHistoriaActual]
        mainView.findViewById<PlayerView>(R.id.video).player = player
        mainView.findViewById<PlayerView>(R.id.video).visibility = View.VISIBLE
        val dataSourceFactory =
            DefaultDataSourceFactory(
                App.activity,
                Util.getUserAgent(App.activity, "eu.selnodex.luxequus")
            )

        val mediaSource = ProgressiveMediaSource.Factory(dataSourceFactory)
            .createMediaSource(MediaItem.fromUri(Uri.parse(App.proxyServer.getProxyUrl(historia.medio.url))))

        player!!.setMediaSource(mediaSource)

        player!!.playWhenReady = false
        player!!.seekTo(currentWindow, playbackPosition)
        player!!.prepare()
        player!!.play()

    }


    // Saves playWhenReady and the window index, resets the position to 0 and releases the player.
    // After the first call the player is null, so repeated calls from onPause, onStop, onDestroy
    // or image stories do nothing.
    private fun releasePlayer() {
        player?.let {
            playWhenReady = it.playWhenReady
            currentWindow = it.currentWindowIndex
            playbackPosition = 0
            it.release()
        player = null
        }

    }

    // Shows or hides the included loader overlay and starts or stops its text animation to match.
    private fun mostrarCargador(cargar: Boolean){
        if(cargar){
            mainView.findViewById<View>(R.id.include).visibility = View.VISIBLE
            iniciarAnimacionCargador(mainView.findViewById<View>(R.id.include).findViewById<TextView>(R.id.cargador))
        } else{
            mainView.findViewById<View>(R.id.include).visibility = View.GONE

            detenerAnimacionCargador(mainView.findViewById<View>(R.id.include).findViewById<TextView>(R.id.cargador))
        }
    }

    // The player is released and the keyboard listener removed; onResume adds the listener back,
    // and the next video builds a new player.
    override fun onPause() {
        releasePlayer()
        requireActivity().getRootView().viewTreeObserver.removeOnGlobalLayoutListener(listener)
        super.onPause()

    }

    override fun onStop() {
        releasePlayer()
        super.onStop()
    }

    // The progress bar has finished a segment, so the index moves forward one story and setPagina
    // decides whether that leaves this user.
    override fun onNext() {

        indiceHistoriaActual += 1
        setPagina(SIGUIENTE)
    }

    // Moves back one story; at index 0 this goes to -1, and setPagina turns that into a move to
    // the previous user.
    override fun onPrev() {
        indiceHistoriaActual -= 1
        setPagina(ANTERIOR)
    }

    // Fires when the last segment ends. The completed flag makes it act only once until
    // escucharCambiosUsuario clears it, and the index then runs past the end so that setPagina
    // moves to the next user.
    override fun onComplete() {
        if(!viewModel.completed){viewModel.completed = true


            indiceHistoriaActual += 1

            setPagina(SIGUIENTE)
        }
    }

    // Destroys the progress view first, then releases any player still held.
    override fun onDestroy() {
        mainView.findViewById<StoriesProgressView>(R.id.stories).destroy()
        releasePlayer()
        super.onDestroy()
    }

}
