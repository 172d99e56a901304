/*
 * Shows a list of users through UsuarioAdapter, either once from the map cluster or page by page
 * from one of four ApiClient calls chosen by tipo. onCreate reads the extras, sets the title from
 * tipo and seeds the list. For every tipo except "lista" it also adds a scroll listener that calls
 * cargar at the end of the list. cargar and buscar share pagina, cargando and termino; buscar
 * resets them and empties the adapter before asking for page 0 again. The adapter also receives
 * the no-items view and the forResult flag.
 */
package eu.selnodex.luxequus.activities.usuario

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import eu.selnodex.luxequus.R
import eu.selnodex.luxequus.adapters.UsuarioAdapter
import eu.selnodex.luxequus.api.ApiClient
import eu.selnodex.luxequus.databinding.ActivityListadoCaballosUsuariosBinding
import eu.selnodex.luxequus.models.Usuario
import eu.selnodex.luxequus.tools.App
import eu.selnodex.luxequus.tools.ocultarTeclado
import eu.selnodex.luxequus.tools.updateLocale

import java.util.Locale

/**
 * Paged list of users. The "tipo" extra says which list: "seguidores_caballo" (caballoId),
 * "amantes" (publicacionId), "historias" (historiaId, first page in "usuarios"), "lista" (the
 * map cluster), or a type of ApiClient.usuarios ("", "bloqueados", "seguidores", "seguidos" with
 * usuarioId). With "forResult" a tapped user goes back to the caller.
 */
class UsuariosActivity : AppCompatActivity() {

    private lateinit var binding: ActivityListadoCaballosUsuariosBinding
    private lateinit var adaptador: UsuarioAdapter

    private var tipo = ""
    private var caballoId = 0
    private var publicacionId = 0
    private var historiaId = 0
    private var usuarioId = 0
    /**
     * Users left out of every page and of the cluster list.
     */
    private var usuariosExcluidosIds: List<Int> = listOf()

    /**
     * Index of the next page, raised only when a page brings users.
     */
    private var pagina = 0
    /**
     * Set while a request is out, or once an empty page has ended the paging; it blocks further
     * calls to cargar.
     */
    private var cargando = false
    /**
     * The search term buscar captured; every later page sends it.
     */
    private var termino = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window.statusBarColor = getColor(R.color.grisClaro)

        binding = ActivityListadoCaballosUsuariosBinding.inflate(layoutInflater)
        setContentView(binding.root)

        findViewById<LinearLayout>(R.id.atras).setOnClickListener { finish() }

        val extras = intent.extras
        tipo = extras?.getString("tipo") ?: ""
        // getInt and getBoolean give 0 and false for missing keys, so unset ids are 0 and
        // forResult is off unless it is passed.
        caballoId = extras?.getInt("caballoId") ?: 0
        publicacionId = extras?.getInt("publicacionId") ?: 0
        historiaId = extras?.getInt("historiaId") ?: 0
        usuarioId = extras?.getInt("usuarioId") ?: 0
        usuariosExcluidosIds = extras?.getIntegerArrayList("usuariosExcluidosIds") ?: listOf()
        val forResult = extras?.getBoolean("forResult") ?: false

        // seguidores_caballo and seguidores share one title, while "" and "lista" fall to the
        // generic users title.
        findViewById<TextView>(R.id.tituloPrincipal).text = getString(
            when (tipo) {
                "seguidores_caballo", "seguidores" -> R.string.titulo_seguidores
                "seguidos" -> R.string.titulo_seguidos
                "amantes" -> R.string.titulo_amantes
                "historias" -> R.string.titulo_visualizadores
                "bloqueados" -> R.string.titulo_bloqueados
                else -> R.string.titulo_usuarios
            }
        )
        binding.textoNoItems.text = getString(R.string.sin_usuarios)
        // The shared layout carries the add-horse button, which this list always hides.
        binding.botonAgregarNuevoCaballo.visibility = View.GONE

        adaptador = UsuarioAdapter(this, ArrayList(), forResult, tipo, binding.noItems)
        binding.listado.layoutManager = LinearLayoutManager(this)
        binding.listado.adapter = adaptador

