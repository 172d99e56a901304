/*
 * Shows one publication, received as JSON in the launching intent, inside a PublicacionesFragment
 * in "detalle" mode. attachBaseContext applies the stored language before anything else runs.
 * onCreate then copies the intent extras into the three fields. Each onResume builds a one-item
 * list from them and replaces the fragment with a new instance. Both the header back button and
 * the system back go through atras.
 */
package eu.selnodex.luxequus.activities.publicacion

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.google.gson.Gson

import eu.selnodex.luxequus.R
import eu.selnodex.luxequus.activities.InicioActivity
import eu.selnodex.luxequus.fragments.PublicacionesFragment
import eu.selnodex.luxequus.models.Publicacion
import eu.selnodex.luxequus.models.Usuario
import eu.selnodex.luxequus.tools.App
import eu.selnodex.luxequus.tools.updateLocale

import java.util.Locale

import org.jetbrains.anko.clearTask
import org.jetbrains.anko.intentFor
import org.jetbrains.anko.newTask

class PublicacionDetalleActivity : AppCompatActivity() {

    private var publicacion: Publicacion? = null
    private var posicionSeleccionada = 0
    private var desdeEnlace = false

    lateinit var publicacionesFragment: PublicacionesFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.window.statusBarColor = this.getColor(R.color.grisClaro)
        setContentView(R.layout.activity_publicacion_detalle)

        findViewById<LinearLayout>(R.id.atras).setOnClickListener{this.atras() }
        findViewById<TextView>(R.id.tituloPrincipal).text = getString(R.string.publicacion)

        val gson = Gson()
        // The `!!` throws if the activity is started without extras. A missing "publicacion" falls
        // back to "{}", which Gson turns into a Publicacion with default fields rather than null.
        val argumentos = intent.extras!!
        gson.fromJson(
            argumentos.getString("publicacion", "{}"),
            Publicacion::class.java)
            .let{ publicacion = it }
        posicionSeleccionada = argumentos.getInt("posicionSeleccionada", 0)
        // getBoolean defaults to false, so only an explicit true makes atras restart the home
        // screen.
        desdeEnlace = argumentos.getBoolean("desdeEnlace")
    }

    override fun onResume() {
        super.onResume()
        App.activity = this
        // The `!!` relies on onCreate having set publicacion; the fragment always gets a list of
        // exactly one item.
        val publicaciones = arrayListOf<Publicacion>(
            publicacion!!
        )

        val usuarioId = Usuario.actual.id
        publicacionesFragment = PublicacionesFragment(
            tipo = "detalle",
            usuarioId = usuarioId,
            posicionSeleccionada = posicionSeleccionada,
            publicaciones = publicaciones
        )
        // Set after construction and before the commit, so the fragment is attached with it
        // already off.
        publicacionesFragment.refreshActivado = false
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragmentoPublicaciones, publicacionesFragment)
            .commit()
    }

    /**
     * Runs before onCreate. With no saved "idioma", "es" is written but this launch uses
     * Locale.getDefault(); from the next launch "es" is read. Because of that, idioma is either a
     * String or a Locale, hence the type check. Example: saved "en" becomes Locale("en").
     */
    override fun attachBaseContext(newBase: Context) {
        // No saved language yet: store "es" and use the device locale for now
        val idioma = App.appPref.getString("idioma", null)
            ?: App.appPrefEdit.putString("idioma","es").run{
                apply()
                Locale.getDefault()
            }
        val lang = if (idioma is String) Locale(idioma) else idioma as Locale
        val updatedContext = updateLocale(newBase, lang)

        val config = Configuration(updatedContext.getResources().configuration)
        config.setLocale(lang)
        App.context = updatedContext.createConfigurationContext(config)

        super.attachBaseContext(updatedContext)
    }

    private fun atras() {
        if (desdeEnlace) {
            // clearTask with newTask empties the back stack, so InicioActivity is left as the only
            // screen instead of returning to whatever opened the link.
            startActivity(intentFor<InicioActivity>().clearTask().newTask())
        } else {
            finish()
        }
    }

    override fun onBackPressed() {
        this.atras()
    }
}
