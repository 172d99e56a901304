/*
 * Drives a post feed in a RecyclerView with four row kinds: a loader row, a full post row, a
 * square grid thumbnail and, on the "Inicio" feed, a horizontal stories strip at the top.
 * getItemViewType and getItemCount place those rows around the publicaciones list, and
 * onBindViewHolder maps each adapter position back to a post index. Callers page in data with
 * agregar and agregarHistorias and drive the bottom spinner with iniciarCargador and
 * detenerCargador. The cargando flag is shared by that spinner and the stories strip's scroll
 * listener, so either one can block the other's next load. Post rows update their post in place
 * and call the API directly.
 */
package eu.selnodex.luxequus.adapters.publicacion

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.request.RequestOptions
import com.google.gson.Gson
import eu.selnodex.luxequus.R
import eu.selnodex.luxequus.activities.caballo.CaballosActivity
import eu.selnodex.luxequus.activities.publicacion.ComentariosActivity
import eu.selnodex.luxequus.activities.publicacion.PublicacionesActivity
import eu.selnodex.luxequus.activities.publicacion.UbicacionActivity
import eu.selnodex.luxequus.activities.usuario.PerfilUsuarioActivity
import eu.selnodex.luxequus.activities.usuario.UsuariosActivity
import eu.selnodex.luxequus.adapters.CargadorViewHolder
import eu.selnodex.luxequus.adapters.historia.inicio.HistoriaItemDecorator
import eu.selnodex.luxequus.adapters.historia.inicio.HistoriasInicioAdapter
import eu.selnodex.luxequus.api.ApiClient
import eu.selnodex.luxequus.databinding.ItemPublicacionBinding
import eu.selnodex.luxequus.fragments.PublicacionesFragment
import eu.selnodex.luxequus.models.Medio
import eu.selnodex.luxequus.models.Publicacion
import eu.selnodex.luxequus.models.Usuario
import eu.selnodex.luxequus.models.UsuarioHistoria
import eu.selnodex.luxequus.tools.App
import eu.selnodex.luxequus.tools.GlideApp
import eu.selnodex.luxequus.tools.detenerAnimacionCargador
import eu.selnodex.luxequus.tools.iniciarAnimacionCargador
import eu.selnodex.luxequus.tools.muestraCapaAnonimo
import eu.selnodex.luxequus.tools.preparaMencionesEtiquetas
import eu.selnodex.luxequus.tools.tiempoHumanizado
import eu.selnodex.luxequus.tools.creaPaginacion
import eu.selnodex.luxequus.tools.menuPublicacion
import eu.selnodex.luxequus.tools.obtenerHeightGaleria
import org.jetbrains.anko.dimen
import org.jetbrains.anko.horizontalPadding
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.textColor
import org.jetbrains.anko.windowManager
import org.jetbrains.anko.internals.AnkoInternals

/**
 * The callbacks agregarHistoriaClick, historiaClick and historiaCargar are forwarded from the
 * stories strip to the caller. tipo selects the row layout: "Inicio" adds the stories row, and
 * "perfil_usuario" decides which extras a grid tap sends.
 */
