/*
 * Shows a list of horses with one trailing loading row, and supports drag reordering through the
 * ItemMoveCallback contract. Callers feed pages with add() and toggle the loading animation with
 * iniciarCargador and detenerCargador. Tapping a row opens the horse profile with request code 1,
 * either through the given fragment or through the context as an Activity. When selection is
 * enabled, a "seleccionar" button returns the horse and origenId to App.activity. When a
 * StartDragListener is given, touching the handle starts a drag, and onRowMoved keeps caballos in
 * step with the rows shown.
 */
package eu.selnodex.luxequus.adapters.caballo

import android.app.Activity
import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.request.RequestOptions

import eu.selnodex.luxequus.R
import eu.selnodex.luxequus.activities.caballo.PerfilCaballoActivity
import eu.selnodex.luxequus.activities.caballo.StartDragListener
import eu.selnodex.luxequus.models.Caballo
import eu.selnodex.luxequus.tools.App
import eu.selnodex.luxequus.tools.GlideApp
import eu.selnodex.luxequus.tools.detenerAnimacionCargador
import eu.selnodex.luxequus.tools.iniciarAnimacionCargador

import java.util.Collections

import org.jetbrains.anko.intentFor
import org.jetbrains.anko.startActivityForResult

class CaballoAdapter(private val context: Context, var caballos: ArrayList<Caballo> = ArrayList(),
                     private var origenId: Int = 0, private var tipo: String = "",
                     private var fragment: Fragment? = null, private var draggerListener: StartDragListener? = null) :
        RecyclerView.Adapter<CaballoAdapter.ViewHolder>(), ItemMoveCallback.ItemTouchHelperContract {

    /**
     * The last bound loader TextView, which iniciarCargador and detenerCargador animate.
     */
    private var cargador: TextView? = null
    /**
     * The loading state, reapplied whenever the loader row is rebound.
     */
    private var cargando: Boolean = false

    /**
     * One extra row for the loader: 5 horses give 6 rows.
     */
    override fun getItemCount(): Int = caballos.size + 1

    /**
     * The position equal to caballos.size is the loader row (type 1). All other positions are
     * horse rows (type 0).
     */
    override fun getItemViewType(position: Int): Int = when (position >= caballos.size) {
        true -> 1
        else -> 0
    }

    /**
     * Nullable views let one holder serve both layouts. A non-null cargador marks the loader row.
     */
    inner class ViewHolder(val vista: View) : RecyclerView.ViewHolder(vista) {
        val cargador: TextView? = vista.findViewById(R.id.cargador)
        val avatar: ImageView? = vista.findViewById(R.id.avatar)
        val nombre: TextView? = vista.findViewById(R.id.nombre)
        val seleccionar: TextView? = vista.findViewById(R.id.seleccionar)
        val ordenar: TextView? = vista.findViewById(R.id.tvOrdenar)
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
            val caballo = caballos[position]
            holder.vista.tag = caballo
            holder.vista.setOnClickListener {
                // With a fragment, the result comes back to that fragment. Otherwise context must
                // be an Activity for the cast to succeed.
                when (this.fragment != null) {
                    true -> {
                        this.fragment!!.startActivityForResult(
                                this.fragment!!.requireActivity().intentFor<PerfilCaballoActivity>(
                                        "caballo" to caballo.toJSON()
                                ), 1
                        )
                    }
                    else -> (context as Activity).startActivityForResult<PerfilCaballoActivity>(
                            1, "caballo" to caballo.toJSON())
                }
            }
            // Gestionar si puede seleccionar
            when (tipo == "subida" || origenId != 0) {
                true -> {
                    holder.seleccionar?.visibility = View.VISIBLE
                    holder.seleccionar?.setOnClickListener {
                        val intent = Intent()
                        intent.putExtra("caballo", caballo.toJSON())
                        intent.putExtra("origenId", origenId)
                        App.activity.setResult(RESULT_OK, intent)
                        App.activity.finish()
                    }
                }
                else -> {}
            }
            // Loads the avatar at 400 px, center-cropped and then circle-cropped.
            GlideApp.with(holder.vista)
                    .load(caballo.avatar)
                    .override(400)
                    .centerCrop()
                    .apply(RequestOptions.circleCropTransform())
                    .into(holder.avatar!!)

            holder.nombre!!.text = caballo.nombre

            // Gestionar si puede reordenar
            when (draggerListener != null) {
                true -> {
                    holder.ordenar!!.visibility = View.VISIBLE
                    holder.ordenar!!.setOnTouchListener { _, event ->
                        when {
                            (event.action == MotionEvent.ACTION_DOWN) -> draggerListener!!.requestDrag(holder)
                        }
                        // Returning false leaves the touch event unconsumed after asking for the
                        // drag.
                        false
                    }
                }
                else -> holder.ordenar!!.visibility = View.GONE
            }
        } else {
            // Keeps this loader view and applies the current loading state to it.
            cargador = holder.cargador
            when (cargando) {
                true -> iniciarCargador()
                else -> detenerCargador()
            }
        }
    }

    fun add(newItems: List<Caballo>) {
        // Copies the existing horses and then newItems into a new list, and replaces the reference
        // before a full refresh.
        caballos = object : ArrayList<Caballo>() {
            init {
                addAll(caballos)
                addAll(newItems)
            }
        }
        notifyDataSetChanged()
    }

    fun removeList() {
        // Empties the list in place; only the loader row stays visible.
        caballos.clear()
        notifyDataSetChanged()
    }

    fun remove(id: Int) {
        // Takes the first horse with this id, does nothing if none matches, and sends no change
        // notification.
        val caballo = caballos.find { it.id == id }
        when (caballo) {
            null -> return
            else -> caballos.remove(caballo)
        }
    }

    fun iniciarCargador() {
        cargando = true
        iniciarAnimacionCargador(cargador)
    }

    fun detenerCargador() {
        cargando = false
        detenerAnimacionCargador(cargador)
    }

    override fun onRowMoved(fromPosition: Int, toPosition: Int) {
        // Moves the item one step at a time with adjacent swaps so the rows between keep their
        // order. For 1 to 3, it swaps (1,2) and then (2,3); the item ends at 3 and the old rows 2
        // and 3 become 1 and 2. For 3 to 1, it swaps (3,2) and then (2,1). When both positions are
        // equal, the downward range is empty and nothing is swapped.
        when {
            fromPosition < toPosition -> {
                for (i in fromPosition..toPosition - 1) {
                    Collections.swap(caballos, i, i + 1)
                }
            }
            else -> {
                for (i in fromPosition downTo toPosition + 1) {
                    Collections.swap(caballos, i, i - 1)
                }
            }
        }
        // Announces a single move rather than a full refresh, so the drag animation continues.
        notifyItemMoved(fromPosition, toPosition)
    }

    override fun onRowSelected(myViewHolder: ViewHolder?) {
        // Highlights the row being dragged in grisClaro, and onRowClear restores white.
        myViewHolder?.itemView?.setBackgroundColor(myViewHolder!!.itemView.context.resources.getColor(R.color.grisClaro))
    }

    override fun onRowClear(myViewHolder: ViewHolder?) {
        myViewHolder?.itemView?.setBackgroundColor(Color.WHITE)
    }
}
