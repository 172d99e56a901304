/*
 * Shows a list of horses in a RecyclerView through CaballoAdapter. The list is filled either once
 * from a fixed source or page by page from the API. onCreate reads the extras, then either fills
 * the list directly (the map cluster, a post's tags) or adds a scroll listener that calls cargar
 * at the end of the list. cargar and buscar share pagina, cargando and termino; buscar resets them
 * and empties the adapter before asking for page 0 again. Results from the horse profile and the
 * add-horse form come back through onActivityResult and either drop a row or restart the search.
 */
package eu.selnodex.luxequus.activities.caballo

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import eu.selnodex.luxequus.R
import eu.selnodex.luxequus.adapters.caballo.CaballoAdapter
import eu.selnodex.luxequus.api.ApiClient
import eu.selnodex.luxequus.databinding.ActivityListadoCaballosUsuariosBinding
import eu.selnodex.luxequus.models.Caballo
import eu.selnodex.luxequus.models.Usuario
import eu.selnodex.luxequus.tools.App
import eu.selnodex.luxequus.tools.ocultarTeclado
import eu.selnodex.luxequus.tools.updateLocale

import java.util.Locale

import org.jetbrains.anko.startActivityForResult

/**
 * Paged list of horses. The "tipo" extra says which list: "publicacion" (the horses tagged in
 * publicacionId), "lista" (the map cluster), or a type of ApiClient.caballos ("" to search all,
 * "subida" for the horses a post can tag, "seguidos" with usuarioId). With "subida" or an
 * "origenId" the rows can be picked and go back to the caller; "caballosExcluidosIds" are left out.
 */
class CaballosActivity : AppCompatActivity() {

    private lateinit var binding: ActivityListadoCaballosUsuariosBinding
    private lateinit var adaptador: CaballoAdapter

    private var tipo = ""
    private var publicacionId = 0
    private var usuarioId = 0
    private var caballosExcluidosIds: List<Int> = listOf()

    /**
     * Index of the next page to ask for; it moves on only when a page brings horses.
     */
    private var pagina = 0
    /**
     * Set while a request is out, or once an empty page has ended the paging; it blocks every
     * further call to cargar.
     */
    private var cargando = false
    /**
     * The search term sent with every page; buscar captures it, so scrolling keeps the term that
     * was searched, not what has been typed since.
     */
    private var termino = ""
    /**
     * Request codes that onActivityResult compares to tell the two result screens apart.
     */
    private val perfilCaballoCode = 1
    private val agregarCaballoCode = 2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window.statusBarColor = getColor(R.color.grisClaro)

        binding = ActivityListadoCaballosUsuariosBinding.inflate(layoutInflater)
        setContentView(binding.root)

