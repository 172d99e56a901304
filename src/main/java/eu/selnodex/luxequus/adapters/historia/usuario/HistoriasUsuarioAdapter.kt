package eu.selnodex.luxequus.adapters.historia.usuario

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import eu.selnodex.luxequus.R
import eu.selnodex.luxequus.adapters.MedioAdapter
import eu.selnodex.luxequus.models.Historia
import eu.selnodex.luxequus.tools.Tools
import eu.selnodex.luxequus.tools.convertDpToPixel
import eu.selnodex.luxequus.tools.iniciarAnimacionCargador
import eu.selnodex.luxequus.tools.menuHistoria
import eu.selnodex.luxequus.tools.obtenerHeightGaleria
import java.text.SimpleDateFormat

/**
 * Adapter for a user's stories that keeps a null entry at the end of the list, which is shown as a
 * loading row; detalle picks the compact or the detailed layout for every non-null row, and
 * fragmentManager and lifeCycle are unwrapped with !! only when a detailed row has media.
 */
class HistoriasUsuarioAdapter(
    var historias: MutableList<Historia?> = mutableListOf(),
    var historiaClick: ((Historia) -> Unit)? = null,
    var eliminarClick: ((Int) -> Unit)? = null,
    var detalle: Boolean = false,
    private val fragmentManager: FragmentManager? = null,
    private val lifeCycle: Lifecycle? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * View type codes that getItemViewType returns and onCreateViewHolder maps to layouts.
     */
    companion object {
        private const val TIPO_HISTORIA = 0
        private const val TIPO_LOADER = 1
        private const val TIPO_HISTORIA_DETALLADO = 2
    }

    /**
     * Appends the loader null at construction, so even an empty list gives one row: size 1, and
     * position 0 is the loader.
     */
    init {
        historias.apply {
            add(null)
        }
    }

    /**
     * The count includes the trailing null, so a list of three stories reports four rows.
     */
    override fun getItemCount(): Int {
        return historias.size
    }

    /**
     * Only a null at the last index is a loader; a null anywhere else still gets a story type.
     */
    override fun getItemViewType(position: Int): Int {
        val historia = historias[position]
        // VERIFICACIÓN SI ES LA ULTIMA POSICION CON UN VALOR NULO Y EVITAR PASOS EQUIVOCADOS
        if (position == (historias.size - 1) && historia == null) return TIPO_LOADER
        return if (detalle) TIPO_HISTORIA_DETALLADO else TIPO_HISTORIA
    }

    /**
     * Any type other than the two story types, in practice TIPO_LOADER, inflates the loader
     * layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TIPO_HISTORIA -> {
                val vista = LayoutInflater.from(parent.context)
                    .inflate(R.layout._item_historia_usuario, parent, false)
                HistoriaViewHolder(vista)
            }

            TIPO_HISTORIA_DETALLADO -> {
                val vista = LayoutInflater.from(parent.context)
                    .inflate(R.layout._item_historia_detalle_usuario, parent, false)
                HistoriaDetalleViewHolder(vista)
            }

            else -> {
                val vista =
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout._cargador, parent, false)
                CargadorViewHolder(vista)
            }
        }
    }

    /**
     * The type is recomputed from the position here, so it follows the same null-at-end rule as
     * getItemViewType.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val historia = historias[position]
        val viewType = getItemViewType(position)

        when (viewType) {
            TIPO_LOADER -> {
                // The loader row takes the full width and has a fixed height from the
                // tamano_historias dimension, whichever layout it sits in.
                holder.itemView.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    holder.itemView.resources.getDimensionPixelSize(R.dimen.tamano_historias)
                )
                val cargadorViewHolder = holder as CargadorViewHolder
                cargadorViewHolder.cargador.setPadding(0, 0, 0, 0)
                iniciarAnimacionCargador(cargadorViewHolder.cargador)
            }

            TIPO_HISTORIA_DETALLADO -> {
                if (holder is HistoriaDetalleViewHolder) {
                    holder.nombreUsuario.text = historia!!.usuario.usuario
                    Tools.loadImage(holder.avatar, historia.usuario.avatar, validado = false)
                    holder.verificado.isVisible = historia.usuario.validado

                    // The media pager gets a MedioAdapter built with this row's position, and its
                    // height comes from obtenerHeightGaleria given a one-item list.
                    if (historia.medio != null) {
                        holder.viewPagerHistoria.apply {
                            adapter = MedioAdapter(
                                position,
                                historia.medio!!,
                                fragmentManager!!,
                                lifeCycle!!
                            )
                            clipToPadding = false
                            clipChildren = false
                            offscreenPageLimit = 999
                            layoutParams.height =
                                obtenerHeightGaleria(arrayListOf(historia.medio!!))
                        }
                    } else {
                        // Clearing the adapter keeps a recycled holder from showing the media of
                        // the story it was bound to before.
                        holder.viewPagerHistoria.adapter = null

                    }

                    // On delete, the callback signals the removal at the story's current index,
                    // takes it out of the list, clears the pager and passes its id to
                    // eliminarClick, which must be set or the !! throws.
                    holder.botonMas.setOnClickListener {
                        menuHistoria(it, historiaPropia = true, eliminarClick = {
                            notifyItemRemoved(historias.indexOf(historia))
                            historias.remove(historia)
                            (holder as HistoriaDetalleViewHolder).viewPagerHistoria.adapter = null
                            eliminarClick!!.invoke(historia.id)
                        }) {}.show()
                    }
                }
            }

            else -> {
                if (historia != null) {
                    val params = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    // Positions 3, 7, 11 and so on get no margin; every other position gets a 2dp
                    // right margin.
                    when (position % 4) {
                        0 -> params.setMargins(0, 0, convertDpToPixel(2f).toInt(), 0)
                        3 -> params.setMargins(0, 0, 0, 0)
                        else -> params.setMargins(0, 0, convertDpToPixel(2f).toInt(), 0)
                    }
                    holder.itemView.layoutParams = params

                    // The thumbnail URL keeps everything up to the last dot and swaps the
                    // extension, so "a/b.mp4" loads "a/b.jpg"; a URL with no dot is used as it is.
                    if (historia.medio != null)
                        Tools.loadImage(
                            (holder as HistoriaViewHolder).imageViewHistoria,
                            historia.medio!!.url.replaceAfterLast(".", "jpg"),
                            validado = false
                        )
                    else
                        (holder as HistoriaViewHolder).imageViewHistoria.setImageDrawable(null)

                    // fecha holds seconds and is multiplied into milliseconds, so 86400 becomes
                    // 86400000, one day after the epoch, formatted in the device's default time
                    // zone.
                    val fechaTexto = SimpleDateFormat("dd/MM/yyyy").format(
                        historia.fecha * 1000
                    )
                    holder.textoFecha.text = String.format("%s", fechaTexto)
                    holder.itemView.setOnClickListener { historiaClick?.invoke(historia) }
                }
            }
        }
    }

    /**
     * Drops every null, including the old loader, appends the new page, then adds a fresh loader;
     * [A, B, null] plus [C] becomes [A, B, C, null], and the whole list is rebound.
     */
    fun agregar(nuevosElementos: List<Historia?>) {
        historias.removeAll { it == null }
        historias.apply {
            addAll(nuevosElementos)
            add(null)
        }

        notifyDataSetChanged()
    }

    /**
     * Each id is looked up against the list as it stands after earlier removals, so shifted
     * indices are handled; ids not found are skipped, and only the first match per id is removed.
     */
    fun eliminar(idsElementosEliminar: List<Int>) {
        idsElementosEliminar.forEach { id ->
            val posicion = historias.indexOfFirst { it?.id == id }
            if (posicion != -1) {
                notifyItemRemoved(posicion)
                historias.removeAt(posicion)
            }
        }
    }

    /**
     * Removes whatever sits at the last index, which is the loader null as long as init or agregar
     * added it and nothing removed it since.
     */
    fun detenerCargaHistorias() {
        val posicion = historias.size - 1
        historias.removeAt(posicion)
        notifyItemRemoved(posicion)
    }

    /**
     * Holders look up their child views once when created, so binding only assigns content.
     */
    inner class HistoriaViewHolder(val vista: View) : RecyclerView.ViewHolder(vista) {
        val imageViewHistoria: ImageView = vista.findViewById(R.id.ivHistoria)
        val textoFecha: TextView = vista.findViewById(R.id.textoFecha)
    }

    /**
     * Detailed row views: author header, media pager and the button that opens the story menu.
     */
    inner class HistoriaDetalleViewHolder(val vista: View) : RecyclerView.ViewHolder(vista) {
        val avatar: ImageView = vista.findViewById(R.id.avatar)
        val nombreUsuario: TextView = vista.findViewById(R.id.nombreUsuario)
        val verificado: ImageView = vista.findViewById(R.id.verificado)
        val viewPagerHistoria: ViewPager2 = vista.findViewById(R.id.vpHistorias)
        val botonMas: TextView = vista.findViewById(R.id.botonMas)
    }

    /**
     * Holds the text view that iniciarAnimacionCargador animates.
     */
    inner class CargadorViewHolder(val vista: View) : RecyclerView.ViewHolder(vista) {
        val cargador: TextView = vista.findViewById(R.id.cargador)
    }
}
