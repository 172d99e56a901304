/*
 * Shows a paged, searchable list of users inside a parent BuscarFragment, fetching one page at a
 * time from ApiClient.filtrarUsuarios with the current term and a FiltroBusquedaUsuario. The
 * scroll listener, the API callback, setTermino and onActivityResult all share the pagina and
 * cargando counters, which hold the next page index and allow one request in flight. onResume
 * syncs the term with the parent and wires the toolbar filter and map buttons. A filter activity
 * result replaces the filter and reloads from page zero.
 */
package eu.selnodex.luxequus.fragments.busqueda

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import eu.selnodex.luxequus.R
import eu.selnodex.luxequus.activities.InicioActivity
import eu.selnodex.luxequus.activities.busqueda.FiltroUsuarioActivity
import eu.selnodex.luxequus.activities.busqueda.MapActivity
import eu.selnodex.luxequus.adapters.UsuarioAdapter
import eu.selnodex.luxequus.api.ApiClient
import eu.selnodex.luxequus.models.FiltroBusquedaUsuario
import eu.selnodex.luxequus.models.Usuario
import eu.selnodex.luxequus.tools.App
import org.jetbrains.anko.internals.AnkoInternals

class BusquedaUsuariosFragment : Fragment() {
    /**
     * Index of the next page to request. It only advances when a page comes back non-empty, and it
     * is reset to 0 whenever the list restarts.
     */
    private var pagina = 0
    private var cargado = false
    /**
     * Set while a request is in flight. After an empty page it stays set, so scrolling asks for
     * nothing more until setTermino or a filter result clears it.
     */
    private var cargando = false
    /**
     * Request code that ties the filter activity's result back to onActivityResult.
     */
    private var filtroCode = 1000

    /**
     * Term the list currently belongs to; cargarDatos compares against it to drop stale responses.
     */
    private var ultimoTermino = ""
    private lateinit var vista : View
    private lateinit var adaptador: UsuarioAdapter
    private var filtroBusqueda = FiltroBusquedaUsuario()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        retainInstance = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        vista = inflater.inflate(R.layout.fragment_busqueda_usuarios, container, false)
        val mLayoutManager = LinearLayoutManager(App.context)

        adaptador = UsuarioAdapter(App.activity, ArrayList(), false, "", vista.findViewById(R.id.noItems))

        vista.findViewById<RecyclerView>(R.id.listado).setHasFixedSize(true)
        vista.findViewById<RecyclerView>(R.id.listado).layoutManager = mLayoutManager
        vista.findViewById<RecyclerView>(R.id.listado).adapter = adaptador

        // A kept instance gets a new, empty list here, so the next resume loads it again from the
        // first page.
        pagina = 0
        cargando = false
        cargado = false