        findViewById<LinearLayout>(R.id.atras).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tituloPrincipal).text = getString(R.string.caballos)

        val extras = intent.extras
        tipo = extras?.getString("tipo") ?: ""
        // Bundle.getInt gives 0 for a missing key, so 0 means no post, user or origin throughout.
        publicacionId = extras?.getInt("publicacionId") ?: 0
        usuarioId = extras?.getInt("usuarioId") ?: 0
        caballosExcluidosIds = extras?.getIntegerArrayList("caballosExcluidosIds") ?: listOf()
        val origenId = extras?.getInt("origenId") ?: 0

        binding.textoNoItems.text = getString(R.string.sin_caballos)

        // A new horse can be added from the horses a post can tag and from one's own lists.
        binding.botonAgregarNuevoCaballo.visibility =
            if (tipo == "subida" || (usuarioId != 0 && usuarioId == Usuario.actual.id)) View.VISIBLE else View.GONE
        binding.botonAgregarNuevoCaballo.setOnClickListener {
            startActivityForResult<FormularioCaballoActivity>(agregarCaballoCode, "tipo" to "AGREGAR")
        }

        adaptador = CaballoAdapter(this, ArrayList(), origenId, tipo)
        binding.listado.layoutManager = LinearLayoutManager(this)
        binding.listado.adapter = adaptador

        when (tipo) {
            // Fixed lists: nothing to search or page.
            "lista" -> {
                binding.llBusqueda.visibility = View.GONE
                mostrar(Caballo.clusterCaballosMapa)
            }
            "publicacion" -> {
                binding.llBusqueda.visibility = View.GONE
                adaptador.iniciarCargador()
                // The loader row shows until the post's horses arrive; a null list is shown as
                // empty, which brings up the no-items view.
                ApiClient().caballosPublicacion(publicacionId) { caballos, _ ->
                    adaptador.detenerCargador()
                    mostrar(caballos ?: listOf())
                }
            }
            else -> {
                // Only the searchable lists page on scroll; the two fixed lists above get no
                // listener.
                binding.listado.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        super.onScrolled(recyclerView, dx, dy)
                        val gestorLineal = recyclerView.layoutManager as LinearLayoutManager
                        // The next page is asked for once the loader row at the end is fully shown.
                        if (!cargando && gestorLineal.findLastCompletelyVisibleItemPosition() >= adaptador.itemCount - 1) {
                            cargar()
                        }
                    }
                })
                // The first page is asked for at once, without waiting for a scroll.
                cargar()
            }
        }

        // Both the button and the keyboard action run buscar; for the fixed lists buscar returns
        // at once.
        binding.botonBuscar.setOnClickListener { buscar() }
        binding.inputTerminoBusqueda.setOnEditorActionListener { _, _, _ ->
            buscar()
            true
        }
    }

    override fun onResume() {
        super.onResume()
        // App.activity holds the screen in front, set again each time this one resumes.
        App.activity = this
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == perfilCaballoCode) {
                // The profile reports a deleted or transferred horse, which leaves this list.
                val extras = data?.extras
                // A deletion is read first. If ELIMINAR is missing (0), the TRANSFERIR id is used,
                // and 0 from both means nothing to remove; e.g. ELIMINAR=0 and TRANSFERIR=12
                // removes horse 12.
                val id = extras?.getInt("ELIMINAR").takeIf { it != 0 } ?: extras?.getInt("TRANSFERIR") ?: 0
                if (id != 0) {
                    adaptador.remove(id)
                    adaptador.notifyDataSetChanged()
                    // After the removal the no-items view appears if that was the last horse.
                    mostrarLista(adaptador.caballos.isNotEmpty())
                }
            } else if (requestCode == agregarCaballoCode) {
                // A newly added horse is brought in by reloading from page 0 with the text now in
                // the search box.
                buscar()
            }
        }
    }

    private fun buscar() {
        // The fixed lists have no pages to reload, so going on would only empty the adapter.
        if (tipo == "lista" || tipo == "publicacion") return
        ocultarTeclado()
        termino = binding.inputTerminoBusqueda.text.toString().trim()
        pagina = 0
        // Clearing cargando lets a new search start again after an empty page had ended the
        // paging.
        cargando = false
        adaptador.removeList()
        cargar()
    }

    /**
     * Asks for the current page. An empty page leaves cargando set, which ends the paging until a
     * new search.
     */
    private fun cargar() {
        if (cargando) return
        cargando = true
        // The loader row goes in first and the list is forced visible, so the end-of-list row
        // shows even when the list was empty.
        adaptador.iniciarCargador()
        mostrarLista(true)

        ApiClient().caballos(tipo, pagina, usuarioId, termino) { caballos ->
            adaptador.detenerCargador()
            // On an empty page, pagina stays where it is and cargando stays true, so no scroll
            // asks again; e.g. if pages 0 and 1 bring horses and page 2 is empty, pagina stays 2.
            if (caballos.isNotEmpty()) {
                pagina++
                cargando = false
                // The page counts as loaded even when every horse on it is excluded.
                adaptador.add(caballos.filter { it.id !in caballosExcluidosIds })
            }
            mostrarLista(adaptador.caballos.isNotEmpty())
        }
    }

    /**
     * The fixed lists are filtered the same way as the pages, and shown once.
     */
    private fun mostrar(caballos: List<Caballo>) {
        adaptador.add(caballos.filter { it.id !in caballosExcluidosIds })
        mostrarLista(adaptador.caballos.isNotEmpty())
    }

    /**
     * The list and the no-items view are always shown opposite each other.
     */
    private fun mostrarLista(mostrar: Boolean) {
        binding.listado.visibility = if (mostrar) View.VISIBLE else View.GONE
        binding.noItems.visibility = if (mostrar) View.GONE else View.VISIBLE
    }

    override fun attachBaseContext(newBase: Context) {
        // With no saved language, "es" is stored for later screens while this one uses the
        // device's default locale.
        val idioma = App.appPref.getString("idioma", null)
        val locale: Locale
        if (idioma != null) {
            locale = Locale(idioma)
        } else {
            App.appPrefEdit.putString("idioma", "es").apply()
            locale = Locale.getDefault()
        }
        val contextoLocalizado = updateLocale(newBase, locale)
        val configuration = Configuration(contextoLocalizado.resources.configuration)
        configuration.setLocale(locale)
        // App.context gets a second context built with the same locale; the activity itself runs
        // on contextoLocalizado.
        App.context = contextoLocalizado.createConfigurationContext(configuration)
        super.attachBaseContext(contextoLocalizado)
    }
}
