/*
 * Hosts a PublicacionesFragment child for the search tab and forwards the parent BuscarFragment's
 * term to it. The child is created and attached on the first resume. Later resumes pass the term
 * on through setTermino only when the parent's term differs from the last one forwarded. The
 * search buttons are turned off while this tab is resumed.
 */
package eu.selnodex.luxequus.fragments.busqueda

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import eu.selnodex.luxequus.R
import eu.selnodex.luxequus.fragments.PublicacionesFragment

class BusquedaPublicacionesFragment : Fragment() {
    private var ultimoTermino : String = ""
    var childFragment : PublicacionesFragment? = null
    private var cargado : Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        retainInstance = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_busqueda_publicaciones, container, false)
    }

    override fun onResume() {
        super.onResume()
        if(!cargado) {
            childFragment = PublicacionesFragment("buscar")
            childFragmentManager.beginTransaction().replace(
                R.id.fragmentoPublicaciones,
                childFragment!!
            ).commit()
            cargado = true
        } else {
            if (ultimoTermino != (parentFragment as BuscarFragment).ultimoTermino) setTermino((parentFragment as BuscarFragment).ultimoTermino)
        }
        (parentFragment as BuscarFragment).disableSearchButtons()
    }

    fun setTermino(nuevoTermino: String) {
        ultimoTermino = nuevoTermino
        // childFragment is set only on the first resume, so a call before that throws.
        childFragment!!.setTermino(nuevoTermino)
    }
}
