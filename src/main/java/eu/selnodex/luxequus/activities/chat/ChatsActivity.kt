/*
 * Lists the current user's chats and reloads them on every resume and on pull to refresh. The
 * cargando flag stops a new load while one is running. A non-empty result replaces
 * Usuario.actual.chats, and the adapter shows that same list. An empty result hides the list and
 * shows the no-chats notice. The locale is set up in the same way as in ChatActivity.
 */
package eu.selnodex.luxequus.activities.chat

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import eu.selnodex.luxequus.R
import eu.selnodex.luxequus.adapters.chat.ChatAdapter
import eu.selnodex.luxequus.api.ApiClient
import eu.selnodex.luxequus.models.Chat
import eu.selnodex.luxequus.models.Usuario
import eu.selnodex.luxequus.tools.App
import eu.selnodex.luxequus.tools.updateLocale

import java.util.ArrayList
import java.util.Locale

class ChatsActivity : AppCompatActivity() {
    lateinit var adapter : ChatAdapter
    /**
     * True from the start of a request until its callback ends.
     */
    private var cargando = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chats)
        window.statusBarColor = getColor(R.color.grisClaro)

        findViewById<LinearLayout>(R.id.atras).setOnClickListener(View.OnClickListener { finish() })

        findViewById<TextView>(R.id.tituloPrincipal).text = getString(R.string.chats)

        // Starts empty; the first load comes from onResume, which runs after onCreate.
        adapter = ChatAdapter(this, arrayListOf())
        findViewById<RecyclerView>(R.id.rvChats).adapter = adapter
        findViewById<RecyclerView>(R.id.rvChats).layoutManager = LinearLayoutManager(this)

        findViewById<SwipeRefreshLayout>(R.id.recargarPublicaciones).setColorSchemeResources(R.color.primario)
        findViewById<SwipeRefreshLayout>(R.id.recargarPublicaciones).setOnRefreshListener {
            // While a load is running, the pull is ignored, and the spinner stays on until that
            // load's callback turns it off.
            if (!cargando) {
                cargar()
            }
        }
    }

    private fun cargar() {
        cargando = true
        ApiClient().obtenerChats(
            completion = { chats ->
                if (chats.isNotEmpty()) {
                    // The adapter holds a reference to this same list, not a copy, so changes to
                    // Usuario.actual.chats show in it after a redraw.
                    Usuario.actual.chats = chats as ArrayList<Chat>
                    adapter.chats = Usuario.actual.chats
                    adapter.notifyDataSetChanged()
                    findViewById<LinearLayout>(R.id.llNoChatsContainer).visibility = View.GONE
                    findViewById<SwipeRefreshLayout>(R.id.recargarPublicaciones).visibility = View.VISIBLE
                }else{
                    // With no chats the empty notice replaces the refresh layout, and since that
                    // layout is hidden, the user cannot pull to refresh again from this screen; the
                    // reload on resume brings the list back once there are chats.
                    findViewById<LinearLayout>(R.id.llNoChatsContainer).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvNoChats).visibility = View.VISIBLE
                    findViewById<SwipeRefreshLayout>(R.id.recargarPublicaciones).visibility = View.GONE
                }
                findViewById<SwipeRefreshLayout>(R.id.recargarPublicaciones).isRefreshing = false
                cargando = false
            })
    }

    /**
     * Reloads every time the screen comes back, as well as on first start.
     */
    override fun onResume() {
        super.onResume()

        App.activity = this

        cargar()
    }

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
