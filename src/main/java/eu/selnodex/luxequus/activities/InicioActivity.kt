/*
 * Hosts the main screen: four fragments share one container, all are added hidden in onCreate and
 * only the one in fragmentActive is shown. Taps on the bottom navigation hide the active fragment
 * and show the chosen one. They also switch header views such as the settings link, chat area,
 * read-all link and which toolbar is visible. The last tab picked is kept in
 * ultimoItemIdSeleccionado and selected again in onResume, while the upload item opens a separate
 * activity instead of a tab. Results from the upload and settings activities arrive in
 * onActivityResult and refresh the profile and feed fragments.
 */
package eu.selnodex.luxequus.activities

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment

import eu.selnodex.luxequus.R
import eu.selnodex.luxequus.activities.chat.ChatsActivity
import eu.selnodex.luxequus.activities.configuracion.ConfiguracionUsuarioActivity
import eu.selnodex.luxequus.activities.publicacion.SubidaActivity
import eu.selnodex.luxequus.fragments.NotificacionesFragment
import eu.selnodex.luxequus.fragments.PerfilUsuarioFragment
import eu.selnodex.luxequus.fragments.PublicacionesFragment
import eu.selnodex.luxequus.fragments.busqueda.BuscarFragment
import eu.selnodex.luxequus.models.Usuario
import eu.selnodex.luxequus.tools.App
import eu.selnodex.luxequus.tools.AppBottomNavigationView
import eu.selnodex.luxequus.tools.compruebaNotificacionesSinLeer
import eu.selnodex.luxequus.tools.muestraCapa
import eu.selnodex.luxequus.tools.muestraCapaAnonimo
import eu.selnodex.luxequus.tools.setNavigationBarButtonsColor
import eu.selnodex.luxequus.tools.setBadgeChatNotification
import eu.selnodex.luxequus.tools.updateLocale

import java.util.Locale

class InicioActivity : AppCompatActivity() {
    /**
     * Fragment currently shown. Every tab switch hides it before showing the next one, so it must
     * be set before the first show commit in onCreate.
     */
    lateinit var fragmentActive: Fragment
    private var perfilVisitado = false
    private var fragmentInicio = PublicacionesFragment("Inicio")
    private val fragmentBuscar = BuscarFragment()
    private val fragmentNotificaciones = NotificacionesFragment()
    private val fragmentPerfil = PerfilUsuarioFragment()
    private val fragmentManager = supportFragmentManager
    /**
     * Tab id selected again in onResume; it never takes the upload item's id.
     */
    private var ultimoItemIdSeleccionado = R.id.botonMenuInicio
    /**
     * Request codes that onActivityResult uses to tell the upload result from the settings result.
     */
    private val subidaCode = 1
    private val configuracionCode = 2

