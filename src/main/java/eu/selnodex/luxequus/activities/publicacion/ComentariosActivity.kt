/*
 * Shows the comments of one publication, which arrives as JSON in the intent. Comments are fetched
 * page by page whenever the loader row at the end of the list is fully visible, and the user can
 * post new comments. The fields `cargando` and `pagina` are shared by the initial check in
 * onCreate and by the scroll listener, so only one request runs at a time and pages are requested
 * in order. Posting a comment puts it at the top of the list and raises the local comment count.
 * guardarDatos returns that count to the caller as the activity result.
 */
package eu.selnodex.luxequus.activities.publicacion

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.GridLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson

import eu.selnodex.luxequus.R
import eu.selnodex.luxequus.adapters.CargadorViewHolder
import eu.selnodex.luxequus.adapters.publicacion.ComentarioAdapter
import eu.selnodex.luxequus.api.ApiClient
import eu.selnodex.luxequus.models.Publicacion
import eu.selnodex.luxequus.tools.App
import eu.selnodex.luxequus.tools.buscarMencionHashtag
import eu.selnodex.luxequus.tools.iniciarAnimacionCargador
import eu.selnodex.luxequus.tools.muestraErrorConexion
import eu.selnodex.luxequus.tools.ocultarTeclado
import eu.selnodex.luxequus.tools.updateLocale

import java.util.Locale

