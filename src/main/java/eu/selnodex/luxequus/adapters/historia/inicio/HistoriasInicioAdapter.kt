/*
 * Feeds a RecyclerView of story avatars from one list, usuarios, in which nulls mark layout slots
 * instead of data. Position 0 is always the add-my-story cell, a null in the last position shows a
 * loading spinner, and every other entry is a user's story bubble. agregar rebuilds both null
 * slots around newly loaded users, and detenerCargaHistorias drops the trailing one to hide the
 * spinner. eliminar and setHistoriasVistas change entries in place and notify only the affected
 * rows.
 */
package eu.selnodex.luxequus.adapters.historia.inicio

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.imageview.ShapeableImageView

import eu.selnodex.luxequus.R
import eu.selnodex.luxequus.models.Usuario
import eu.selnodex.luxequus.models.UsuarioHistoria
import eu.selnodex.luxequus.tools.Tools
import eu.selnodex.luxequus.tools.iniciarAnimacionCargador

class HistoriasInicioAdapter(
    var usuarios: MutableList<UsuarioHistoria?> = mutableListOf(),
    var historiaClick: (Usuario) -> Unit, var agregarHistoriaClick: (Unit) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val TIPO_ANADIR = 0
        private const val TIPO_HISTORIA = 1
        private const val TIPO_LOADER = 2
    }

    /**
     * With no users, the list becomes [null, null]: index 0 is the add cell and index 1, being
     * last and null, is the loader.
     */
    init {
        //La nula es para añadir mi propia
        this.usuarios.add(null)
        //La segunda para poder eliminarla y añadir un cargador y eliminarlo cuando se cargue
        this.usuarios.add(null)
    }

    inner class AnadirViewHolder(val vista: View) : RecyclerView.ViewHolder(vista) {
        val imageViewAnadir: ImageView = vista.findViewById(R.id.ivHistoriaAnadir)
    }

    inner class HistoriaViewHolder(val vista: View) : RecyclerView.ViewHolder(vista) {
        val imageViewHistoria: ShapeableImageView = vista.findViewById(R.id.ivHistoria)
        val textViewUsuario: TextView = vista.findViewById(R.id.tvUserName)
    }

    inner class CargadorViewHolder(val vista: View) : RecyclerView.ViewHolder(vista) {
        val cargador: TextView = vista.findViewById(R.id.cargador)
    }

    override fun getItemCount() = usuarios.size

    /**
     * The position 0 check comes first, so that slot is the add cell even though it is null and
     * could be last. Example: [null, A, B, null] gives types 0, 1, 1, 2.
     */
    override fun getItemViewType(position: Int): Int {
        val usuario = usuarios[position]
        return when {
            position == 0 -> TIPO_ANADIR
            position == usuarios.size - 1 && usuario == null -> TIPO_LOADER
            else -> TIPO_HISTORIA
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TIPO_ANADIR -> {
                val vista = LayoutInflater.from(parent.context)
                    .inflate(R.layout._item_historia_anadir, parent, false)
                AnadirViewHolder(vista)
            }

            TIPO_HISTORIA -> {
                val vista = LayoutInflater.from(parent.context)
                    .inflate(R.layout._item_historia, parent, false)
                HistoriaViewHolder(vista)
            }

            else -> {
                val vista =
                    LayoutInflater.from(parent.context).inflate(R.layout._cargador, parent, false)
                CargadorViewHolder(vista)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val usuario = usuarios[position]
        when (getItemViewType(position)) {
            TIPO_ANADIR -> {
                // When Usuario.actual.id is 0, the add cell gets no avatar and no click listener.
                if (Usuario.actual.id != 0) {
                    holder as AnadirViewHolder
                    Tools.loadImage(holder.imageViewAnadir, Usuario.actual.avatar)

                    holder.itemView.setOnClickListener {
                        agregarHistoriaClick.invoke(Unit)
                    }
                }
            }

            TIPO_HISTORIA -> {
                if (usuario != null) {
                    holder as HistoriaViewHolder
                    Tools.loadImage(holder.imageViewHistoria, usuario.usuario.avatar)
                    holder.textViewUsuario.text = usuario.usuario.usuario

                    holder.itemView.setOnClickListener {
                        historiaClick.invoke(usuario.usuario)
                    }

                    // A coloured ring marks users with at least one unseen story. Otherwise the
                    // width is reset to 0 so a recycled holder drops an earlier ring.
                    usuario.historias.firstOrNull { !it.vista }?.run {
                        holder.imageViewHistoria.setStrokeColorResource(R.color.primario)
                        holder.imageViewHistoria.setStrokeWidthResource(R.dimen.espaciado_minimo)
                    } ?: run {
                        holder.imageViewHistoria.strokeWidth = 0F
                    }
                }
            }

            else -> {
                // The loader is sized to the same square as the story items so the row keeps its
                // height.
                with(holder.itemView) {
                    //Se establecen los tamaños para que vaya igual que las otras historias
                    val tamano = resources.getDimensionPixelSize(R.dimen.tamano_historias)
                    layoutParams = ViewGroup.LayoutParams(tamano, tamano)
                }
                holder as CargadorViewHolder
                holder.cargador.setPadding(0, 0, 0, 0)
                iniciarAnimacionCargador(holder.cargador)
            }
        }
    }

    /**
     * Both null slots are removed first so they end up only at the edges. Example: [null, A, null]
     * plus [B] gives [A, B] and then [null, A, B, null], which shows the loader again.
     */
    fun agregar(usuarioHistorias: List<UsuarioHistoria>) {
        usuarios.removeAll { it == null }

        usuarios.addAll(usuarioHistorias)
        usuarios.add(0, null)
        usuarios.add(null)

        notifyDataSetChanged()
    }

    fun eliminar(idHistorias: List<Int>) {
        val index = usuarios.indexOfFirst { it?.usuario?.id == Usuario.actual.id }

        if (index != -1) {
            val usuario = usuarios[index]!!

            // The row is removed only when the number of ids equals the user's story count. The
            // ids themselves are not compared.
            if (usuario.historias.size == idHistorias.size) {
                notifyItemRemoved(index)
                usuarios.remove(usuario)
            }
        }
    }

    fun setHistoriasVistas(idsHistoriasVistas: List<Int>) {
        val historiasVistas = idsHistoriasVistas.toMutableList()
        // historiasVistas is only drained in the loop below, so this copies every entry when ids
        // are given and none when the list is empty.
        val usuariosFiltrados: List<UsuarioHistoria?> = usuarios.takeWhile {
            historiasVistas.isNotEmpty()
        }

        usuariosFiltrados.forEach { usuario ->
            usuario?.historias?.forEach { historia ->
                if (historiasVistas.contains(historia.id)) {
                    historia.vista = true
                    // Each id marks at most one story, because it is removed once it matches.
                    historiasVistas.remove(historia.id)
                }
            }

            // Solo se refresca cuando ya no le queda ninguna historia sin ver
            if (usuario?.historias?.firstOrNull { !it.vista } == null) {
                // For a null slot, both ids are null, so this finds index 0 and refreshes the add
                // cell. Users whose stories were all seen before this call are refreshed again
                // too.
                val indexActualizar = usuarios.indexOfFirst { it?.usuario?.id == usuario?.usuario?.id }

                notifyItemChanged(indexActualizar)
            }
        }
    }

    fun detenerCargaHistorias() {
        val ultimoIndex = usuarios.size - 1
        // This expects the trailing null to still be present. A second call without a new agregar
        // removes the last user instead.
        usuarios.removeAt(ultimoIndex)
        notifyItemRemoved(ultimoIndex)
    }
}
