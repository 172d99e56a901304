/*
 * Shows a user's stories in a vertical list and tells a shared view model which story's medio is
 * on screen. The list starts from a page of stories passed in the launching intent as a JSON
 * array. onCreate seeds ListadoHistoriasViewModel with the parsed stories and paging state, builds
 * the header and list, subscribes to the view model's historias LiveData and then asks it to load.
 * While the user scrolls, the activity works out the most visible story and requests more pages at
 * the end of the list. Deletions go through the view model, and leaving returns the deleted ids to
 * the caller.
 */
package eu.selnodex.luxequus.activities.historias.listado

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import eu.selnodex.luxequus.R
import eu.selnodex.luxequus.adapters.historia.usuario.HistoriasUsuarioAdapter
import eu.selnodex.luxequus.models.Historia
import org.json.JSONArray

class ListadoDetalleHistoriasActivity : AppCompatActivity() {
    /**
     * Created in setRecyclerView and read by escucharCambiosHistorias and setPosicionActual, so
     * those must only run after it is assigned, or the lateinit access throws.
     */
    lateinit var adaptador: HistoriasUsuarioAdapter

    /** Id del medio que está siendo visualizado actualmente. */
    private var idMedioVisible: Int = 0

    /** Interfaz con los datos de la activity y lógica para obtener historias y elementos. */
    private val viewModel: ListadoHistoriasViewModel by viewModels()