@Suppress("DEPRECATION")
class PublicacionAdapter(
    var publicaciones: List<Publicacion> = listOf(),
    private val lifecycleOwner: LifecycleOwner,
    private val publicacionesFragment: PublicacionesFragment,
    private val randomKey: String = "",
    var esGrid: Boolean = false,
    var tipo: String,
    var usuarioId: Int,
    var caballoId: Int,
    var agregarHistoriaClick: ((Unit) -> Unit)? = null,
    var historiaClick: ((usuario: Usuario) -> Unit)? = null,
    var historiaCargar: ((Unit) -> Unit)? = null

) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Created on the first bind of the stories row and reused afterwards; the stories scroll
     * listener reads its counts.
     */
    var historiasLayoutManager: LinearLayoutManager? = null
    /**
     * Stays null until the stories row is first bound, so agregarHistorias and
     * detenerCargaHistorias do nothing before then.
     */
    var historiasAdapter: HistoriasInicioAdapter? = null
    /**
     * The loader view captured when the loader row is bound; iniciarCargador and detenerCargador
     * animate whichever one was captured last, and it is null before any loader row is bound.
     */
    private var cargador: TextView? = null
    /**
     * When false, the loader row is hidden, and iniciarCargador and detenerCargador change neither
     * the flag nor the animation.
     */
    var refreshActivado = true
    /**
     * True while a page load is in progress; the stories scroll listener sets it too, which
     * suppresses further story loads until detenerCargador clears it.
     */
    private var cargando = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var view: RecyclerView.ViewHolder
        when (viewType) {
            0 -> {
                view = CargadorViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout._cargador, parent, false)
                )
            }
            1 -> {
                val binding = DataBindingUtil.inflate<ItemPublicacionBinding>(
                    LayoutInflater.from(parent.context),
                    R.layout._item_publicacion,
                    parent,
                    false
                )
                view = PublicacionViewHolder(binding, this, lifecycleOwner)
            }
            2 -> {
                val context = parent.context

                view = PerfilPublicacionViewHolder(
                    ImageView(context).apply {
                        val displayMetrics = DisplayMetrics()
                        //noinspection deprecation
                        this.context.windowManager.defaultDisplay.getMetrics(displayMetrics)
                        // Three thumbnails fill the screen width, so each square is a third of it;
                        // for example, 1080 px gives 360 × 360 px.
                        val w = (displayMetrics.widthPixels.toFloat() / 3.0f).toInt()
                        layoutParams = ViewGroup.LayoutParams(w, w)
                        scaleType = ImageView.ScaleType.CENTER_CROP
                        setPadding(
                            0,
                            0,
                            0,
                            this.context.resources.getDimension(R.dimen.espaciado_minimo).toInt()
                        )
                    }
                )
            }
            else -> {
                view =
                    HistoriasViewHolder(
                        LayoutInflater.from(parent.context)
                            .inflate(R.layout._item_listado_historias, parent, false)
                    )
            }
        }

        return view
    }

    // 0: cargador, 1: publicación, 2: miniatura en rejilla, 3: historias (solo en "Inicio")
    override fun getItemViewType(position: Int): Int {
        return when {
            // Example for "Inicio" with 5 posts: there are 7 rows, position 0 is the stories
            // strip, positions 1 to 5 are posts and position 6 is the loader. For other types with
            // 5 posts there are 6 rows, positions 0 to 4 are posts and 5 is the loader.
            position == 0 && tipo == "Inicio" -> 3
            tipo != "Inicio" && position >= publicaciones.size || tipo == "Inicio" && position > publicaciones.size -> 0
            esGrid -> 2
            else -> 1
        }
    }

    override fun getItemCount(): Int {
        return when {
            // Adds one row for the trailing loader, plus one more for the stories strip when tipo
            // is "Inicio".
            tipo == "Inicio" -> publicaciones.size + 2
            else -> publicaciones.size + 1
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            3 -> {
                // A current user whose id is 0 gets no stories strip: the row stays in the list
                // but is collapsed.
                if (Usuario.actual.id == 0) {
                    holder.itemView.visibility = View.GONE
                } else {
                    (holder as HistoriasViewHolder).bind(arrayListOf())
                }
            }
            // The grid row uses the adapter position directly as the post index, with no offset
            // for a stories row.
            2 -> (holder as PerfilPublicacionViewHolder).bind(
                publicaciones[position],
                publicaciones as ArrayList<Publicacion>,
                position
            )
            1 -> {
                // On "Inicio" the stories strip occupies position 0, so adapter position 3 shows
                // publicaciones[2].
                val pos = if (tipo == "Inicio") {
                    position - 1
                } else {
                    position
                }
                (holder as PublicacionViewHolder).bind(publicaciones[pos])
            }
            0 -> {
                val cargadorHolder = holder as CargadorViewHolder
                cargador = cargadorHolder.cargador
                // A rebound loader row gets its animation state back from cargando, so the spinner
                // survives recycling.
                if (refreshActivado) {
                    if (cargando) iniciarCargador()
                    else detenerCargador()
                } else {
                    cargadorHolder.cargador?.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Holds the horizontal stories RecyclerView, which is set up once and then kept for the
     * adapter's lifetime.
     */
    inner class HistoriasViewHolder(private val vista: View) : RecyclerView.ViewHolder(vista) {
        fun bind(listadoUsuarioHistorias: List<UsuarioHistoria>) {
            // The horizontal stories list is built only once per adapter, while historiasLayoutManager is still null.
            // Later binds reuse it, and the list passed in on those calls is ignored. New stories
            // arrive through agregarHistorias.
            if (historiasLayoutManager == null) {
                historiasLayoutManager = LinearLayoutManager(vista.context, LinearLayoutManager.HORIZONTAL, false)

                historiasAdapter = HistoriasInicioAdapter(
                    listadoUsuarioHistorias.toMutableList(),
                    { historiaClick?.invoke(it) },
                    { agregarHistoriaClick?.invoke(it) }
                )

                val mDividerItemDecoration = HistoriaItemDecorator(vista.context.dimen(R.dimen.espaciado_minimo))

                vista.findViewById<RecyclerView>(R.id.rvHistorias).apply {
                    this.layoutManager = historiasLayoutManager
                    this.adapter = historiasAdapter
                    this.addItemDecoration(mDividerItemDecoration)
                    this.setHasFixedSize(true)
                    this.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                            super.onScrolled(recyclerView, dx, dy)
                            // Requests more stories once the last item is on screen; for example,
                            // 5 visible children starting at index 10 out of 15 gives 15 >= 15,
                            // which triggers a load.
                            val visibleItemCount = historiasLayoutManager?.childCount!!
                            val totalItemCount = historiasLayoutManager?.itemCount!!
                            val firstVisibleItemPosition = historiasLayoutManager?.findFirstVisibleItemPosition()!!
                            if (!cargando) {
                                if (visibleItemCount + firstVisibleItemPosition >= totalItemCount) {
                                    historiaCargar?.invoke(Unit)
                                    cargando = true
                                }
                            }


                        }
                    })
                }
            }
        }
    }

    /**
     * Renders one full post: header, swipeable media gallery with page dots, mute toggle, love and
     * comment actions, location, last-lover line, description and overflow menu.
     */
    inner class PublicacionViewHolder(
        private val binding: ItemPublicacionBinding,
        private val adapter: PublicacionAdapter,
        private val lifecycleOwner: LifecycleOwner
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Index of the gallery page being shown; the page listener updates it, and the mute-button
         * check reads it on rebind.
         */
        var posicionGaleria = 0

        @SuppressLint("SetTextI18n", "NotifyDataSetChanged")
        fun bind(publicacion: Publicacion) {
            // A rebind of the post this holder already shows keeps its gallery and page.
            val mismaPublicacion = binding.publicacion === publicacion

            binding.publicacion = publicacion
            binding.root.tag = publicacion

            // View holders are reused, so for a new post the gallery page is reset to the first one
            // before its listeners and mute state read it.
            if (!mismaPublicacion) posicionGaleria = 0

            // Caps the gallery at 70% of the screen height; for example, a 2000 px tall screen
            // allows 1400 px.
            binding.contenedorGaleria.maxHeight = (0.7 * App.activity.resources.displayMetrics.heightPixels).toInt()

            binding.avatar.setOnClickListener {
                binding.root.context.startActivity<PerfilUsuarioActivity>("usuario" to publicacion.usuario.toJSON())
            }

            binding.nombreUsuario.setOnClickListener {
                binding.root.context.startActivity<PerfilUsuarioActivity>("usuario" to publicacion.usuario.toJSON())
            }

            GlideApp
                .with(binding.root)
                .load(publicacion.usuario.avatar)
                .override(500)
                .centerCrop()
                .apply(RequestOptions.circleCropTransform())
                .into(binding.avatar)

            binding.caballosEtiquetados.setOnClickListener {
                binding.root.context.startActivity<CaballosActivity>(
                    "tipo" to "publicacion",
                    "publicacionId" to publicacion.id
                )
            }

            // Page dots are rebuilt on every bind, and only posts with more than one media item
            // get them again.
            binding.paginacion.removeAllViews()

            when {
                // A post without media collapses the gallery to zero height.
                publicacion.medios.isEmpty() -> {
                    val params = binding.galeria.layoutParams
                    params.height = 0
                    binding.galeria.layoutParams = params
                }
                else -> {
                    if (publicacion.medios.size > 1) {
                        creaPaginacion(binding.paginacion, posicionGaleria, publicacion.medios.size)
                    }

                    // The pager adapter is replaced only for a different post, so a rebind of the
                    // same post keeps the page the user is on.
                    if (!mismaPublicacion) binding.galeria.adapter = GaleriaPublicacionAdapter(
                        publicacion.medios,
                        publicacion.id,
                        randomKey
                    )
                    // ViewPager keeps pages within this many positions of the current one alive,
                    // so all media of a typical post stay loaded while swiping.
                    binding.galeria.offscreenPageLimit = 99

                    // Drops the listener of the post this holder showed before.
                    binding.galeria.clearOnPageChangeListeners()
                    binding.galeria.addOnPageChangeListener(object :
                        ViewPager.OnPageChangeListener {
                        override fun onPageSelected(position: Int) {
                            posicionGaleria = position
                            binding.avatar.bringToFront()
                            binding.nombreUsuario.bringToFront()
                            binding.tvPatrocinada.bringToFront()

                            binding.paginacion.apply {
                                creaPaginacion(this, position, publicacion.medios.size)

                                // Shows the 1-based page over the total; for example, page index 2
                                // of 5 media reads "3/5".
                                binding.root.findViewById<TextView>(R.id.tvMultiple).text =
                                    "${posicionGaleria + 1}/${publicacion.medios.size}"

                                if (publicaciones.isNotEmpty()) {
                                    // Rebinds this post's row so the new posicionGaleria is
                                    // applied, for example the mute button visibility; the payload
                                    // has this same holder rebound.
                                    adapter.notifyItemChanged(adapterPosition, posicionGaleria)
                                } else {
                                    adapter.notifyDataSetChanged()
                                }
                            }
                        }

                        override fun onPageScrolled(
                            position: Int,
                            positionOffset: Float,
                            positionOffsetPixels: Int
                        ) {
                        }

                        override fun onPageScrollStateChanged(state: Int) {}
                    })

                    // obtenerHeightGaleria computes the gallery height from this post's media
                    // list.
                    binding.galeria.layoutParams.height = obtenerHeightGaleria(publicacion.medios)
                }
            }

            // The mute button appears only on posts with at least one video, and it is hidden
            // while the current page is an image.
            if (publicacion.medios.firstOrNull { it.tipo == Medio.VIDEO } != null) {
                try {
                    if (publicacion.medios[posicionGaleria].tipo == Medio.IMAGEN) {
                        binding.tvMute.visibility = View.GONE
                    } else {
                        binding.tvMute.visibility = View.VISIBLE
                    }
                } catch (e: Exception) {

                }

                binding.tvMute.setImageDrawable(getMuteDrawable(binding))
                binding.tvMute.setOnClickListener {
                    // The mute state is the app-wide App.areVideoMuted value, so toggling it on
                    // one post affects every post; the value must be non-null.
                    App.areVideoMuted.value = !App.areVideoMuted.value!!
                    binding.tvMute.setImageDrawable(getMuteDrawable(binding))
                }
            } else {
                binding.tvMute.visibility = View.GONE
            }

            // The love icon color reflects publicacion.amada: one color when loved and another
            // when not.
            if (publicacion.amada) binding.tvIconoAmado.textColor = Color.parseColor("#EF3E36")
            else binding.tvIconoAmado.textColor = Color.parseColor("#2D2926")

            binding.botonAmar.setOnClickListener {
                // Only a user with a positive id can love a post; others get muestraCapaAnonimo
                // instead.
                if (Usuario.actual.id > 0) {
                    // The toggle updates the UI at once: it flips amada, recolors the icon, copies
                    // the flag to notification entries for the same post, and changes the count by
                    // one (4 becomes 5 on love, 5 becomes 4 on unlove) before the API call.
                    publicacion.amada = !publicacion.amada
                    if (publicacion.amada) binding.tvIconoAmado.textColor =
                        Color.parseColor("#EF3E36")
                    else binding.tvIconoAmado.textColor = Color.parseColor("#2D2926")

                    try {
                        Usuario.actual.notificaciones.filter { it.publicacion.id == publicacion.id }
                            .forEach {
                                it.publicacion.amada = publicacion.amada
                            }
                    } catch (e: Exception) {

                    }

                    publicacion.amantesCont += if (publicacion.amada) 1 else -1
                    // Re-evaluates every binding expression so fields bound to publicacion, such
                    // as the counter, reflect the changed count.
                    binding.invalidateAll()

                    ApiClient().amarPublicacion(publicacion.id)
                } else {
                    muestraCapaAnonimo()
                }
            }

            binding.botonComentar.setOnClickListener {

                if (Usuario.actual.id > 0) {
                    // lifecycleOwner must be a Fragment here, so the comments screen's result
                    // (request code 1111) is delivered to that fragment.
                    val fragment = lifecycleOwner as Fragment
                    fragment.startActivityForResult(
                        AnkoInternals.createIntent(
                            fragment.requireActivity(),
                            ComentariosActivity::class.java,
                            arrayOf("publicacion" to publicacion.toJSON())
                        ),
                        1111
                    )
                } else {
                    muestraCapaAnonimo()
                }
            }

            // The location row is hidden when there is no location or its id is 0.
            binding.ubicacion.visibility =
                if (publicacion.ubicacion == null || publicacion.ubicacion!!.id == 0) {
                    View.GONE
                } else {
                    View.VISIBLE
                }

            binding.ubicacion.setOnClickListener {
                binding.root.context.startActivity<UbicacionActivity>(
                    "ubicacion" to publicacion.ubicacion?.toJSON()
                )
            }

            if (publicacion.amantesCont != 0) {
                // The last-lover line is skipped when the only lover is the current user (count 1
                // and amada), or when ultimoAmante is missing or has id 0.
                if (!(publicacion.amantesCont == 1 && publicacion.amada) && publicacion.ultimoAmante != null && publicacion.ultimoAmante?.id != 0) {
                    binding.llUltimoAmante.visibility = View.VISIBLE

                    binding.tvUltimoAmante2.text = publicacion.ultimoAmante?.nombre

                    binding.tvUltimoAmante1.setOnClickListener {
                        binding.root.context.startActivity<UsuariosActivity>(
                            "tipo" to "amantes",
                            "publicacionId" to publicacion.id
                        )
                    }

                    binding.tvUltimoAmante2.setOnClickListener {
                        binding.root.context.startActivity<PerfilUsuarioActivity>("usuario" to publicacion.ultimoAmante?.toJSON())
                    }

                    // The extra text counts the other lovers; with amantesCont 4 it is given "3".
                    if (publicacion.amantesCont > 1) {
                        binding.tvUltimoAmante3.visibility = View.VISIBLE
                        binding.tvUltimoAmante3.text = App.context.getString(
                            R.string.ultimo_amante_2,
                            (publicacion.amantesCont - 1).toString()
                        )
                        binding.tvUltimoAmante3.setOnClickListener {
                            binding.root.context.startActivity<UsuariosActivity>(
                                "tipo" to "amantes",
                                "publicacionId" to publicacion.id
                            )
                        }
                    } else binding.tvUltimoAmante3.visibility = View.GONE
                } else {
                    binding.llUltimoAmante.visibility = View.GONE
                }
            } else {
                binding.llUltimoAmante.visibility = View.GONE
            }

            // A null or blank description hides the field.
            if (publicacion.descripcion.isNullOrBlank()) {
                binding.descripcion.visibility = View.GONE
            } else {
                binding.descripcion.visibility = View.VISIBLE

                // The reused view is emptied before preparaMencionesEtiquetas receives it with the
                // description, mentions and tags.
                binding.descripcion.text = ""

                preparaMencionesEtiquetas(
                    publicacion.descripcion,
                    publicacion.menciones,
                    publicacion.etiquetas,
                    binding.descripcion
                )
            }

            // A new menu is built on every bind, and it is tied to this post and to the adapter.
            val menu =
                menuPublicacion(binding.botonMas, publicacion, adapter)

            binding.botonMas.setOnClickListener {
                if (Usuario.actual.id > 0) {
                    // Players are stopped before the menu opens.
                    App.detenerReproductores()
                    menu.show()
                } else {
                    muestraCapaAnonimo()
                }
            }

            binding.fecha.text = tiempoHumanizado(publicacion.fecha)

            // The sponsored label is shown whenever publicacionPromocionadaId is set.
            binding.tvPatrocinada.visibility = if (publicacion.publicacionPromocionadaId != null) {
                View.VISIBLE
            } else {
                View.GONE
            }

            // Sets the owner so LiveData-backed expressions in the layout stay observed.
            binding.lifecycleOwner = lifecycleOwner

            // Applies the binding immediately rather than on the next frame, so a recycled row
            // does not briefly show the previous post.
            binding.executePendingBindings()
        }

        /**
         * Chooses the muted or unmuted icon from the global App.areVideoMuted value, which must be
         * non-null.
         */
        fun getMuteDrawable(binding: ItemPublicacionBinding): Drawable {
            return if (App.areVideoMuted.value!!) {
                binding.root.context.resources.getDrawable(R.drawable.ic__2_silenciar)
            } else {
                binding.root.context.resources.getDrawable(R.drawable.ic__3_nosilenciar)
            }
        }
    }

    /**
     * Square grid thumbnail for one post; it is also the tap target that opens the full post list
     * at that post.
     */
    inner class PerfilPublicacionViewHolder(private val imageView: ImageView) :
        RecyclerView.ViewHolder(imageView) {

        fun bind(
            publicacion: Publicacion,
            publicaciones: ArrayList<Publicacion>,
            position: Int
        ) {

            // Gives the middle column horizontal padding so the three columns are separated; for
            // example, position 4 gives 4 % 3 = 1, which is the middle column.
            when (position % 3) {
                1 -> {
                    imageView.horizontalPadding =
                        imageView.context.resources.getDimension(R.dimen.espaciado_minimo)
                        .toInt()
                }
                else -> {
                    imageView.horizontalPadding = 0
                }
            }

            // Uses the first image; with no image it loads the first media URL with its extension
            // replaced by "jpg" (for example, "clip.mp4" becomes "clip.jpg"), and with no media at
            // all the view is cleared.
            val medio = publicacion.medios.firstOrNull { it.tipo == Medio.IMAGEN }

            if (medio != null) {
                GlideApp.with(imageView.context)
                    .load(medio.url)
                    .into(imageView)
            } else {
                try {
                    GlideApp.with(imageView.context)
                        .load(publicacion.medios[0].url.replaceAfterLast(".", "jpg"))
                        .into(imageView)
                } catch (e: Exception) {
                    GlideApp.with(imageView.context).clear(imageView)
                }
            }

            // Opens PublicacionesActivity with the whole list serialized, the fragment's current
            // page and the tapped position, keyed by user id for "perfil_usuario" and by horse id
            // otherwise.
            imageView.setOnClickListener {
                if (tipo == "perfil_usuario") {
                    imageView.context.startActivity<PublicacionesActivity>(
                        "tipo" to "usuario",
                        "usuario_id" to usuarioId,
                        "publicaciones" to Gson().toJson(publicaciones),
                        "pagina" to publicacionesFragment.pagina,
                        "posicionSeleccionada" to position
                    )
                } else {
                    imageView.context.startActivity<PublicacionesActivity>(
                        "tipo" to "caballo",
                        "caballo_id" to caballoId,
                        "publicaciones" to Gson().toJson(publicaciones),
                        "pagina" to publicacionesFragment.pagina,
                        "posicionSeleccionada" to position
                    )
                }
            }
        }
    }

    /**
     * Forwards to the stories adapter, which exists only after the stories row has been bound.
     */
    fun agregarHistorias(historias: List<UsuarioHistoria>) {
        historiasAdapter?.agregar(historias)
    }

    @SuppressLint("SetTextI18n")
    fun agregar(newItems: List<Publicacion>) {
        // Replaces the list with a new one holding the old posts followed by newItems, then
        // redraws every row.
        publicaciones += newItems
        notifyDataSetChanged()
    }

    @SuppressLint("SetTextI18n", "NotifyDataSetChanged")
    fun eliminaPublicacion(id: Int) {
        try {
            // Rebuilds the list without any post whose id matches.
            publicaciones = ArrayList<Publicacion>().apply {
                publicaciones.forEach {
                    if (it.id != id) {
                        add(it)
                    }
                }
            }

            notifyDataSetChanged()

            // The user's post counter and the profile screen's counter both drop by one on every
            // call.
            Usuario.actual.publicacionesCont--
            App.perfilFragment?.view?.findViewById<TextView>(R.id.tvPublicacionesCont)
                ?.text = Usuario.actual.publicacionesCont.toString()

            // When the last post is removed, the refresh layout is hidden and the empty-state text
            // is shown.
            if (publicaciones.isEmpty()) {
                publicacionesFragment.view?.findViewById<SwipeRefreshLayout>(R.id.recargarPublicaciones)!!.visibility =
                    View.GONE
                publicacionesFragment.view?.findViewById<TextView>(R.id.noPublicaciones)?.visibility =
                    View.VISIBLE
            }
        } catch (e: Exception) {
        }
    }

    @Suppress("UNCHECKED_CAST")
    @SuppressLint("NotifyDataSetChanged")
    fun eliminar() {
        // Clears the current list in place, so the list must be an ArrayList at runtime.
        if (publicaciones.isNotEmpty()) {
            (publicaciones as ArrayList<Publicacion>).clear()
            notifyDataSetChanged()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun actualizaContadorComentariosPublicacion(publicacionId: Int, comentariosCont: Int) {
        // Only the first post with a matching id is updated before every row is redrawn.
        for (publicacion in publicaciones) {
            if (publicacion.id == publicacionId) {
                publicacion.comentariosCont = comentariosCont
                break
            }
        }

        notifyDataSetChanged()
    }

    /**
     * Sets cargando and starts the spinner on the loader view captured by the last loader-row
     * bind.
     */
    fun iniciarCargador() {
        if (refreshActivado) {
            cargando = true
            iniciarAnimacionCargador(cargador)
        }
    }

    /**
     * Clears cargando, which also lets the stories strip request its next page, and stops the
     * spinner.
     */
    fun detenerCargador() {
        if (refreshActivado) {
            cargando = false
            detenerAnimacionCargador(cargador)
        }
    }

    /**
     * Forwards the end of story loading to the stories adapter, if one exists yet.
     */
    fun detenerCargaHistorias() {
        historiasAdapter?.detenerCargaHistorias()
    }

    /**
     * Returns the position as the id, so an id belongs to a row slot rather than to a post.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }
}