        return vista

    }

    override fun onResume() {
        super.onResume()

        // The scroll listener and the first load happen once per view. Because retainInstance is
        // set, later resumes only resync the term with the parent BuscarFragment.
        if(!cargado){
            vista.findViewById<RecyclerView>(R.id.listado)
                .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        super.onScrolled(recyclerView, dx, dy)
                        val layoutManager = recyclerView.layoutManager as LinearLayoutManager?

                        if(layoutManager != null && !cargando)
                            // Fires when the last item is fully visible. For example, with 20
                            // items, position 19 >= 19 asks for the next page. With no adapter the
                            // threshold becomes 0.
                            if (layoutManager.findLastCompletelyVisibleItemPosition() >= (recyclerView.adapter?.itemCount ?: 1) - 1) {
                                cargarDatos(ultimoTermino)
                            }
                    }
                })

            // The parent's term wins if it changed while this view was gone.
            if(ultimoTermino != (parentFragment as BuscarFragment).ultimoTermino){
                cargarDatos((parentFragment as BuscarFragment).ultimoTermino)
            }else {
                cargarDatos(ultimoTermino)
            }

            cargado = true
        }
        else{
            if(ultimoTermino != (parentFragment as BuscarFragment).ultimoTermino){
                setTermino((parentFragment as BuscarFragment).ultimoTermino)
            }
        }

        (requireActivity() as InicioActivity)
            .findViewById<View>(R.id._toolbar_cabecera)
            .findViewById<ImageView>(R.id.btnFiltro)
            .setOnClickListener {
                // The current filter travels as JSON under filtroBusqueda and returns the same
                // way. Each resume replaces the click listeners on the shared toolbar buttons, so
                // the fragment resumed last owns them.
                startActivityForResult(
                    AnkoInternals.createIntent(requireActivity(), FiltroUsuarioActivity::class.java,
                        arrayOf("filtroBusqueda" to filtroBusqueda.toJSON())),
                        filtroCode
                )
        }

        (requireActivity() as InicioActivity)
            .findViewById<View>(R.id._toolbar_cabecera)
            .findViewById<ImageView>(R.id.btnSearch)
            .setOnClickListener {
                // The loaded users are handed over through the shared static Usuario.usuariosMapa;
                // only tipo=usuarios goes in the intent.
                Usuario.usuariosMapa = adaptador.usuarios
                AnkoInternals.internalStartActivity(requireActivity(), MapActivity::class.java, arrayOf("tipo" to "usuarios"))
            }

        (parentFragment as BuscarFragment).enableSearchButtons()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only a successful result with data is handled, and only for filtroCode; everything else
        // is ignored.
        if (resultCode == Activity.RESULT_OK && data != null) {
            val extras = data.extras
            if (requestCode == filtroCode) {
                var filtro: FiltroBusquedaUsuario? = null
                if (extras != null) {
                    // A missing key falls back to "{}", which Gson parses into a filter object
                    // with nothing set from JSON.
                    val json = extras.getString("filtroBusqueda", "{}")

                    if (json != null) {
                        filtro = Gson().fromJson(json, FiltroBusquedaUsuario::class.java)
                    }
                }

                filtroBusqueda = filtro!!

                if(filtroBusqueda.ubicacion.esPlaceUbicacion())
                    filtroBusqueda.ubicacion = filtroBusqueda.ubicacion

                if(filtroBusqueda.ocupaciones.isNotEmpty())
                    filtroBusqueda.ocupaciones = filtroBusqueda.ocupaciones

                // A new filter restarts at page zero and clears the in-flight guard, so the reload
                // below is not blocked.
                pagina = 0
                cargando = false
                mostrarLista(true)

                cargarDatos(ultimoTermino)
            }
        }
    }

    /**
     * Records the term, then requests page pagina unless a request is already running. The
     * callback clears the list on page zero, appends results and advances the page. A call made
     * while busy only updates ultimoTermino, which makes the running request's results count as
     * stale.
     */
    private fun cargarDatos(nuevoTermino: String? = null){
        ultimoTermino = nuevoTermino ?: ""

        if(!cargando){
            cargando = true
            adaptador.iniciarCargador()

            ApiClient().filtrarUsuarios(nuevoTermino ?: "", pagina, filtroBusqueda) {
                // Results for a term that has since been replaced are dropped; the request for
                // the new term fills the list.
                if ((nuevoTermino ?: "") != ultimoTermino) return@filtrarUsuarios

                // The first page replaces what the list held; later pages append.
                if(pagina == 0 && nuevoTermino != null)
                    adaptador.removeList()

                if (it.isEmpty()) {
                    // An empty page switches to the noItems view only when the adapter holds
                    // exactly one item.
                    if (adaptador.itemCount == 1)
                        mostrarLista(false)
                } else {
                    pagina++
                    cargando = false

                    mostrarLista(true)

                    adaptador.add(it)
                }

                adaptador.detenerCargador()
            }
        }
    }

    /**
     * Restarts the list for a new term: it resets paging and the guard, empties the adapter and
     * loads page zero.
     */
    fun setTermino(nuevoTermino: String){
        pagina = 0
        cargando = false
        mostrarLista(true)

        adaptador.removeList()

        ultimoTermino = nuevoTermino
        cargarDatos(nuevoTermino)
    }

    /**
     * Keeps the list and the noItems view in opposite visibility.
     */
    fun mostrarLista(mostrar: Boolean){
        // Does nothing while there is no view, before onCreateView or after the view is destroyed.
        view?.findViewById<RecyclerView>(R.id.listado)?.visibility = if(mostrar) View.VISIBLE else View.GONE
        view?.findViewById<LinearLayout>(R.id.noItems)?.visibility = if(!mostrar) View.VISIBLE else View.GONE
    }
}