    /** Acciones a realizar al abrir la activity. */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_listado_historias)
        window.statusBarColor = getColor(R.color.grisClaro)

        // Se cargan las historias obtenidas con anterioridad.
        viewModel.setHistorias(
            JSONArray(this.intent.extras!!.getString("historias", "[]")).let { jsonArrayHistorias ->
                val listaHistorias: MutableList<Historia> = ArrayList()
                // An empty array leaves the list empty, and so does the "[]" default used when the
                // extra is missing. Otherwise each element is re-serialised and mapped to Historia
                // by Gson.
                if (jsonArrayHistorias.length() > 0) {
                    for (i in 0 until jsonArrayHistorias.length()) {
                        listaHistorias.add(
                            Gson().fromJson(
                                jsonArrayHistorias.getJSONObject(i).toString(),
                                Historia::class.java
                            )
                        )
                    }
                }
                listaHistorias
            }
        )
        // Missing extras read as 0 or false here, so historiaSeleccionadaId starts as 0 rather
        // than null and the selection lookup in the observer still runs once.
        viewModel.pagina = this.intent.extras!!.getInt("pagina")
        viewModel.historiaSeleccionadaId = this.intent.extras!!.getInt("historiaId")
        viewModel.ultimaPagina = this.intent.extras!!.getBoolean("ultimaPagina")

        // Se realiza el resto de configuración.
        setCabecera()
        // The adapter must exist before the observer is registered, because the observer appends
        // to it. The load request comes last so its results reach an observer that is already
        // listening.
        setRecyclerView()
        escucharCambiosHistorias()

        // Se cargan elementos del listado.
        viewModel.cargar()
    }

    /** Cabecera de [ListadoDetalleHistoriasActivity]. */
    private fun setCabecera() {
        // Botón atrás
        findViewById<LinearLayout>(R.id.atras).setOnClickListener { atras() }

        // Título
        findViewById<TextView>(R.id.tituloPrincipal).text = getString(
            R.string.archivo_stories_titulo
        )
    }

    /** Establecer un RecyclerView para mostrar las historias obtenidas. */
    private fun setRecyclerView() {
        // Se configura el adaptador para mostrar las historias en el RecyclerView.
        adaptador = HistoriasUsuarioAdapter(
            eliminarClick = { historiaId ->
                setPosicionActual()
                viewModel.idMedioVisible.value = idMedioVisible
                viewModel.eliminar(historiaId)
                if (adaptador.historias.isNullOrEmpty()) {
                    // When a deletion leaves the adapter empty, the list is swapped for the same
                    // three empty-state views the observer shows for an empty first page.
                    findViewById<RecyclerView>(R.id.rvHistorias).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.contenedorNoHistorias).visibility =
                        View.VISIBLE
                    findViewById<TextView>(R.id.noHistorias).visibility = View.VISIBLE
                }
            },
            detalle = true,
            fragmentManager = supportFragmentManager,
            lifeCycle = lifecycle
        )

        // Se vincula el adaptador al RecyclerView.
        findViewById<RecyclerView>(R.id.rvHistorias).layoutManager = LinearLayoutManager(
            this
        )
        findViewById<RecyclerView>(R.id.rvHistorias).adapter = adaptador
        findViewById<RecyclerView>(R.id.rvHistorias).setHasFixedSize(true)

        // Se añade un listener de desplazamiento al RecyclerView
        findViewById<RecyclerView>(R.id.rvHistorias).addOnScrollListener(object :
            RecyclerView.OnScrollListener() {

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // The locally tracked medio is pushed to the view model only once scrolling stops,
                // and only if it changed, so observers are not notified on every scroll frame.
                if (findViewById<RecyclerView>(R.id.rvHistorias).scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (idMedioVisible != viewModel.idMedioVisible.value!!) {
                        viewModel.idMedioVisible.value = idMedioVisible
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                setPosicionActual()

                val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
                if (layoutManager != null) {
                    // Loads more when the last fully visible position reaches the final item: with
                    // 10 items, position 9 triggers cargar. Without an adapter the count falls
                    // back to 1, so position 0 triggers it.
                    if (layoutManager.findLastCompletelyVisibleItemPosition() >=
                        (recyclerView.adapter?.itemCount ?: 1) - 1
                    ) {
                        viewModel.cargar()
                    }
                }
            }

        })
    }

    /** Escuchar a los cambios realizados en el modelo [viewModel]. */
    private fun escucharCambiosHistorias() {
        // Si se obtuvieron historias en el RecyclerView, se añaden.
        viewModel.historias.observe(this) { historias ->
            if (!viewModel.eliminando) {
                if (historias != null) {
                    // An empty first page that is also the last page means there are no stories at
                    // all, so the empty state replaces the list.
                    if (historias.isEmpty() && viewModel.pagina == 0 && viewModel.ultimaPagina) {
                        findViewById<RecyclerView>(R.id.rvHistorias).visibility = View.GONE
                        findViewById<LinearLayout>(R.id.contenedorNoHistorias).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.noHistorias).visibility = View.VISIBLE
                    } else {
                        // Stories whose id is already in the adapter are dropped, so overlapping
                        // or re-delivered pages are not added twice.
                        adaptador.agregar(historias.filter { h -> adaptador.historias.none { it?.id == h.id } })
                    }
                    // The story chosen before opening this screen is scrolled to once. Clearing
                    // historiaSeleccionadaId afterwards stops later emissions from jumping back to
                    // it.
                    if (viewModel.historiaSeleccionadaId != null) {
                        var indiceHistoria: Int? =
                            adaptador.historias.indexOfFirst { h -> h?.id == viewModel.historiaSeleccionadaId }
                        if (indiceHistoria != -1) {
                            findViewById<RecyclerView>(R.id.rvHistorias).layoutManager!!.scrollToPosition(
                                indiceHistoria!!
                            )
                            // A null entry in adaptador.historias is treated as the header. When
                            // one is present, the index is lowered by one before the medio id is
                            // read, the same shift setPosicionActual applies.
                            val hayHeader = adaptador.historias.find { h -> h == null } != null
                            indiceHistoria = if (hayHeader) indiceHistoria!! - 1 else indiceHistoria
                            viewModel.idMedioVisible.value =
                                adaptador.historias[indiceHistoria]!!.medio.id
                        }
                        viewModel.historiaSeleccionadaId = null
                    }
                    // Once ultimaPagina is set, detenerCargaHistorias is called on this and every
                    // later emission.
                    if (viewModel.ultimaPagina) adaptador.detenerCargaHistorias()
                }
            } else {
                // The emission that arrives while eliminando is set is consumed without touching
                // the list, and the flag is reset for the next one.
                viewModel.eliminando = false
            }
        }
    }

    /** Guarda en [idMedioVisible] el medio de la historia con mayor porcentaje visible. */
    private fun setPosicionActual() {
        // Obtener la posición del primer y último elemento visibles en la pantalla.
        val layoutManager =
            findViewById<RecyclerView>(R.id.rvHistorias).layoutManager as LinearLayoutManager
        val firstPosition = layoutManager.findFirstVisibleItemPosition()
        val lastPosition = layoutManager.findLastVisibleItemPosition()

        // Los límites del RecyclerView.
        val recyclerViewRect = Rect()
        // Both the list and each item are measured with global visible rectangles, so their edges
        // compare in the same screen coordinates.
        findViewById<RecyclerView>(R.id.rvHistorias).getGlobalVisibleRect(recyclerViewRect)

        // Calcular el porcentaje visible de cada elemento.
        val porcentajesVisibles = HashMap<Int, Int>()
        for (i in firstPosition..lastPosition) {
            val itemRect = Rect()
            layoutManager.findViewByPosition(i)!!.getGlobalVisibleRect(itemRect)
            // An item reaching past the bottom edge is measured from its top to that edge; any
            // other item is measured from the list's top to its own bottom. The result is capped
            // at 100. For example, with height 400 and a list from 0 to 800, top 600 and bottom
            // 1000 gives 50. Top -100 and bottom 300 gives 75, and top 200 and bottom 600 gives
            // 150, capped to 100.
            val visiblePercentage = if (itemRect.bottom >= recyclerViewRect.bottom) {
                ((recyclerViewRect.bottom - itemRect.top) * 100) / layoutManager.findViewByPosition(
                    i
                )!!.height
            } else {
                ((itemRect.bottom - recyclerViewRect.top) * 100) / layoutManager.findViewByPosition(
                    i
                )!!.height
            }
            porcentajesVisibles[i] = if (visiblePercentage <= 100) visiblePercentage else 100
        }

        // Obtener la posición con mayor porcentaje.
        val entradaMaxima = porcentajesVisibles.maxByOrNull { it.value }

        val hayHeader = adaptador.historias.find { h -> h == null } != null
        // The winning adapter position becomes a list index, minus one when a null header entry
        // exists. If the lookup throws, the exception is swallowed and idMedioVisible keeps its
        // previous value.
        val indice = if (hayHeader) entradaMaxima!!.key - 1 else entradaMaxima!!.key
        try {
            idMedioVisible = adaptador.historias[indice]!!.medio.id
        } catch (_: Exception) {
        }
    }

    /**
     * The system back action takes the same path as the header's back button, so the deleted ids
     * are returned either way.
     */
    override fun onBackPressed() {
        atras()
    }

    private fun atras() {
        setResult(RESULT_OK, Intent().also {
            // The caller gets the ids from historiasEliminadas under "eliminados", with RESULT_OK
            // even when nothing was deleted.
            it.putExtra("eliminados", viewModel.historiasEliminadas.value as ArrayList<Int>)
        })
        finish()
    }
}
