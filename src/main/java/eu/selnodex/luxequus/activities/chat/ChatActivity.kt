/*
 * Shows a single conversation, taken from a JSON "chat" extra, and lists its messages in a
 * RecyclerView. It fetches older pages when the list is scrolled near the top and sends new
 * messages, which appear at once. Messages are kept in step across the activity's chat, the
 * adapter and the matching entry in Usuario.actual.chats. The loading flag stops a second
 * scroll-triggered request while one is running. A "mensaje" extra is posted once, after the first
 * page of messages comes back. The screen language comes from the stored "idioma" preference.
 */
package eu.selnodex.luxequus.activities.chat

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson

import eu.selnodex.luxequus.R
import eu.selnodex.luxequus.activities.usuario.PerfilUsuarioActivity
import eu.selnodex.luxequus.adapters.chat.MensajesAdapter
import eu.selnodex.luxequus.api.ApiClient
import eu.selnodex.luxequus.models.Chat
import eu.selnodex.luxequus.models.Mensaje
import eu.selnodex.luxequus.models.Usuario
import eu.selnodex.luxequus.tools.App
import eu.selnodex.luxequus.tools.addMessageToChatRoom
import eu.selnodex.luxequus.tools.detenerAnimacionCargador
import eu.selnodex.luxequus.tools.iniciarAnimacionCargador
import eu.selnodex.luxequus.tools.updateLocale

import java.util.Locale

import org.jetbrains.anko.startActivity