    companion object {
        /**
         * Points to the read-all notifications link of the most recently created instance, so it
         * can be reached without an activity reference.
         */
        lateinit var tvLeerTodas: TextView
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The four fragments are added below each time, so none is restored from saved state.
        super.onCreate(null)
        setContentView(R.layout.activity_inicio)
        getWindow().statusBarColor = getColor(R.color.grisClaro)
        getWindow().navigationBarColor = resources.getColor(R.color.grisClaro)
        setNavigationBarButtonsColor(this, resources.getColor(R.color.grisClaro))
        setBadgeChatNotification()

        // A missing extras bundle or key gives "", which falls through to the feed tab.
        val fragmentInicial = intent.extras?.getString("fragmentInicial", "") ?: ""
        if (fragmentInicial == "notificaciones") {
            fragmentActive = fragmentNotificaciones
            // onResume selects this tab again
            ultimoItemIdSeleccionado = R.id.botonMenuNotificaciones
            // The selection listener is only registered further down, so this sets the highlighted
            // item and does not switch fragments.
            findViewById<AppBottomNavigationView>(R.id.menuNavegacion).selectedItemId =
                R.id.botonMenuNotificaciones
        } else {
            fragmentActive = fragmentInicio
            findViewById<AppBottomNavigationView>(R.id.menuNavegacion).selectedItemId =
                R.id.botonMenuInicio
        }
        // Each fragment is added hidden in its own transaction. The commits run in order, so the
        // show of fragmentActive below comes after all four adds.
        fragmentManager.beginTransaction().add(R.id.fragmentPrincipal, fragmentInicio)
            .hide(fragmentInicio).commit()
        fragmentManager.beginTransaction().add(R.id.fragmentPrincipal, fragmentBuscar)
            .hide(fragmentBuscar).commit()
        fragmentManager.beginTransaction()
            .add(R.id.fragmentPrincipal, fragmentNotificaciones).hide(fragmentNotificaciones)
            .commit()
        fragmentManager.beginTransaction().add(R.id.fragmentPrincipal, fragmentPerfil)
            .hide(fragmentPerfil).commit()
        fragmentManager.beginTransaction().show(fragmentActive).commit()

        findViewById<TextView>(R.id.configuracion).setOnClickListener {
            startActivityForResult(
                Intent(
                    this@InicioActivity, ConfiguracionUsuarioActivity::class.java
                ), configuracionCode
            )
        }
        findViewById<AppCompatImageView>(R.id.ivChat).setOnClickListener { abrirChats() }
        tvLeerTodas = findViewById<TextView>(R.id.tvEliminarNotificaciones)
        findViewById<TextView>(R.id.tvEliminarNotificaciones).setOnClickListener {
            fragmentNotificaciones.leerNotificaciones()
        }

        findViewById<AppBottomNavigationView>(R.id.menuNavegacion).setItemIconTintList(null)
        findViewById<AppBottomNavigationView>(R.id.menuNavegacion).setOnNavigationItemSelectedListener { item ->
            App.detenerReproductores()
            // Tapping upload keeps the previous tab. For example, with the profile tab remembered
            // and upload tapped, the id stays the profile one, so onResume goes back there after
            // the upload screen closes.
            ultimoItemIdSeleccionado =
                if (item.itemId != R.id.botonMenuSubir) item.itemId else ultimoItemIdSeleccionado
            findViewById<View>(R.id.bordeSeparacionHeader).visibility = View.VISIBLE
            when (item?.itemId) {
                R.id.botonMenuInicio -> {
                    showDefaultToolbar()
                    fragmentManager.beginTransaction().hide(fragmentActive).show(fragmentInicio)
                        .commit()
                    fragmentActive = fragmentInicio
                    findViewById<TextView>(R.id.configuracion).visibility = View.GONE
                    findViewById<TextView>(R.id.tvEliminarNotificaciones).visibility = View.GONE
                    findViewById<ConstraintLayout>(R.id.llChat).visibility = View.VISIBLE
                    // Each time the feed tab is shown, the story checks on the feed fragment run
                    // again.
                    fragmentInicio.comprobarHistoriasEliminadas()
                    fragmentInicio.comprobarHistoriasVistas()
                    true
                }

                R.id.botonMenuNotificaciones -> {
                    showDefaultToolbar()
                    fragmentManager.beginTransaction().hide(fragmentActive)
                        .show(fragmentNotificaciones).commit()
                    fragmentActive = fragmentNotificaciones
                    findViewById<TextView>(R.id.configuracion).visibility = View.GONE
                    // The read-all link appears only while the current user has unread
                    // notifications.
                    findViewById<TextView>(R.id.tvEliminarNotificaciones).visibility =
                        if (Usuario.actual.notificacionesSinLeer()) View.VISIBLE else View.GONE
                    true
                }

                R.id.botonMenuBuscar -> {
                    fragmentManager.beginTransaction().hide(fragmentActive).show(fragmentBuscar)
                        .commit()
                    fragmentActive = fragmentBuscar
                    // Search uses the alternate header instead of the default toolbar. It leaves
                    // the settings link, chat area and read-all link as the previous tab set them.
                    findViewById<View>(R.id._toolbar_cabecera).visibility = View.VISIBLE
                    findViewById<View>(R.id.includeToolbar).visibility = View.GONE
                    true
                }

                R.id.botonMenuPerfil -> {
                    showDefaultToolbar()
                    fragmentManager.beginTransaction().hide(fragmentActive).show(fragmentPerfil)
                        .commit()
                    fragmentActive = fragmentPerfil
                    // Publications load only on the first profile visit of this activity instance,
                    // and only for a user whose id is not 0; later visits do not load them here.
                    if (!perfilVisitado && Usuario.actual.id != 0) {
                        perfilVisitado = true
                        fragmentPerfil.cargarPublicaciones()
                    }
                    findViewById<ConstraintLayout>(R.id.llChat).visibility = View.GONE
                    findViewById<TextView>(R.id.tvEliminarNotificaciones).visibility = View.GONE
                    if (Usuario.actual.id != 0) {
                        findViewById<TextView>(R.id.configuracion).visibility = View.VISIBLE
                        // On each visit the current user is passed to the profile fragment as JSON
                        // under the "usuario" key.
                        val bundle = Bundle()
                        bundle.putString("usuario", Usuario.actual.toJSON())
                        fragmentPerfil.arguments = bundle
                    }
                    true
                }
                // Returning true highlights the upload item for now; onResume later restores the
                // remembered tab.
                R.id.botonMenuSubir -> {
                    abrirMenuImagen()
                    true
                }

                else -> false
            }
        }
    }

