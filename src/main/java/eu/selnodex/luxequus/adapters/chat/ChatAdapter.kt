package eu.selnodex.luxequus.adapters.chat

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.bumptech.glide.request.RequestOptions

import eu.selnodex.luxequus.R
import eu.selnodex.luxequus.activities.chat.ChatActivity
import eu.selnodex.luxequus.activities.chat.ChatsActivity
import eu.selnodex.luxequus.models.Chat
import eu.selnodex.luxequus.models.Usuario
import eu.selnodex.luxequus.tools.GlideApp
import eu.selnodex.luxequus.tools.tiempoHumanizado

import org.jetbrains.anko.startActivity

/**
 * Lists the user's chats and opens ChatActivity for the tapped chat; update() reloads the list
 * from Usuario.actual.
 */
class ChatAdapter(var chatsActivity: ChatsActivity, var chats: ArrayList<Chat>): RecyclerView.Adapter<ChatAdapter.ViewHolder>() {

    override fun getItemCount() = chats.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder
            = ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout._item_chat, parent, false))

    override fun getItemViewType(position: Int) = 1

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val chat = chats[position]
        holder.vista.setOnClickListener {
            (holder.itemView.context as Activity).startActivity<ChatActivity>("chat" to chat.toJSON())
        }

        // Scales the image to 400 px and crops it to a circle for the avatar.
        GlideApp.with(holder.vista).load(chat.imagen).override(400).centerCrop().apply(RequestOptions.circleCropTransform()).into(holder.imagen)
        holder.titulo.text = chat.titulo
        holder.fecha.text = tiempoHumanizado(chat.fechaUltimoMensaje)

        // An empty mensajes list makes the index -1 and throws; the catch then hides the
        // last-message line instead of showing the previous holder's text.
        try {
            holder.ultimoMensaje.text = chat.mensajes[chat.mensajes.size - 1].mensaje
            holder.ultimoMensaje.visibility = View.VISIBLE
        } catch (e: Exception) {
            holder.ultimoMensaje.visibility = View.GONE
        }

        // The badge appears only for unread chats, and both visibilities are set every time
        // because holders are recycled.
        holder.badge.visibility = if (chat.leido) View.GONE else View.VISIBLE
        holder.verificado.visibility = if (chat.verificado) View.VISIBLE else View.GONE
    }

    inner class ViewHolder(val vista: View): RecyclerView.ViewHolder(vista) {
        val imagen = vista.findViewById<ImageView>(R.id.ivAvatar)
        val titulo = vista.findViewById<TextView>(R.id.tvTitulo)
        val fecha = vista.findViewById<TextView>(R.id.tvFecha)
        val ultimoMensaje = vista.findViewById<TextView>(R.id.tvUltimoMensaje)
        val badge = vista.findViewById<View>(R.id.badge)
        val verificado: View = vista.findViewById<ImageView>(R.id.ivVerificado)
    }

    fun update() {
        chatsActivity.apply {
            // Hides the empty-state views and shows the refresh list before the new data is bound.
            findViewById<LinearLayout>(R.id.llNoChatsContainer).visibility = View.GONE
            findViewById<TextView>(R.id.tvNoChats).visibility = View.GONE
            findViewById<SwipeRefreshLayout>(R.id.recargarPublicaciones).visibility = View.VISIBLE
        }
        chats = Usuario.actual.chats
        notifyDataSetChanged()
    }

}
