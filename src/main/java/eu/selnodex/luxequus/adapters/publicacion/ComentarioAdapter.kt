/*
 * Shows the comments of one publication in a RecyclerView, followed by one trailing row for a
 * loading indicator. Each comment row uses data binding, loads a circle-cropped avatar, opens the
 * author's profile when the avatar is tapped, and toggles a love on the comment. add and prepend
 * replace the list with a new copy and then redraw every row.
 */
package eu.selnodex.luxequus.adapters.publicacion

import android.content.Context
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.request.RequestOptions
import eu.selnodex.luxequus.R
import eu.selnodex.luxequus.activities.usuario.PerfilUsuarioActivity
import eu.selnodex.luxequus.adapters.CargadorViewHolder
import eu.selnodex.luxequus.api.ApiClient
import eu.selnodex.luxequus.databinding.ItemComentarioBinding
import eu.selnodex.luxequus.models.Comentario
import eu.selnodex.luxequus.tools.GlideApp
import eu.selnodex.luxequus.tools.preparaMencionesEtiquetas
import eu.selnodex.luxequus.tools.tiempoHumanizado
import org.jetbrains.anko.startActivity

class ComentarioAdapter(
        private val context: Context,
        private var publicacionId: Int,
        private val lifecycleOwner: LifecycleOwner,
        var comentarios: List<Comentario> = listOf()
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // The extra last row is the loading indicator
    override fun getItemViewType(position: Int): Int {
        // With 3 comments, positions 0 to 2 give type 0 and position 3 gives type 1, the loader.
        return if (position < comentarios.size) 0 else 1
    }

    override fun getItemCount(): Int {
        // The +1 means an empty list still shows a single loader row.
        return comentarios.size + 1
    }

    inner class ComentarioViewHolder(private val binding: ItemComentarioBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(comentario: Comentario) {
            binding.comentario = comentario

            GlideApp.with(binding.root).load(comentario.usuario.avatar).apply(RequestOptions.circleCropTransform()).into(binding.avatar)

            binding.avatar.setOnClickListener {
                context.startActivity<PerfilUsuarioActivity>("usuario" to comentario.usuario.toJSON())
            }

            binding.fecha.text = tiempoHumanizado(comentario.fecha)

            binding.contenedorAmarComentario.setOnClickListener {
                // The comment object is changed in place first, so the row updates before the API
                // call is made.
                comentario.amado = !comentario.amado

                // The count moves by one in the same direction as the new state: +1 when loved, -1
                // when unloved.
                comentario.amantesCont += if (comentario.amado) 1 else -1

                // The fields were changed directly on the model, so the binding is told to re-read
                // all of them.
                binding.invalidateAll()

                ApiClient().amarComentario(comentario.id, publicacionId)
            }

            preparaMencionesEtiquetas(comentario.cuerpo, comentario.menciones, comentario.etiquetas, binding.cuerpoComentario)

            // Without this movement method, links in the body text would not respond to taps.
            binding.cuerpoComentario.movementMethod = LinkMovementMethod.getInstance()

            binding.lifecycleOwner = lifecycleOwner

            // The bindings are applied now rather than on the next frame, so a recycled row does
            // not briefly show another comment's data.
            binding.executePendingBindings()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                val binding: ItemComentarioBinding = DataBindingUtil.inflate(
                        LayoutInflater.from(parent.context), R.layout._item_comentario, parent, false
                )
                return ComentarioViewHolder(binding)
            }
            else -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout._cargador, parent, false)
                return CargadorViewHolder(view)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The loader row has nothing to bind. The cast holds because type 0 is only ever created
        // as a ComentarioViewHolder.
        if (holder.itemViewType == 0) {
            (holder as ComentarioViewHolder).bind(comentarios[position])
        }
    }

    fun add(newItems: List<Comentario>) {
        // A new ArrayList is built from the old items and then the new ones, since comentarios is
        // a read-only List.
        comentarios = object : ArrayList<Comentario>() {
            init {
                addAll(comentarios)
                addAll(newItems)
            }
        }
        notifyDataSetChanged()
    }

    fun prepend(newItems: List<Comentario>) {
        // The new items go first, ahead of the existing ones.
        comentarios = object : ArrayList<Comentario>() {
            init {
                addAll(newItems)
                addAll(comentarios)
            }
        }
        notifyDataSetChanged()
    }

    override fun getItemId(position: Int): Long {
        // The id is the row position, so it belongs to a slot rather than to a particular comment.
        return position.toLong()
    }
}
