package eu.selnodex.luxequus.activities.historias.historias

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel

class HistoriasViewModel : ViewModel() {

    //LA PÁGINA DE HISTORIAS
    var cargando = false
    var pagina = 0
    var ultimaPagina = false

    //EL USUARIO QUE MUESTRA EN PANTALLA
    var primerUsuario: Int? = null
    private var _usuarioActual: MutableLiveData<Int?> = MutableLiveData(null)
    /**
     * distinctUntilChanged keeps observers from firing when the same user id is set again.
     */
    var usuarioActual: LiveData<Int?> = Transformations.distinctUntilChanged(_usuarioActual)

    private var _estadoViewPager: MutableLiveData<Int?> = MutableLiveData(null)
    var estadoViewPager: LiveData<Int?> = Transformations.distinctUntilChanged(_estadoViewPager)

    private var _indiceUsuarioActual: MutableLiveData<Int?> = MutableLiveData(null)
    var indiceUsuarioActual: LiveData<Int?> = Transformations.distinctUntilChanged(_indiceUsuarioActual)

    fun setEstadoViewPager(x: Int) {
        _estadoViewPager.value = x
    }

    fun setUsuarioActual(x: Int) {
        _usuarioActual.value = x
    }

    fun siguienteUsuario() {
        // Resetting to null first lets repeated calls with the same direction pass
        // distinctUntilChanged.
        _indiceUsuarioActual.value = null
        _indiceUsuarioActual.value = SIGUIENTE
    }

    fun anteriorUsuario() {
        _indiceUsuarioActual.value = null
        _indiceUsuarioActual.value = ANTERIOR
    }
}