        when (tipo) {
            // Fixed lists: nothing to search or page.
            "lista" -> {
                binding.llBusqueda.visibility = View.GONE
                mostrar(Usuario.clusterUsuariosMapa)
            }
            "historias" -> {
                binding.llBusqueda.visibility = View.GONE
                // The viewers the story already brought are shown while the first page loads.
                val usuarios: List<Usuario>? = Gson().fromJson(
                    extras?.getString("usuarios") ?: "[]",
                    object : TypeToken<List<Usuario>>() {}.type
                )
                // A missing "usuarios" extra parses as an empty list; Gson yields null for a
                // literal "null", so the fallback guards that case.
                adaptador.add(usuarios ?: listOf())
                // cargar then asks for page 0; the callback clears these seeded viewers only if
                // that page is not empty.
                cargar()
            }
            else -> cargar()
        }

        // The "historias" list pages as well; only the cluster list stays fixed.
        if (tipo != "lista") {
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
        }

        binding.botonBuscar.setOnClickListener { buscar() }
        binding.inputTerminoBusqueda.setOnEditorActionListener { _, _, _ ->
            buscar()
            true
        }
    }

    override fun onResume() {
        super.onResume()
        App.activity = this
    }

    /**
     * Runs for every tipo, including "lista", whose rows it clears before cargar asks
     * ApiClient.usuarios with that tipo.
     */
    private fun buscar() {
        ocultarTeclado()
        termino = binding.inputTerminoBusqueda.text.toString().trim()
        pagina = 0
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
        adaptador.iniciarCargador()
        mostrarLista(true)

        // One callback serves all four requests. E.g. for historias with 3 seeded viewers, a page
        // 0 of 5 users replaces them with those 5; an empty page 0 keeps the 3 and stops the
        // paging.
        val respuesta: (ArrayList<Usuario>) -> Unit = { usuarios ->
            // A first page replaces anything shown before it (the viewers a story brought).
            if (pagina == 0 && usuarios.isNotEmpty()) adaptador.removeList()
            adaptador.detenerCargador()
            if (usuarios.isNotEmpty()) {
                pagina++
                cargando = false
                // Exclusion is applied after the page counts, so pagina rises even when every user
                // on the page is left out.
                adaptador.add(usuarios.filter { it.id !in usuariosExcluidosIds })
            }
            mostrarLista(adaptador.usuarios.isNotEmpty())
        }

        // visualizadores takes no search term, so a term typed on a story's list is not sent.
        when (tipo) {
            "seguidores_caballo" -> ApiClient().seguidoresCaballo(pagina, caballoId, termino, respuesta)
            "amantes" -> ApiClient().amantesPublicacion(pagina, publicacionId, termino, respuesta)
            "historias" -> ApiClient().visualizadores(historiaId, pagina, respuesta)
            else -> ApiClient().usuarios(tipo, pagina, usuarioId, termino, respuesta)
        }
    }

    /**
     * Used only for the map cluster, which is shown once and never paged.
     */
    private fun mostrar(usuarios: List<Usuario>) {
        adaptador.add(usuarios.filter { it.id !in usuariosExcluidosIds })
        mostrarLista(adaptador.usuarios.isNotEmpty())
    }

    private fun mostrarLista(mostrar: Boolean) {
        binding.listado.visibility = if (mostrar) View.VISIBLE else View.GONE
        binding.noItems.visibility = if (mostrar) View.GONE else View.VISIBLE
    }

    override fun attachBaseContext(newBase: Context) {
        val idioma = App.appPref.getString("idioma", null)
        val locale: Locale
        if (idioma != null) {
            locale = Locale(idioma)
        } else {
            // With no saved language, "es" is stored for later screens while this one uses the
            // device's default locale.
            App.appPrefEdit.putString("idioma", "es").apply()
            locale = Locale.getDefault()
        }
        val contextoLocalizado = updateLocale(newBase, locale)
        val configuration = Configuration(contextoLocalizado.resources.configuration)
        configuration.setLocale(locale)
        App.context = contextoLocalizado.createConfigurationContext(configuration)
        super.attachBaseContext(contextoLocalizado)
    }
}