class ComentariosActivity : AppCompatActivity() {
    lateinit var publicacion: Publicacion
    lateinit var adapter: ComentarioAdapter
    /**
     * True while a page request is in flight. Once an empty page shows there are no more comments,
     * it stays true permanently, which blocks both cargar and the scroll listener.
     */
    private var cargando: Boolean = false
    /**
     * Zero-based index of the next page to request. It only advances when a page returns comments.
     */
    private var pagina = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.statusBarColor = getColor(R.color.grisClaro)
        setContentView(R.layout.activity_comentarios)
        // If the key is missing, the "{}" fallback yields a Publicacion with default field values.
        // The extras bundle itself must exist, or the !! throws.
        publicacion = Gson().fromJson(intent.extras!!.getString("publicacion", "{}"), Publicacion::class.java)
        findViewById<LinearLayout>(R.id.atras).setOnClickListener { guardarDatos() }
        findViewById<TextView>(R.id.tituloPrincipal).text = getString(R.string.comentarios)
        adapter = ComentarioAdapter(this, publicacion.id, this)
        findViewById<RecyclerView>(R.id.listaComentarios).adapter = adapter
        findViewById<RecyclerView>(R.id.listaComentarios).layoutManager = LinearLayoutManager(this)
        val layoutManager = findViewById<RecyclerView>(R.id.listaComentarios).layoutManager as LinearLayoutManager
        val lastItemPosition = layoutManager.findLastCompletelyVisibleItemPosition()
        // If the last item (the loader) is already visible, load the first page
        if (lastItemPosition >= adapter.itemCount - 1) {
            // The cast assumes the last adapter position holds the loader's CargadorViewHolder.
            // Any other holder type, or a null lookup, throws here.
            val cargador = findViewById<RecyclerView>(R.id.listaComentarios).findViewHolderForAdapterPosition(adapter.itemCount - 1) as CargadorViewHolder
            cargar(cargador.cargador)
        }
        findViewById<RecyclerView>(R.id.listaComentarios).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
                if (layoutManager != null) {
                    if (!cargando) {
                        val lastItemPosition = layoutManager.findLastCompletelyVisibleItemPosition()
                        // If the adapter is missing, the count falls back to 1, so position 0 is
                        // treated as the last row.
                        if (lastItemPosition >= (recyclerView.adapter?.itemCount ?: 1) - 1) {
                            val cargador = recyclerView.findViewHolderForAdapterPosition((recyclerView.adapter?.itemCount
                                ?: 1) - 1) as CargadorViewHolder
                            cargar(cargador.cargador)
                        }
                    }
                }
            }
        })
        // The no-argument Handler posts to the looper of the thread running onCreate, so the
        // delayed lookups run on the UI thread.
        val handler = Handler()
        // Keeps the pending lookup so each new keystroke can cancel it before scheduling another
        // one.
        var ejecutable: Runnable? = null
        findViewById<EditText>(R.id.cuerpoNuevoComentario).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(editable: Editable?) {
                // Debounce the mention/hashtag lookup while the user is typing
                if (ejecutable != null)
                    handler.removeCallbacks(ejecutable!!)
                ejecutable = buscarMencionHashtag(findViewById<EditText>(R.id.cuerpoNuevoComentario), findViewById<GridLayout>(R.id.listaMenciones))
                // For example, three characters typed within a second leave only the last lookup
                // pending, which runs 1000 ms after the final keystroke.
                handler.postDelayed(ejecutable!!, 1000)
            }
        })
        findViewById<TextView>(R.id.enviar).setOnClickListener {
            // An empty field sends nothing and does not hide the keyboard.
            if (findViewById<EditText>(R.id.cuerpoNuevoComentario).text.length > 0) {
                ocultarTeclado()
                // The callback receives the created comment, or null when the request fails.
                ApiClient().comentar(publicacion.id, findViewById<EditText>(R.id.cuerpoNuevoComentario).text.toString()) {
                    if (it != null) {
                        // The list is made visible again because it may have been swapped for the
                        // empty state when no comments existed.
                        adapter.prepend(arrayListOf(it))
                        findViewById<RecyclerView>(R.id.listaComentarios).visibility = View.VISIBLE
                        findViewById<LinearLayout>(R.id.noComentarios).visibility = View.GONE
                        // Counted locally so guardarDatos can report the new total without asking
                        // the server.
                        publicacion.comentariosCont++
                    } else
                        muestraErrorConexion()
                }
                // The field is cleared as soon as the request starts, without waiting for the
                // reply, so a failed post loses the typed text.
                findViewById<EditText>(R.id.cuerpoNuevoComentario).text.clear()
            }
        }
    }

    /**
     * Back goes through guardarDatos, so the caller receives RESULT_OK with the updated count
     * instead of a cancelled result.
     */
    override fun onBackPressed() {
        guardarDatos()
    }

    override fun onResume() {
        super.onResume()
        App.activity = this
    }

    /**
     * Requests page `pagina` for this publication, animating the given loader view while the
     * request runs. It does nothing if a request is already in progress or the list is exhausted.
     */
    private fun cargar(cargador: TextView? = null) {
        if (!cargando) {
            cargando = true
            iniciarAnimacionCargador(cargador)
            ApiClient().comentarios(publicacion.id, pagina) {
                // Cleared first so the non-empty branch leaves loading re-enabled for the next
                // scroll.
                cargando = false
                if (it.isEmpty()) {
                    // No more pages: keep the flag set so no further loads are triggered
                    cargando = true
                    cargador!!.visibility = View.GONE
                    // A count of 1 means only the loader row exists, so the publication has no
                    // comments and the empty-state view replaces the list.
                    if (adapter.itemCount == 1) {
                        findViewById<RecyclerView>(R.id.listaComentarios).visibility = View.GONE
                        findViewById<LinearLayout>(R.id.noComentarios).visibility = View.VISIBLE
                    }
                } else {
                    // For example, after pages 0 and 1 return comments, the next scroll requests
                    // page 2.
                    pagina++
                    adapter.add(it)
                }
            }
        }
    }

    /**
     * Returns the publication id and its current comment count to the calling activity, then
     * closes the screen.
     */
    private fun guardarDatos() {
        val intent = Intent()
        intent.putExtra("publicacionId", publicacion.id)
        intent.putExtra("comentariosCont", publicacion.comentariosCont)
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * Applies the stored "idioma" language. On first launch it saves "es", but this launch still
     * uses the device default locale. App.context is set to a context configured with the same
     * locale.
     */
    override fun attachBaseContext(newBase: Context) {
        val idioma = App.appPref.getString("idioma", null)
        val locale = if (idioma != null)
            Locale(idioma)
        else {
            App.appPrefEdit.putString("idioma", "es").apply()
            Locale.getDefault()
        }
        val context = updateLocale(newBase, locale)
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(locale)
        App.context = context.createConfigurationContext(configuration)
        super.attachBaseContext(context)
    }
}
