package eu.selnodex.luxequus.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson

import eu.selnodex.luxequus.R
import eu.selnodex.luxequus.activities.historias.historias.HistoriasActivity
import eu.selnodex.luxequus.activities.historias.subida.SubidaHistoriaActivity
import eu.selnodex.luxequus.adapters.publicacion.PublicacionAdapter
import eu.selnodex.luxequus.api.ApiClient
import eu.selnodex.luxequus.databinding.FragmentPublicacionesBinding
import eu.selnodex.luxequus.models.HISTORIAS_LIMITE_INICIO
import eu.selnodex.luxequus.models.Publicacion
import eu.selnodex.luxequus.models.Usuario
import eu.selnodex.luxequus.models.UsuarioHistoria
import eu.selnodex.luxequus.tools.App

import java.util.UUID

import org.jetbrains.anko.startActivity

/**
 * Paged list of posts of one kind (tipo): "Inicio" (the home feed, with the stories row on top),
 * "buscar", "etiqueta", "ubicacion", "perfil_usuario" and "perfil_caballo" (a grid of thumbnails),
 * "usuario", "caballo" and "detalle". When publicaciones is given it is shown first, at
 * posicionSeleccionada, and paging goes on from pagina. With refreshActivado off the list is
 * shown as given: no pull to refresh and no more pages.
 */
