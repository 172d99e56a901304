/*
 * Shows the avatars of a story's viewers in a RecyclerView, using two row types: an avatar row and
 * a plain text "see all" row. The constructor may append a null marker, and getItemViewType turns
 * any null entry into the text row. Clicks leave through usuarioClick, which gets the bound user,
 * and through verMasClick, which takes no argument.
 */
package eu.selnodex.luxequus.adapters.historia.historias

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.imageview.ShapeableImageView

import eu.selnodex.luxequus.R
import eu.selnodex.luxequus.models.Usuario
import eu.selnodex.luxequus.tools.GlideApp

import org.jetbrains.anko.dimen

/**
 * Only exact equality adds the marker. A list of 5 or 7 users gets no "see all" row.
 */
private const val LIMITE_VISUALIZADORES = 6

class VisualizadoresAdapter(
    var usuarios: MutableList<Usuario?> = ArrayList(),
    var usuarioClick: (Usuario) -> Unit,
    var verMasClick: () -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val TIPO_USUARIO = 0
        private const val TIPO_VER_MAS = 1
    }

    /**
     * This check runs once, at construction. Later changes to usuarios, or assigning a new list,
     * add no marker.
     */
    init {
        // A null entry stands for the "see all" item
        if (usuarios.size == LIMITE_VISUALIZADORES)
            usuarios.add(null)
    }

    override fun getItemCount(): Int = usuarios.size

    override fun getItemViewType(position: Int): Int =
        if (usuarios[position] != null) TIPO_USUARIO else TIPO_VER_MAS

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        val vista =
            if (viewType == TIPO_USUARIO) {
                LayoutInflater.from(parent.context)
                    .inflate(R.layout._item_historia, parent, false)
                    .let { v -> VisualizadorViewHolder(v) }
            } else {
                // The text row is built in code with no layout file. Its size, style and text are
                // set in onBindViewHolder.
                VerMasViewHolder(TextView(parent.context))
            }
        return vista
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val visualizador = usuarios[position]
        val contexto = holder.itemView.context
        // The null and holder-type checks are also what let Kotlin smart-cast visualizador and
        // holder below.
        if (getItemViewType(position) == TIPO_USUARIO) {
            if (visualizador != null && holder is VisualizadorViewHolder) {
                // Makes the avatar a square of espaciado_cuadruple and hides the name view. The
                // findViewById calls look up the same ids these views were found by.
                holder.imagenUsuario.layoutParams.apply {
                    height = contexto.dimen(R.dimen.espaciado_cuadruple)
                    holder.imagenUsuario.findViewById<ShapeableImageView>(R.id.ivHistoria)
                        .layoutParams.width =
                        contexto.dimen(R.dimen.espaciado_cuadruple)
                    holder.tvUsuario.findViewById<TextView>(R.id.tvUserName).visibility = View.GONE
                }
                // Glide loads asynchronously and replaces any earlier request on this view when a
                // holder is rebound.
                GlideApp.with(contexto).load(visualizador.avatar).into(holder.imagenUsuario)
                holder.vista.setOnClickListener {
                    usuarioClick(visualizador)
                }
                holder.imagenUsuario.strokeWidth = 0f
            }
        } else if (holder is VerMasViewHolder) {
            holder.vista.layoutParams =
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT)
            holder.vista.gravity = Gravity.CENTER_VERTICAL
            // The colour is set after the text appearance, so the style's colour cannot override
            // it.
            holder.vista.setTextAppearance(contexto, R.style.botonSecundario)
            holder.vista.setTextColor(contexto.resources.getColor(R.color.blanco))
            holder.vista.text = contexto.resources.getString(R.string.ver_todos)
            holder.vista.setOnClickListener {
                verMasClick()
            }
        }
    }

    /**
     * Looks up the name and avatar views once per holder instead of on every bind.
     */
    inner class VisualizadorViewHolder(val vista: View) :
        RecyclerView.ViewHolder(vista) {
        val tvUsuario: TextView = vista.findViewById(R.id.tvUserName)
        val imagenUsuario: ShapeableImageView = vista.findViewById(R.id.ivHistoria)
    }

    inner class VerMasViewHolder(val vista: TextView) : RecyclerView.ViewHolder(vista)
}