class ChatActivity : AppCompatActivity() {
    /**
     * Replaced as a whole by refrescarChat, and its mensajes list is rebuilt by cargar; other code
     * reads its id, titulo, usuarioId and leido.
     */
    lateinit var chat: Chat
    lateinit var chatId: String
    lateinit var adapter: MensajesAdapter
    lateinit var linearLayoutManager: LinearLayoutManager
    /**
     * Text waiting to be sent from the "mensaje" extra; cargar posts it after its first response
     * and then clears it.
     */
    var mensaje: String? = null
    /**
     * Set before each request and cleared only when the response has messages, so after an empty
     * page scrolling starts no more loads.
     */
    private var loading = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat)
        window.statusBarColor = getColor(R.color.grisClaro)

        findViewById<LinearLayout>(R.id.atras).setOnClickListener(View.OnClickListener { finish() })


        // If the "chat" key is missing, "{}" is parsed; if there are no extras at all, a default
        // Chat() is used.
        chat = intent.extras?.getString("chat", "{}")?.let { Gson().fromJson(it, Chat::class.java)!! }
            ?: Chat()

        mensaje = intent.extras?.getString("mensaje")
        // "recargaChat" carries the chat id as text; when it is not empty, the id is parsed with
        // toInt and the chat is fetched fresh.
        chatId = intent.extras?.getString("recargaChat", "")!!
        if (chatId.isNotEmpty()) {
            chat.id = chatId.toInt()
            refrescarChat()
        }

        findViewById<TextView>(R.id.tituloPrincipal).text = chat.titulo
        findViewById<TextView>(R.id.tituloPrincipal).setOnClickListener {
            // Looks up the other user by chat.usuarioId and opens their profile with the user
            // passed as JSON; a null result does nothing.
            ApiClient().obtenerUsuario(chat.usuarioId, completion = {
                if (it != null) {
                    startActivity<PerfilUsuarioActivity>("usuario" to it.toJSON())
                }
            })
        }

        adapter = MensajesAdapter(chat.mensajes)
        findViewById<RecyclerView>(R.id.rvMensajes).adapter = adapter
        linearLayoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rvMensajes).layoutManager = linearLayoutManager

        // Only a saved chat (id > 0) that is still unread is marked read.
        if (chat.id > 0 && !chat.leido) {
            leerChat()
        }

        // Load messages for a chat that has no id yet
        if (chat.id == 0) cargar()


        findViewById<RecyclerView>(R.id.rvMensajes).addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // findFirstCompletelyVisibleItemPosition returns -1 when no row is fully visible,
                // for example on an empty list, so that case also triggers a load.
                if (!loading && linearLayoutManager.findFirstCompletelyVisibleItemPosition() < 2) {
                    cargar()
                }
            }
        })
        // The newest message is last in the list, so this opens the chat at the bottom.
        findViewById<RecyclerView>(R.id.rvMensajes).scrollToPosition(adapter.mensajes.size - 1)
    }

    /**
     * Fetches the whole chat by id. The result is applied only if this chat is in
     * Usuario.actual.chats; it then replaces chat, the title and the cached messages, and is
     * prepended to the adapter.
     */
    fun refrescarChat() {
        iniciarAnimacionCargador(findViewById<TextView>(R.id.loader))
        findViewById<TextView>(R.id.loader).visibility = View.VISIBLE
        loading = true
        ApiClient().obtenerChat(chat.id) {
            findViewById<TextView>(R.id.loader).visibility = View.GONE
            detenerAnimacionCargador(findViewById<TextView>(R.id.loader))
            if (it != null) {
                val chatReferencia = Usuario.actual.chats.find { chatUsuario -> chatUsuario.id == chat.id }
                if (chatReferencia != null) {
                    chat = it
                    findViewById<TextView>(R.id.tituloPrincipal).text = chat.titulo
                    chatReferencia.mensajes = chat.mensajes
                    if (chatReferencia.mensajes.isNotEmpty()) {
                        // Set loading state to false
                        loading = false

                        adapter.prepend(chatReferencia.mensajes)
                        findViewById<RecyclerView>(R.id.rvMensajes).scrollToPosition(adapter.mensajes.size - 1)
                    }
                    if (chat.id > 0 && !chat.leido) {
                        leerChat()
                    }


                }
            }
        }
    }


    /**
     * Loads the page before the oldest message shown, keyed by that message's id, and prepends it.
     */
    fun cargar() {
        iniciarAnimacionCargador(findViewById<TextView>(R.id.loader))
        findViewById<TextView>(R.id.loader).visibility = View.VISIBLE
        loading = true
        // With loaded ids [40, 41, 42] this is 40; with no messages it is 0.
        val fetchId = if (chat.mensajes.isNotEmpty()) chat.mensajes.first().id else 0

        ApiClient().obtenerMensajes(chat.id, fetchId, completion = { fetchedMessages ->
            findViewById<TextView>(R.id.loader).visibility = View.GONE
            detenerAnimacionCargador(findViewById<TextView>(R.id.loader))

            // Fill the adapter with fetched messages
            if (fetchedMessages.isNotEmpty()) {
                // Set loading state to false
                loading = false

                adapter.prepend(fetchedMessages)
                // Existing messages are appended after the fetched page, so [30..39] plus [40..42]
                // gives [30..42] in the same order as the adapter after its prepend.
                fetchedMessages.addAll(chat.mensajes)
                chat.mensajes = fetchedMessages
                // Each cached entry with this id is pointed at the same list object as
                // chat.mensajes.
                Usuario.actual.chats.forEach { chatUsuario ->
                    if (chatUsuario.id == chat.id) {
                        chatUsuario.mensajes = fetchedMessages
                    }
                }
            }
            if (chat.id > 0 && !chat.leido) {
                leerChat()
            }

            if (mensaje != null) {
                // The flag chat.id == 0 marks a chat with no id yet; a returned chat is put first
                // in the user's chats, and its id is taken for this chat.
                ApiClient().crearMensaje(
                    chat.usuarioId, mensaje!!, chat.id == 0,
                    completion = { chatRespuesta, mensajeRespuesta ->
                        if (chatRespuesta != null) {
                            Usuario.actual.chats.add(0, chatRespuesta)
                            chat.id = chatRespuesta.id
                        }
                    })
                // Shown at once without waiting for the server: id 0, with the time in whole
                // seconds.
                val nuevoMensaje = Mensaje(
                    id = 0,
                    emisor_id = Usuario.actual.id,
                    mensaje = mensaje!!,
                    fecha = System.currentTimeMillis() / 1000
                )
                // A saved chat receives the message through addMessageToChatRoom by chat id;
                // otherwise it goes straight into the adapter.
                if (chat.id > 0) {
                    addMessageToChatRoom(chat.id, nuevoMensaje)
                } else {
                    adapter.add(arrayListOf(nuevoMensaje))
                }
                findViewById<RecyclerView>(R.id.rvMensajes).scrollToPosition(adapter.mensajes.size - 1)
                // Sent once: later pages must not post it again.
                mensaje = null
            }
        })
    }

    /**
     * Blank text is ignored. The field is cleared and the message shown before the request
     * finishes, as in cargar.
     */
    fun onSendClicked(view: View) {
        val mensaje = findViewById<EditText>(R.id.etMensaje).text.toString()
        if (mensaje == "") return
        findViewById<EditText>(R.id.etMensaje).setText("")
        // Send the message
        ApiClient().crearMensaje(
            chat.usuarioId, mensaje, chat.id == 0,
            completion = { chatRespuesta, mensajeRespuesta ->
                if (chatRespuesta != null) {
                    Usuario.actual.chats.add(0, chatRespuesta)
                    chat.id = chatRespuesta.id
                }
            })

        val nuevoMensaje = Mensaje(
            id = 0,
            emisor_id = Usuario.actual.id,
            mensaje = mensaje,
            fecha = System.currentTimeMillis() / 1000
        )

        // If there's already a valid id, add the message to the chat room
        if (chat.id > 0) {
            addMessageToChatRoom(chat.id, nuevoMensaje)
        } else {
            adapter.add(arrayListOf(nuevoMensaje))
        }
        findViewById<RecyclerView>(R.id.rvMensajes).scrollToPosition(adapter.mensajes.size - 1)
    }

    override fun onResume() {
        super.onResume()
        // Records this screen as App.activity while it is in the foreground.
        App.activity = this
    }

    /**
     * Tells the server the chat was read and sets leido on the cached entries; chat.leido on this
     * activity is left unchanged.
     */
    fun leerChat() {
        ApiClient().leerChat(chat.id)
        Usuario.actual.chats.forEach { chatUsuario ->
            if (chatUsuario.id == chat.id) {
                chatUsuario.leido = true
            }
        }
    }

    /**
     * Uses the stored "idioma" when present. When it is missing, it stores "es" but uses the
     * device locale for this start, so "es" applies from the next start. The attached context
     * comes from updateLocale, and a second context with the locale set is kept in App.context.
     */
    override fun attachBaseContext(newBase: Context) {
        val idioma = App.appPref.getString("idioma", null)
        var locale: Locale? = null
        if (idioma != null) locale = Locale(idioma) else {
            App.appPrefEdit.putString("idioma", "es").apply()
            locale = Locale.getDefault()
        }
        val contextoLocalizado = updateLocale(newBase, locale!!)
        val configuration = Configuration(contextoLocalizado.resources.configuration)
        configuration.setLocale(locale)
        val contextoFinal = contextoLocalizado.createConfigurationContext(configuration)
        App.context = contextoFinal
        super.attachBaseContext(contextoLocalizado)
    }
}
