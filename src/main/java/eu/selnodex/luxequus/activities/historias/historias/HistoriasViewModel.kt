/*
 * Holds the story screen's paging flags and current user so they survive activity recreation.
 * Next/previous navigation is sent to the activity as SIGUIENTE or ANTERIOR commands through
 * indiceUsuarioActual.
 */
package eu.selnodex.luxequus.activities.historias.historias

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.ViewModel

const val SIGUIENTE = 0
const val ANTERIOR = 1

class HistoriasViewModel : ViewModel() {

    //LA PÁGINA DE HISTORIAS
    var cargando = false
    var pagina = 0
    var ultimaPagina = false

    //EL USUARIO QUE MUESTRA EN PANTALLA
    var primerUsuario: Int? = null
    private var _usuarioActual: MutableLiveData<Int?> = MutableLiveData(null)
    /**
     * distinctUntilChanged drops a repeated id, so setting the same user twice notifies observers
     * only once.
     */
    var usuarioActual: LiveData<Int?> = _usuarioActual.distinctUntilChanged()

    private var _estadoViewPager: MutableLiveData<Int?> = MutableLiveData(null)
    var estadoViewPager: LiveData<Int?> = _estadoViewPager.distinctUntilChanged()

    private var _indiceUsuarioActual: MutableLiveData<Int?> = MutableLiveData(null)
    var indiceUsuarioActual: LiveData<Int?> = _indiceUsuarioActual.distinctUntilChanged()

    fun setEstadoViewPager(estado: Int) {
        _estadoViewPager.value = estado
    }

    fun setUsuarioActual(usuarioId: Int) {
        _usuarioActual.value = usuarioId
    }

    fun siguienteUsuario() {
        // Setting null first lets two SIGUIENTE commands in a row both reach observers despite
        // distinctUntilChanged.
        _indiceUsuarioActual.value = null
        _indiceUsuarioActual.value = SIGUIENTE
    }

    fun anteriorUsuario() {
        _indiceUsuarioActual.value = null
        _indiceUsuarioActual.value = ANTERIOR
    }
}
