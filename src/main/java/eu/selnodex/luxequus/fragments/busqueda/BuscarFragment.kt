package eu.selnodex.luxequus.fragments.busqueda

import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import eu.selnodex.luxequus.R
import eu.selnodex.luxequus.activities.InicioActivity
import eu.selnodex.luxequus.adapters.BusquedaAdapter

/**
 * Fragment principal de búsqueda, donde tenemos varios "sub-fragments" que se generan en disintas pestañas.
 */
class BuscarFragment : Fragment() {
    private var cargado = false
    private lateinit var adapter : BusquedaAdapter
    var ultimoTermino = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        retainInstance = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A kept instance gets a new view here, which the next resume wires again.
        cargado = false
        return inflater.inflate(R.layout.fragment_buscar, container, false)
    }

    override fun onResume() {
        super.onResume()
        
        // The pager, tabs and text listener are wired only on the first resume of each view; later
        // resumes keep the existing ones, so listeners are not added twice.
        if (!cargado){
            view!!.findViewById<ViewPager>(R.id.paginadorBusqueda).offscreenPageLimit = 99 // Ponemos el offscreenPageLimit para que no se descarguen los fragments más alejados. Así ahorra cargas.
            // A kept instance keeps its adapter, whose tab fragments the child manager still holds.
            if (!::adapter.isInitialized) adapter = BusquedaAdapter(childFragmentManager)
            view!!.findViewById<ViewPager>(R.id.paginadorBusqueda).adapter = adapter
            // Pager swipes move the selected tab, and the tab listener below moves the pager,
            // keeping both in step.
            view?.findViewById<ViewPager>(R.id.paginadorBusqueda)!!.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(view?.findViewById(R.id.tabs)))
            view?.findViewById<TabLayout>(R.id.tabs)!!.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabReselected(tab: TabLayout.Tab) {
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {
                }

                override fun onTabSelected(tab: TabLayout.Tab) {
                    view?.findViewById<ViewPager>(R.id.paginadorBusqueda)!!.currentItem = tab.position
                }
            })

            /**
             * Handler para retrasar la búsqueda mientras se escribe.
             */
            val busqueda = Handler()

            // Sends the latest term only to the tab visible when the delay ends; positions 0, 1
            // and anything else map to posts, users and horses.
            var ejecutable = Runnable {
                when((view?.findViewById<ViewPager>(R.id.paginadorBusqueda)!!.adapter as BusquedaAdapter).getItemId(view?.findViewById<ViewPager>(R.id.paginadorBusqueda)!!.currentItem).toInt()){
                        0 ->{
                            (adapter.getItem(0) as BusquedaPublicacionesFragment).setTermino(ultimoTermino)
                        }

                        1 ->{
                            (adapter.getItem(1) as BusquedaUsuariosFragment).setTermino(ultimoTermino)
                        }

                        else ->{
                            (adapter.getItem(2) as BusquedaCaballosFragment).setTermino(ultimoTermino)
                        }

                    }
            }

            /**
             * Escuchamos el input EditText del CustomToolbar.
             */
            (requireActivity() as InicioActivity).findViewById<View>(R.id._toolbar_cabecera).findViewById<AppCompatEditText>(R.id.inputBusqueda).addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                // Each keystroke cancels the pending search and restarts a one second wait, so
                // only the term typed after a pause is searched.
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    ultimoTermino = s.toString()

                    /**
                     * Delay para lanzar la búsqueda.
                     */
                    busqueda.removeCallbacks(ejecutable)
                    busqueda.postDelayed(ejecutable, 1000)
                }

                override fun afterTextChanged(editable: Editable?) {}
            })

        }

        // Set after the first resume whether or not setup just ran, marking the setup as done.
        cargado = true
    }

    /**
     * Desactivamos los botones que abren la ventana de búsqueda.
     */
    fun disableSearchButtons(){
        (requireActivity() as InicioActivity).findViewById<View>(R.id._toolbar_cabecera).findViewById<ImageView>(R.id.btnFiltro).apply {
            setColorFilter(ContextCompat.getColor(requireContext(), R.color.gris))
            // An empty listener replaces the old one, so a tap does nothing while disabled.
            setOnClickListener {

            }
        }
        (requireActivity() as InicioActivity).findViewById<View>(R.id._toolbar_cabecera).findViewById<ImageView>(R.id.btnSearch).apply {
            setColorFilter(ContextCompat.getColor(requireContext(), R.color.gris))
            setOnClickListener {}
        }
    }

    /**
     * Activamos los botones que abren la ventana de búsqueda.
     */
    fun enableSearchButtons(){
        (requireActivity() as InicioActivity).findViewById<View>(R.id._toolbar_cabecera).findViewById<ImageView>(R.id.btnFiltro).apply {
            // Only the colour is restored; click listeners cleared by disableSearchButtons are not
            // set again here.
            setColorFilter(ContextCompat.getColor(requireContext(), R.color.negro))
        }
        (requireActivity() as InicioActivity).findViewById<View>(R.id._toolbar_cabecera).findViewById<ImageView>(R.id.btnSearch).apply {
            setColorFilter(ContextCompat.getColor(requireContext(), R.color.negro))
        }
    }
}