class PublicacionesFragment(
    var tipo: String,
    var usuarioId: Int = 0,
    var posicionSeleccionada: Int = 0,
    var caballoId: Int = 0,
    var etiquetaId: Int = 0,
    var idUbicacion: Int = 0,
    var publicaciones: ArrayList<Publicacion>? = null
) : Fragment() {

    /** Pages already loaded, so the next one to ask for. */
    var pagina = 0
    /**
     * Read in onCreateView, crearAdaptador and cargar, so it must be set before the view is made.
     */
    var refreshActivado = true

    /**
     * Scrolling calls cargar many times; this allows only one request at a time.
     */
    private var cargando = false
    /**
     * Set by an empty page; no more pages are asked for after that.
     */
    private var ultimaPagina = false
    /**
     * Search term, set through setTermino.
     */
    private var termino = ""
    // Prefix of the keys of this list's video players in App.repoductores.
    private val randomKey = UUID.randomUUID().toString()
    /**
     * Request code the comments screen's result is matched on.
     */
    private val comentariosCode = 1111

    private var binding: FragmentPublicacionesBinding? = null
    private lateinit var adaptador: PublicacionAdapter

    // Stories row ("Inicio" only).
    private val usuarioHistorias = ArrayList<UsuarioHistoria>()
    private var paginaHistorias = 0
    private var cargandoHistorias = false
    private var historiasCompletas = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentPublicacionesBinding.inflate(inflater, container, false)
        this.binding = binding

        // A given list is shown as it is; otherwise the list starts empty.
        adaptador = crearAdaptador(publicaciones ?: ArrayList())

        binding.listadoPublicaciones.layoutManager = if (adaptador.esGrid) {
            GridLayoutManager(requireContext(), 3).apply {
                // The loader row spans the whole width.
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    // View type 0 is the loader row. Every other item takes one of the 3 cells, so
                    // a row holds 3 thumbnails.
                    override fun getSpanSize(position: Int): Int = if (adaptador.getItemViewType(position) == 0) 3 else 1
                }
            }
        } else {
            LinearLayoutManager(requireContext())
        }
        binding.listadoPublicaciones.adapter = adaptador

        binding.listadoPublicaciones.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // This cast works for the grid too, since GridLayoutManager extends
                // LinearLayoutManager.
                val gestor = recyclerView.layoutManager as LinearLayoutManager
                // The up button shows once the first visible item is past the third.
                binding.fbUp.visibility = if (gestor.findFirstVisibleItemPosition() > 2) View.VISIBLE else View.GONE
                // The next page is asked for once the loader row at the end shows.
                if (gestor.findLastVisibleItemPosition() >= adaptador.itemCount - 1) cargar()
            }
        })
        binding.fbUp.setOnClickListener { binding.listadoPublicaciones.scrollToPosition(0) }

        binding.recargarPublicaciones.setColorSchemeResources(R.color.primario)
        // With refreshActivado off, pull to refresh is turned off.
        binding.recargarPublicaciones.isEnabled = refreshActivado
        binding.recargarPublicaciones.setOnRefreshListener { actualizarPublicaciones() }

        if (publicaciones == null) {
            // A view made again (the fragment was kept) starts its list again too.
            reiniciar()
            cargar()
        } else {
            // A given list loads nothing at start and opens at the chosen post.
            mostrarLista(adaptador.publicaciones.isNotEmpty())
            (binding.listadoPublicaciones.layoutManager as LinearLayoutManager)
                .scrollToPositionWithOffset(posicionSeleccionada, 0)
        }

        return binding.root
    }

    /**
     * randomKey goes to the adapter so its players are stored under this list's prefix.
     */
    private fun crearAdaptador(lista: List<Publicacion>) = PublicacionAdapter(
        lista,
        this,
        this,
        randomKey,
        tipo.startsWith("perfil_"),
        tipo,
        usuarioId,
        caballoId,
        agregarHistoriaClick = { requireContext().startActivity<SubidaHistoriaActivity>() },
        historiaClick = { usuario ->
            // The stories viewer gets the users loaded so far and goes on from the next page.
            requireContext().startActivity<HistoriasActivity>(
                "usuarioHistorias" to Gson().toJson(usuarioHistorias),
                "pagina" to paginaHistorias,
                "usuarioSeleccionado" to usuario.id
            )
        },
        historiaCargar = { cargarHistorias() }
    ).also { it.refreshActivado = refreshActivado }

    /**
     * Id that goes with tipo in the request.
     */
    private fun idTipo(): Int = when (tipo) {
        "perfil_usuario", "usuario" -> usuarioId
        "perfil_caballo", "caballo" -> caballoId
        "etiqueta" -> etiquetaId
        "ubicacion" -> idUbicacion
        else -> 0
    }

    private fun cargar() {
        // No request when one is already running, after the last page, or for a list shown as
        // given.
        if (cargando || ultimaPagina || !refreshActivado) return
        cargando = true
        // Kept so a reply can be matched against the adapter that was current when the request was
        // sent.
        val adaptadorPeticion = adaptador
        adaptadorPeticion.iniciarCargador()

        ApiClient().publicaciones(tipo, pagina, idTipo(), termino) { nuevas ->
            // A reply for a list that was since reloaded is dropped.
            if (adaptadorPeticion !== adaptador) return@publicaciones
            cargando = false
            adaptador.detenerCargador()
            binding?.recargarPublicaciones?.isRefreshing = false
            // An empty page marks the end. pagina counts only the pages that had posts.
            if (nuevas.isEmpty()) {
                ultimaPagina = true
            } else {
                pagina++
                adaptador.agregar(nuevas)
            }
            mostrarLista(adaptador.publicaciones.isNotEmpty())
            // The stories row may have been drawn while the first page was loading, which kept it
            // from asking for its first stories.
            if (paginaHistorias == 0 && adaptador.historiasAdapter != null) cargarHistorias()
        }
    }

    private fun cargarHistorias() {
        // Only the home feed has stories, and only for a signed-in user.
        if (tipo != "Inicio" || Usuario.actual.id == 0 || cargandoHistorias || historiasCompletas) return
        cargandoHistorias = true
        val adaptadorPeticion = adaptador

        ApiClient().obtenerHistoriasPrincipal(paginaHistorias) { respuesta ->
            if (adaptadorPeticion !== adaptador) return@obtenerHistoriasPrincipal
            cargandoHistorias = false
            // A null reply counts as an empty page, which ends the stories.
            val historias = respuesta ?: arrayListOf()
            if (historias.isNotEmpty()) {
                paginaHistorias++
                usuarioHistorias.addAll(historias)
                adaptador.agregarHistorias(historias)
            }
            // Stories come 4 to a page, so a shorter page is the last: its loader goes.
            if (historias.size < HISTORIAS_LIMITE_INICIO) {
                historiasCompletas = true
                adaptador.detenerCargaHistorias()
            }
            // The stories row holds the list's loading flag while it waits.
            if (!cargando) adaptador.detenerCargador()
        }
    }

    private fun mostrarLista(hay: Boolean) {
        val binding = binding ?: return
        // The home feed keeps its list, and so its stories row, when it has no posts.
        val vacia = !hay && tipo != "Inicio"
        binding.recargarPublicaciones.visibility = if (vacia) View.GONE else View.VISIBLE
        binding.noPublicaciones.visibility = if (vacia) View.VISIBLE else View.GONE
    }

    /**
     * Starts the list again from the first page (pull to refresh, a new post, a new search term).
     */
    fun actualizarPublicaciones() {
        if (binding == null || !refreshActivado) return
        // Old players are released before the new adapter makes its own under the same prefix.
        App.destruyeReproductores(randomKey)
        reiniciar()
        // A new adapter object, so replies meant for the old one fail the identity check and are
        // dropped.
        adaptador = crearAdaptador(ArrayList())
        binding!!.listadoPublicaciones.adapter = adaptador
        cargar()
    }

    private fun reiniciar() {
        // termino is left alone, so a refresh keeps the current search.
        pagina = 0
        cargando = false
        ultimaPagina = false
        usuarioHistorias.clear()
        paginaHistorias = 0
        cargandoHistorias = false
        historiasCompletas = false
    }

    fun setTermino(nuevoTermino: String) {
        termino = nuevoTermino
        actualizarPublicaciones()
    }

    fun comprobarHistoriasEliminadas() {
        // May be called before onCreateView has made the adapter.
        if (::adaptador.isInitialized) adaptador.historiasAdapter?.eliminar(Usuario.historiasEliminadas)
    }

    fun comprobarHistoriasVistas() {
        if (::adaptador.isInitialized) adaptador.historiasAdapter?.setHistoriasVistas(Usuario.historiasVistas)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The comments screen sends back the post's new comment count.
        if (requestCode == comentariosCode && resultCode == Activity.RESULT_OK && data != null) {
            // Missing extras arrive as 0.
            adaptador.actualizaContadorComentariosPublicacion(
                data.getIntExtra("publicacionId", 0),
                data.getIntExtra("comentariosCont", 0)
            )
        }
    }

    override fun onPause() {
        super.onPause()
        // Pauses every player in the app, not just this list's.
        App.detenerReproductores()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Released only when the fragment itself ends. The key stays the same across a new view.
        App.destruyeReproductores(randomKey)
    }
}
