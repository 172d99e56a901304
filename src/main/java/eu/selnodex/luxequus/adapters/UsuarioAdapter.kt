/*
 * Shows a list of users in a RecyclerView, followed by one extra loading row at the end. Callers
 * append pages with add() or empty the list with removeList(). They start and stop the loading
 * animation with iniciarCargador and detenerCargador. Tapping a user either opens that user's
 * profile or returns the user as JSON to the current activity. For the "bloqueados" list, each row
 * also offers a button that removes the block.
 */
package eu.selnodex.luxequus.adapters

import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.request.RequestOptions

import eu.selnodex.luxequus.R
import eu.selnodex.luxequus.activities.usuario.PerfilUsuarioActivity
import eu.selnodex.luxequus.api.ApiClient
import eu.selnodex.luxequus.models.Usuario
import eu.selnodex.luxequus.tools.App
import eu.selnodex.luxequus.tools.GlideApp
import eu.selnodex.luxequus.tools.detenerAnimacionCargador
import eu.selnodex.luxequus.tools.iniciarAnimacionCargador

import org.jetbrains.anko.startActivity

/** Adaptador de usuario. */
class UsuarioAdapter(private val context: Context, var usuarios: ArrayList<Usuario> = ArrayList(),
                     private var forResult: Boolean = false, private var tipoLista: String = "",
                     private var noItems: LinearLayout) :
        RecyclerView.Adapter<UsuarioAdapter.ViewHolder>() {

    /**
     * The loader TextView from the most recently bound loading row, so the start and stop methods
     * can animate it.
     */
    private var cargador: TextView? = null
    /**
     * Remembers whether loading is active, so a rebound loading row gets the same animation state
     * again.
     */
    private var cargando: Boolean = false

    /**
     * Adds one row for the loader: 3 users give 4 rows, and row 3 is the loader.
     */
    override fun getItemCount(): Int = usuarios.size + 1

    /**
     * Type 1 is the loader row, which is the only position at or past the end of the list; type 0
     * is a user row.
     */
    override fun getItemViewType(position: Int): Int = when (position >= usuarios.size) {
        true -> 1
        else -> 0
    }

    /**
     * The same holder serves both layouts, so every view is nullable. The bind step treats a
     * non-null cargador as the loader row.
     */
    inner class ViewHolder(val vista: View) : RecyclerView.ViewHolder(vista) {
        val cargador: TextView? = vista.findViewById(R.id.cargador)
        val avatar: ImageView? = vista.findViewById(R.id.avatar)
        val nombre: TextView? = vista.findViewById(R.id.nombre)
        val botonEliminar: TextView? = vista.findViewById(R.id.eliminarElemento)
        val verificado: ImageView? = vista.findViewById(R.id.ivVerificado)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = when (viewType) {
            0 -> LayoutInflater.from(parent.context).inflate(R.layout._item_caballo_usuario, parent, false)
            else -> LayoutInflater.from(parent.context).inflate(R.layout._cargador, parent, false)
        }
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (holder.cargador == null) {
            // position is below usuarios.size here, because only the last row lacks a user.
            val usuario = usuarios[position]
            holder.vista.tag = usuario
            holder.vista.setOnClickListener {
                // With forResult, the tap hands the chosen user back to App.activity as RESULT_OK
                // with a "usuario" JSON extra and finishes that activity. Otherwise it opens the
                // profile screen.
                when (!forResult) {
                    true -> {
                        context.startActivity<PerfilUsuarioActivity>(
                                "usuario" to usuario.toJSON()
                        )
                    }
                    else -> {
                        val intent = Intent()
                        intent.putExtra("usuario", usuario.toJSON())
                        App.activity.setResult(RESULT_OK, intent)
                        App.activity.finish()
                    }
                }
            }
            // Gestionar si puede eliminar
            when (tipoLista == "bloqueados") {
                true -> {
                    holder.vista.findViewById<TextView>(R.id.eliminarElemento).visibility = View.VISIBLE
                    holder.botonEliminar?.setOnClickListener {
                        // Calls the API with the user's id, then removes the user both from this
                        // list and from Usuario.usuariosBloqueados. A full refresh follows because
                        // the positions after the removed row shift.
                        ApiClient().modificarBloqueoUsuario(usuario.id)
                        usuarios.remove(usuario)
                        Usuario.usuariosBloqueados.remove(usuario.id)
                        notifyDataSetChanged()
                        // Shows the empty-state view once the last blocked user is gone.
                        if (usuarios.isEmpty())
                            noItems.visibility = View.VISIBLE
                    }
                }
                else -> {}
            }

            // Requests the image at 400 px, center-cropped and then cut to a circle.
            GlideApp.with(holder.vista)
                    .load(usuario.avatar)
                    .override(400)
                    .centerCrop()
                    .apply(RequestOptions.circleCropTransform())
                    .into(holder.avatar!!)

            holder.nombre!!.text = usuario.nombre

            // Sets the view in both cases so a recycled row does not keep an earlier user's badge.
            holder.verificado!!.visibility = when (usuario.validado) {
                true -> View.VISIBLE
                else -> View.GONE
            }
        } else {
            // Records this loader view and reapplies the current loading state to it.
            cargador = holder.cargador
            when (cargando) {
                true -> iniciarCargador()
                else -> detenerCargador()
            }
        }
    }

    fun add(newItems: List<Usuario>) {
        // Builds a new list with the current users followed by newItems, then replaces the
        // reference. The list passed to the constructor is therefore no longer the one shown.
        usuarios = object : ArrayList<Usuario>() {
            init {
                addAll(usuarios)
                addAll(newItems)
            }
        }
        notifyDataSetChanged()
    }

    fun removeList() {
        // Clears the current list in place, which may be the list the caller passed in. The loader
        // row remains.
        usuarios.clear()
        notifyDataSetChanged()
    }

    fun iniciarCargador() {
        cargando = true
        iniciarAnimacionCargador(cargador)
    }

    fun detenerCargador() {
        cargando = false
        detenerAnimacionCargador(cargador)
    }
}
