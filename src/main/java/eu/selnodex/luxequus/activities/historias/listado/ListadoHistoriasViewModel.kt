/*
 * Holds the paged list of the user's stories and the ids of deleted ones for the listing activity.
 * cargar fetches one page at a time from ApiClient and appends it to the published list. eliminar
 * and setElementosEliminados remove stories and set eliminando, so the activity ignores the next
 * list emission and acts on historiasEliminadas instead.
 */
package eu.selnodex.luxequus.activities.historias.listado

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import eu.selnodex.luxequus.api.ApiClient
import eu.selnodex.luxequus.models.HISTORIAS_LIMITE_USUARIO
import eu.selnodex.luxequus.models.Historia
import eu.selnodex.luxequus.models.Usuario

class ListadoHistoriasViewModel: ViewModel() {
    val idMedioVisible = MutableLiveData<Int>(0)
    private val _historiasEliminadas = MutableLiveData<List<Int>>(arrayListOf())
    val historiasEliminadas: LiveData<List<Int>> = _historiasEliminadas

    // Propiedades observadas por la vista
    private var _historias = MutableLiveData<List<Historia>>(null)
    var historias: LiveData<List<Historia>> = _historias

    // Controladores internos
    var ultimaPagina = false
    var pagina = 0
    var eliminando = false
    var cargando = false
    var historiaSeleccionadaId: Int? = null

    fun setHistorias(nuevasHistorias: List<Historia>){
        _historias.value = nuevasHistorias
    }
    fun cargar(){
        // Guards against overlapping requests and against requests past the last page, because the
        // activity calls this on every scroll to the end.
        if (!cargando && !ultimaPagina) {
            cargando = true
            ApiClient().obtenerHistoriasUsuario(pagina) { nuevasHistorias, error ->
                if (error == null) {
                    // A page shorter than HISTORIAS_LIMITE_USUARIO counts as the last one. A full
                    // final page leaves ultimaPagina false, so it costs one more request that
                    // returns empty.
                    if (nuevasHistorias!!.size < HISTORIAS_LIMITE_USUARIO) {
                        ultimaPagina = true
                    }
                    // Publishes the accumulated list, so a recreated activity gets every page; the
                    // activity adds to the adapter the stories it does not hold yet.
                    _historias.value = (_historias.value ?: listOf()) + nuevasHistorias
                    // Only a page that arrived advances, so a failed page is asked for again.
                    pagina++
                }
                // This is cleared on error too, so the next scroll retries the same page.
                cargando = false
            }
        }
    }
    fun eliminar(historiaId: Int){
        eliminando = true

        val historiasActuales = _historias.value as MutableList<Historia>?
        historiasActuales?.removeAll { it.id == historiaId }
        _historias.value = historiasActuales
        ApiClient().eliminarHistoria(historiaId) { error ->
            if (error == null) {
                // Recorded only after the server accepts the deletion.
                Usuario.historiasEliminadas.add(historiaId)
                (historiasEliminadas.value as MutableList<Int>?)?.add(historiaId)
            }
        }
    }
    fun setElementosEliminados(eliminados: List<Int>){
        eliminando = true

        val historiasActuales = _historias.value as MutableList<Historia>?
        historiasActuales?.removeAll { eliminados.contains(it.id) }
        _historias.value = historiasActuales
        // Published after the filtered list, whose emission the activity skips because eliminando
        // is set.
        _historiasEliminadas.value = eliminados
    }
}
