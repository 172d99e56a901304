/*
 * Keeps two per-page flags, appear and completed, for a story page, and sends mark-as-seen and
 * report requests through a new ApiClient launched in viewModelScope, so each request is tied to
 * this ViewModel's lifetime.
 */
package eu.selnodex.luxequus.fragments.historia

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import eu.selnodex.luxequus.api.ApiClient
import eu.selnodex.luxequus.models.Historia
import kotlinx.coroutines.launch

class HistoriaViewModel : ViewModel() {
    var appear: Boolean = false
    var completed: Boolean = false
    fun setLeida(historia: Historia) {
        viewModelScope.launch {
            ApiClient().marcarHistoriaVista(historia)
        }
    }
    fun reportarHistoria(id: Int, motivo: String) {
        viewModelScope.launch {
            ApiClient().reportarHistoria(id, motivo)
        }
    }
}
