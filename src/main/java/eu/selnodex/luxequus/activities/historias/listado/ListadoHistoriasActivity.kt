/*
 * Shows the user's stories in a four-column grid that loads more pages as the user scrolls to the
 * end, and opens a detail screen for a tapped story. The activity sets up the adapter and scroll
 * listener, then observes two streams from the view model. Pages of stories are merged into the
 * adapter, and ids of deleted stories are removed from it. Ids deleted on the detail screen come
 * back through onActivityResult into the view model.
 */
package eu.selnodex.luxequus.activities.historias.listado

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import eu.selnodex.luxequus.R
import eu.selnodex.luxequus.adapters.historia.usuario.HistoriasUsuarioAdapter
import org.jetbrains.anko.startActivityForResult

// Código para actividades etc...
private const val LISTADO_DETALLE_ACTIVITY = 4

// Diseño
private const val NUMERO_DE_COLUMNAS = 4

class ListadoHistoriasActivity : AppCompatActivity() {
    private val viewModel by viewModels<ListadoHistoriasViewModel>()
    lateinit var adaptador: HistoriasUsuarioAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_listado_historias)

        window.statusBarColor = getColor(R.color.grisClaro)

        setCabecera()
        setRecyclerView()
        escucharCambiosHistorias()

        // Adapter and observers are in place before the first load, so the first page has
        // somewhere to go.
        viewModel.cargar()
    }

    private fun setCabecera() {
        findViewById<LinearLayout>(R.id.atras).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tituloPrincipal).text = getString(R.string.archivo_stories_titulo)
    }

    private fun setRecyclerView() {
        // A tap passes the whole current list as JSON with the tapped id, the next page number and
        // the last-page flag, so the detail screen starts from the same stories and paging state.
        adaptador = HistoriasUsuarioAdapter(
            historiaClick = { historia ->
                startActivityForResult<ListadoDetalleHistoriasActivity>(
                    LISTADO_DETALLE_ACTIVITY,
                    Pair("historias", Gson().toJson(adaptador.historias.filterNotNull())),
                    Pair("historiaId", historia.id),
                    Pair("pagina", viewModel.pagina),
                    Pair("ultimaPagina", viewModel.ultimaPagina),
                )
            }
        )
        var columnas = NUMERO_DE_COLUMNAS

        findViewById<RecyclerView>(R.id.rvHistorias).layoutManager = GridLayoutManager(this, columnas)
        findViewById<RecyclerView>(R.id.rvHistorias).adapter = adaptador
        findViewById<RecyclerView>(R.id.rvHistorias).setHasFixedSize(true)
        (findViewById<RecyclerView>(R.id.rvHistorias).layoutManager as GridLayoutManager).spanSizeLookup =
            object : GridLayoutManager.SpanSizeLookup() {
                // View type 0 takes one of the four columns, and any other view type spans all
                // four.
                override fun getSpanSize(position: Int): Int {
                    return if (adaptador.getItemViewType(position) == 0){
                        1
                    }else{
                        columnas
                    }
                }
            }
        findViewById<RecyclerView>(R.id.rvHistorias).addOnScrollListener(
            object: RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // GridLayoutManager extends LinearLayoutManager, so this cast succeeds for the
                    // grid.
                    val llm = recyclerView.layoutManager as LinearLayoutManager?
                    if (llm != null) {
                        // Fires once the last item is fully visible, e.g. with 12 items when
                        // position 11 shows. cargar ignores calls while a page is loading or after
                        // the last page, so repeated scroll events send no duplicate requests.
                        if (llm.findLastCompletelyVisibleItemPosition() >= (recyclerView.adapter?.itemCount ?: 1) - 1) {
                            viewModel.cargar()
                        }
                    }
                }
            }
        )
    }

    private fun escucharCambiosHistorias() {
        viewModel.historias.observe(this, Observer { nuevasHistorias ->
            if (viewModel.eliminando){
                // The view model sets eliminando before it publishes a list with deletions
                // removed. That emission only clears the flag here, because removals reach the
                // adapter through historiasEliminadas.
                viewModel.eliminando = false
            }else{
                // The list starts as null, so the first emission on attach is skipped.
                if (nuevasHistorias != null) {
                    // The empty state shows only when the first page came back empty and is the
                    // last one. pagina is still 0 here because cargar publishes before
                    // incrementing it.
                    if (nuevasHistorias.isEmpty() && viewModel.pagina == 0 && viewModel.ultimaPagina){
                        findViewById<RecyclerView>(R.id.rvHistorias).visibility = View.GONE
                        findViewById<LinearLayout>(R.id.contenedorNoHistorias).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.noHistorias).visibility = View.VISIBLE
                    }else{
                        // The view model publishes all pages accumulated, so only ids the adapter
                        // lacks are appended. For example, when page 1 arrives, the page 0 stories
                        // in the list are filtered out.
                        adaptador.agregar(nuevasHistorias.filter { h -> adaptador.historias.none { it?.id == h.id } })
                    }
                    if (viewModel.ultimaPagina){
                        adaptador.detenerCargaHistorias()
                    }
                }
            }
        })
        viewModel.historiasEliminadas.observe(this, Observer { historiasEliminadas ->
            if (historiasEliminadas != null) {
                adaptador.eliminar(historiasEliminadas)
                if (adaptador.historias.isNullOrEmpty()){
                    findViewById<RecyclerView>(R.id.rvHistorias).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.contenedorNoHistorias).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.noHistorias).visibility = View.VISIBLE
                }
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && data != null){
            when(requestCode){
                LISTADO_DETALLE_ACTIVITY -> {
                    // Ids of stories deleted on the detail screen, which setElementosEliminados
                    // passes on to the historiasEliminadas observer above.
                    val eliminados = data.extras?.getIntegerArrayList("eliminados")
                    if (eliminados != null) {
                        viewModel.setElementosEliminados(eliminados)
                    }
                }
            }
        }
    }
}
