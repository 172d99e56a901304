package eu.selnodex.luxequus.adapters.chat

import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import eu.selnodex.luxequus.R
import eu.selnodex.luxequus.models.Mensaje
import eu.selnodex.luxequus.models.Usuario
import eu.selnodex.luxequus.tools.App

import java.util.ArrayList
import java.util.Date
import java.util.TimeZone

class MensajesAdapter(var mensajes: ArrayList<Mensaje>): RecyclerView.Adapter<MensajesAdapter.ViewHolder>() {

    override fun getItemCount(): Int = mensajes.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout._item_mensaje, parent, false))
    }

    override fun getItemViewType(position: Int) = 1

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val mensaje = mensajes[position]
        // fecha is in seconds; multiplying by 1000 gives the milliseconds Date expects, e.g.
        // 1700000000 becomes 1700000000000.
        val date = Date(mensaje.fecha * 1000)

        var comparar = false

        // La cabecera de fecha solo se muestra cuando el día cambia respecto al mensaje anterior
        if (position != 0) {
            // Adding the zone's offset before dividing seconds by 86400 gives a whole day count in
            // local time, the day the header shows, so only messages on the same local day hide it.
            fun dia(fecha: Long) = ((fecha + TimeZone.getDefault().getOffset(fecha * 1000) / 1000) / 86400).toInt()
            comparar = dia(mensajes[position - 1].fecha) >= dia(mensajes[position].fecha)

            if (comparar) {
                holder.diaNuevo.visibility = View.GONE
            } else {
                holder.diaNuevo.visibility = View.VISIBLE
                holder.diaNuevo.text = DateFormat.getMediumDateFormat(App.activity.applicationContext).format(date)
            }
        } else {
            // The first item has no predecessor, so it always shows its date header.
            holder.diaNuevo.visibility = View.VISIBLE
            holder.diaNuevo.text = DateFormat.getMediumDateFormat(App.activity.applicationContext).format(date)
        }

        // Each branch shows one layout and hides the other, because a recycled holder may still
        // show the other sender's layout.
        if (mensaje.emisor_id == Usuario.actual.id) {
            holder.llMiMensaje.visibility = View.VISIBLE
            holder.llOtroMensaje.visibility = View.GONE
            holder.miMensaje.text = mensaje.mensaje
            holder.miFecha.text = DateFormat.format("HH:mm", date)
        } else {
            holder.llMiMensaje.visibility = View.GONE
            holder.llOtroMensaje.visibility = View.VISIBLE
            holder.otroMensaje.text = mensaje.mensaje
            holder.otroMensajeFecha.text = DateFormat.format("HH:mm", date)
        }

        if (holder !in viewHolders) viewHolders.add(holder)
    }

    private val viewHolders = mutableListOf<ViewHolder>()

    inner class ViewHolder(val view: View): RecyclerView.ViewHolder(view) {
        val diaNuevo = view.findViewById<TextView>(R.id.tvDiaNuevo)
        val llMiMensaje = view.findViewById<RelativeLayout>(R.id.llMiMensaje)
        val miMensaje = view.findViewById<TextView>(R.id.tvMiMensaje)
        val miFecha = view.findViewById<TextView>(R.id.tvMiFecha)
        val llOtroMensaje = view.findViewById<RelativeLayout>(R.id.llOtroMensaje)
        val otroMensaje = view.findViewById<TextView>(R.id.tvOtroMensaje)
        val otroMensajeFecha = view.findViewById<TextView>(R.id.tvOtroMensajeFecha)
    }

    fun add(newItems: ArrayList<Mensaje>) {
        // The anonymous subclass's init block runs while the mensajes property still holds the old
        // list, so both addAll calls read the old contents before the new list is assigned.
        mensajes = object : ArrayList<Mensaje>() {
            init {
                addAll(mensajes)
                addAll(newItems)
            }
        }
        notifyDataSetChanged()
    }

    fun prepend(newItems: List<Mensaje>) {
        // New items come first and the previous list follows, so older messages loaded later go to
        // the top.
        mensajes = object : ArrayList<Mensaje>() {
            init {
                addAll(newItems)
                addAll(mensajes)
            }
        }
        // The inserted range is announced, and the old first message rebinds to re-check its day
        // header against the new item above it.
        notifyItemRangeInserted(0, newItems.size)
        if (mensajes.size > newItems.size) notifyItemChanged(newItems.size)
    }

}
