package eu.selnodex.luxequus.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import eu.selnodex.luxequus.R
import eu.selnodex.luxequus.activities.InicioActivity
import eu.selnodex.luxequus.adapters.NotificacionAdapter
import eu.selnodex.luxequus.api.ApiClient
import eu.selnodex.luxequus.models.Usuario
import eu.selnodex.luxequus.tools.App

/**
 * Muestra el listado de todas las notificaciones para el usuario logueado.
 */
class NotificacionesFragment :  Fragment() {
    private lateinit var vista : View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The instance survives configuration changes, but onCreateView still runs again and
        // replaces vista and the shared adapter.
        retainInstance = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        vista = inflater.inflate(R.layout.fragment_notificaciones, container, false)

        /**
         * Ponemos el adaptar para el RecyclerView.
         */
        App.adaptadorNotificaciones = NotificacionAdapter(vista, this)
        // The adapter is kept in App so other code can reach it; each new view overwrites the
        // previous one.
        vista.findViewById<RecyclerView>(R.id.listadoNotificaciones).adapter = App.adaptadorNotificaciones
        vista.findViewById<RecyclerView>(R.id.listadoNotificaciones).layoutManager = LinearLayoutManager(vista.context)

        /**
         * Si no hay notificaciones, hacemos la comprobación para que salga tipo "Sin notificaciones".
         */
        comprobarNotificaciones()

        return vista
    }

    /**
     * Ejecuta la API para leer todas las notificaciones.
     */
    fun leerNotificaciones(){
        ApiClient().leerTodasNotificaciones()
    }

    /**
     * Muestra u oculta el botón de "Leer todas".
     */
    fun muestraBotonLeerTodas(mostrar: Boolean){
        val mostrado = if (mostrar) View.VISIBLE else View.GONE
        // Acts on a view held statically by InicioActivity, so it works only while that activity
        // has set it.
        InicioActivity.tvLeerTodas.visibility = mostrado
    }
    
    /**
     * Comprobamos si hay alguna notificación, para mostrar un texto que diga que no hay.
     */
    fun comprobarNotificaciones(){
        // Exactly one of the empty-state text and the list is visible; call this again after the
        // notification list changes so the two stay in step.
        if(Usuario.actual.notificaciones.isEmpty()){
            // Safe calls let a layout without either view skip that branch instead of failing.
            vista.findViewById<TextView>(R.id.noNotificaciones)?.apply {
                 visibility = View.VISIBLE
            }
            vista.findViewById<RecyclerView>(R.id.listadoNotificaciones)?.apply {
                visibility = View.GONE
            }
        } else {
            vista.findViewById<RecyclerView>(R.id.listadoNotificaciones)?.apply {
                visibility = View.VISIBLE
            }
            vista.findViewById<TextView>(R.id.noNotificaciones)?.apply {
                visibility = View.GONE
            }
        }
    }

}