    override fun onResume() {
        super.onResume()
        App.activity = this
        App.inicioActivity = this
        compruebaNotificacionesSinLeer()
        // The profile's horse list is reloaded only when a flag is set. Both flags are cleared
        // after the reload, so the next resume skips it unless they are set again.
        if (Usuario.caballoTransferido || Usuario.caballosCreado) {
            fragmentPerfil.cargarCaballos()
            Usuario.caballoTransferido = false
            Usuario.caballosCreado = false
        }
        // Selects the remembered tab again, for example moving the highlight back to it after the
        // upload item was tapped.
        findViewById<AppBottomNavigationView>(R.id.menuNavegacion).selectedItemId =
            ultimoItemIdSeleccionado
        setBadgeChatNotification()
    }

    override fun onBackPressed() {
        // Back asks for confirmation. Only the exit choice finishes the activity; the other leaves
        // the screen as it is.
        muestraCapa(
            R.string.confirmacion_salir,
            null,
            R.string.Volver,
            R.string.salir,
            { },
            {
                finish()
            })
    }

    fun abrirMenuImagen() {
        // Only a user with a positive id can open the upload screen, with "tipo" set to 0; anyone
        // else gets the anonymous prompt instead.
        if (Usuario.actual.id > 0) {
            startActivityForResult(
                Intent(this, SubidaActivity::class.java)
                    .putExtra("tipo", 0), subidaCode
            )
        } else {
            muestraCapaAnonimo()
        }
    }

    private fun abrirChats() {
        // Same positive-id rule as abrirMenuImagen, but no result is awaited from the chat screen.
        if (Usuario.actual.id > 0) {
            startActivity(Intent(this, ChatsActivity::class.java))
        } else {
            muestraCapaAnonimo()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The profile user is refreshed after any returning activity, whatever the request code or
        // result.
        fragmentPerfil.actualizarUsuario()
        // A result with no data intent is ignored.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == subidaCode) {
                // After a successful upload, both the profile and the feed publication lists are
                // refreshed.
                fragmentPerfil.actualizarPublicaciones()
                fragmentInicio.actualizarPublicaciones()
            } else if (requestCode == configuracionCode) {
                fragmentPerfil.actualizarUsuario()
            }
        }
    }

    /**
     * Default header state: the standard toolbar is visible and the alternate one used by the
     * search tab is hidden.
     */
    private fun showDefaultToolbar() {
        findViewById<View>(R.id.includeToolbar).visibility = View.VISIBLE
        findViewById<View>(R.id._toolbar_cabecera).visibility = View.GONE
    }

    override fun attachBaseContext(newBase: Context) {
        val lang = App.appPref.getString("idioma", null)
        // Same locale setup as the other activities: a missing language stores "es" but attaches
        // with the device default locale, and a locale-adjusted copy of the context is published
        // as App.context.
        val newLocale = if (lang != null) {
            Locale(lang)
        } else {
            App.appPrefEdit.putString("idioma", "es").apply()
            Locale.getDefault()
        }

        val wrappedContext = updateLocale(newBase, newLocale)
        val configuration = Configuration(wrappedContext.getResources().configuration)
        configuration.setLocale(newLocale)
        val context = wrappedContext.createConfigurationContext(configuration)
        App.context = context
        super.attachBaseContext(wrappedContext)
    }
}
