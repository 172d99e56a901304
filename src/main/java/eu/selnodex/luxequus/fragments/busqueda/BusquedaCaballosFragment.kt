/*
 * Shows a paged list of horses for the search term held by the parent BuscarFragment, optionally
 * narrowed by a filter. onCreateView builds the list and resets the paging state, and onResume
 * adds the scroll listener and runs the first load once per view; later resumes reload only when
 * the parent's term changed. cargarDatos picks the filter or plain endpoint, lets only one request
 * run at a time through cargando, and appends each page to the adapter while advancing pagina.
 * onActivityResult merges the filter returned by FiltroCaballoActivity and restarts from page 0,
 * or removes an entry reported under request code 1.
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
import eu.selnodex.luxequus.activities.busqueda.FiltroCaballoActivity
import eu.selnodex.luxequus.activities.busqueda.MapActivity
import eu.selnodex.luxequus.adapters.caballo.CaballoAdapter
import eu.selnodex.luxequus.api.ApiClient
import eu.selnodex.luxequus.models.Caballo
import eu.selnodex.luxequus.models.FiltroBusquedaCaballo
import eu.selnodex.luxequus.tools.App
import org.jetbrains.anko.internals.AnkoInternals

@Suppress("UNCHECKED_CAST")
class BusquedaCaballosFragment : Fragment() {
    /**
     * Next page to request; it advances only when a page comes back non-empty and is reset to 0
     * whenever the list is cleared.
     */
    private var pagina : Int = 0
    /**
     * True while a request is in flight, which blocks both cargarDatos and the scroll trigger; an
     * empty page leaves it set, so paging stops until a term change, a filter result or a new view
     * resets it.
     */
    private var cargando : Boolean = false
    /**
     * Whether the current view already has its scroll listener and has run its first load.
     */
    private var cargado : Boolean = false
    /**
     * Request code for FiltroCaballoActivity, matched again in onActivityResult.
     */
    private var filtroCode : Int = 1000
    private var filtroBusqueda : FiltroBusquedaCaballo = FiltroBusquedaCaballo()
    /**
     * Term of the latest cargarDatos call; any response whose term differs from it is dropped.
     */
    private var ultimoTermino : String = ""
    private lateinit var vista : View
    private lateinit var adaptador : CaballoAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        retainInstance = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        vista = inflater.inflate(R.layout.fragment_busqueda_caballos, container, false)
        val gestorLineal = LinearLayoutManager(App.context)
        adaptador = CaballoAdapter(requireContext(), fragment = this)
        vista.findViewById<RecyclerView>(R.id.listado).apply {
            setHasFixedSize(true)
            layoutManager = gestorLineal
            adapter = adaptador
        }
        // A kept instance gets a new, empty list here, so the next resume loads it again from the
        // first page, for the parent's term.
        pagina = 0
        cargando = false
        cargado = false
        ultimoTermino = ""
        return vista
    }

    override fun onResume() {
        super.onResume()
        if(!cargado) {
            // The scroll listener is added once per view, guarded by cargado, so a later resume does
            // not stack a second listener that would fire cargarDatos twice per scroll.
            vista.findViewById<RecyclerView>(R.id.listado).addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    val gestorLineal = recyclerView.layoutManager as LinearLayoutManager?
                    if (gestorLineal != null && !cargando) {
                        val visibleItemCount = gestorLineal.findLastCompletelyVisibleItemPosition()
                        val totalItemCount = recyclerView.adapter?.itemCount ?: 1
                        // Loading starts once the last fully visible row is the adapter's last
                        // item: with 20 items, showing position 19 fully gives 19 >= 20 - 1.
                        // Without an adapter the total defaults to 1.
                        if (visibleItemCount >= totalItemCount - 1) {
                            if (filtroBusqueda.aplicable())
                                cargarDatos(ultimoTermino)
                            else
                                cargarDatos(ultimoTermino)
                        }
                    }
                }
            })
            // On a view's first load, a parent term that differs from the stored one is loaded and
            // stored; otherwise cargarDatos() passes null, which the plain branch treats as an
            // empty term and does not clear the list for.
            if (ultimoTermino != (parentFragment as BuscarFragment).ultimoTermino) cargarDatos((parentFragment as BuscarFragment).ultimoTermino) else cargarDatos()
            cargado = true
        } else {
            if (ultimoTermino != (parentFragment as BuscarFragment).ultimoTermino) setTermino((parentFragment as BuscarFragment).ultimoTermino)
        }
        (requireActivity() as InicioActivity).findViewById<View>(R.id._toolbar_cabecera).findViewById<ImageView>(R.id.btnFiltro).setOnClickListener {
            // The current filter goes out as JSON, and the edited one comes back in
            // onActivityResult under filtroCode.
            startActivityForResult(AnkoInternals.createIntent(requireActivity(), FiltroCaballoActivity::class.java, arrayOf(
                    "filtroBusqueda" to filtroBusqueda.toJSON()
                )), filtroCode)
        }
        (requireActivity() as InicioActivity).findViewById<View>(R.id._toolbar_cabecera).findViewById<ImageView>(R.id.btnSearch).setOnClickListener {
            // The loaded horses reach MapActivity through the static Caballo.caballosMapa rather
            // than through the intent.
            Caballo.caballosMapa = adaptador.caballos
            AnkoInternals.internalStartActivity(requireActivity(), MapActivity::class.java, arrayOf("tipo" to "caballos"))
        }
        (parentFragment as BuscarFragment).enableSearchButtons()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, datos: Intent?) {
        super.onActivityResult(requestCode, resultCode, datos)
        if (resultCode == Activity.RESULT_OK && datos != null) {
            val extras = datos.extras
            if (requestCode == filtroCode) {
                // Kept so that a switch from an active filter to an inactive one can be detected
                // below.
                val old_filtroBusqueda = filtroBusqueda
                // A missing extra leaves filtro null and filtroBusqueda unchanged.
                val filtro = extras?.getString("filtroBusqueda")?.let { Gson().fromJson(it, FiltroBusquedaCaballo::class.java) }
                filtro?.let { filtroBusqueda = it }
                if(filtro == null || filtro.precioId != 0) filtroBusqueda.precioId = filtro?.precioId ?: 0
                if(filtro == null || filtro.razaId != 0) filtroBusqueda.razaId = filtro?.razaId ?: 0
                if(filtro == null || filtro.capaId != 0) filtroBusqueda.capaId = filtro?.capaId ?: 0
                if(filtro == null || filtro.sexoId != 0) filtroBusqueda.sexoId = filtro?.sexoId ?: 0
                if(filtro == null || filtro.minEdad != 0) filtroBusqueda.minEdad = filtro?.minEdad!!
                if(filtro!!.maxEdad != Caballo.MAX_VIDA) filtroBusqueda.maxEdad = filtro.maxEdad
                if(filtro.ubicacion.esPlaceUbicacion()) filtroBusqueda.ubicacion = filtro.ubicacion
                if(filtro.disciplinas.isNotEmpty()) filtroBusqueda.disciplinas = filtro.disciplinas
                // Paging restarts from the first page before any reload.
                pagina = 0
                cargando = false
                mostrarLista(true)
                // The list is cleared and reloaded when the new filter is active, or when it has
                // just become inactive, so that the unfiltered list returns. A filter that was
                // already inactive leaves the list as it is.
                if(filtroBusqueda.aplicable()) {
                    adaptador.removeList()
                    cargarDatos(ultimoTermino)
                } else if(!filtroBusqueda.aplicable() && old_filtroBusqueda.aplicable()) {
                    adaptador.removeList()
                    cargarDatos(ultimoTermino)
                }
            } else if(requestCode == 1 && extras != null) {
                val eliminar = extras.getInt("ELIMINAR")
                val transferir = extras.getInt("TRANSFERIR")
                if(eliminar != 0) {
                    adaptador.remove(eliminar)
                    adaptador.notifyDataSetChanged()
                } else if (transferir != 0) {
                    adaptador.remove(transferir)
                    adaptador.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * The term is recorded before the cargando check, so a request still in flight for an older
     * term has its result dropped. A null term is stored as empty.
     */
    private fun cargarDatos(nuevoTermino: String? = null) {
        ultimoTermino = nuevoTermino ?: ""
        if(!cargando) {
            cargando = true
            // The loader shown here is hidden again by detenerCargador in the callback.
            adaptador.iniciarCargador()
            // An applicable filter uses the filter endpoint together with the term; otherwise the
            // plain listing is queried by term alone.
            if (filtroBusqueda.aplicable()) {
                ApiClient().filtrarCaballos(ultimoTermino, filtroBusqueda, pagina) { caballos ->
                    // Results for a term that has since been replaced are dropped; the request for
                    // the new term fills the list.
                    if ((nuevoTermino ?: "") != ultimoTermino) return@filtrarCaballos
                    if (caballos.isEmpty()) {
                        // When the adapter holds a single item, an empty page hides the list and
                        // shows the noItems panel instead.
                        if (adaptador.itemCount == 1) mostrarLista(false)
                    } else {
                        // Only a non-empty page advances pagina and frees cargando: page 0
                        // returning 10 horses moves the next request to page 1.
                        pagina++
                        cargando = false
                        mostrarLista(true)
                        adaptador.add(caballos)
                    }
                    adaptador.detenerCargador()
                }
            } else {
                ApiClient().caballos("", pagina, 0, nuevoTermino ?: "") { caballos ->
                    if ((nuevoTermino ?: "") != ultimoTermino) return@caballos
                    // A fresh search, meaning page 0 with a given term, clears the list before its
                    // first page is added; cargarDatos() with no term appends instead.
                    if (pagina == 0 && (nuevoTermino != null)) adaptador.removeList()
                    if (caballos.isEmpty()) {
                        if (adaptador.itemCount == 1) mostrarLista(false)
                    } else {
                        pagina++
                        cargando = false
                        mostrarLista(true)
                        adaptador.add(caballos)
                    }
                    adaptador.detenerCargador()
                }
            }
        }
    }

    /**
     * Resets pagina and cargando before calling cargarDatos, which would otherwise do nothing
     * while a request is flagged in flight. The list is emptied first, so the new term starts from
     * page 0.
     */
    fun setTermino(nuevoTermino: String) {
        pagina = 0
        cargando = false
        mostrarLista(true)
        adaptador.removeList()
        cargarDatos(nuevoTermino)
    }

    private fun mostrarLista(mostrar: Boolean) {
        // Does nothing while there is no view, so callbacks arriving after the view is destroyed
        // are safe.
        view?.findViewById<RecyclerView>(R.id.listado)?.visibility = if(mostrar) View.VISIBLE else View.GONE
        view?.findViewById<LinearLayout>(R.id.noItems)?.visibility = if(mostrar) View.GONE else View.VISIBLE
    }
}
