/*
 * Shows the publications tied to one location, which arrives as Gson JSON in the "ubicacion"
 * extra. onCreate parses it and puts its name, prefixed with "#", in the title. onResume then
 * places a PublicacionesFragment for that location id into the layout, and attachBaseContext
 * applies the stored app language before the activity is created.
 */
package eu.selnodex.luxequus.activities.publicacion

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.google.gson.Gson

import eu.selnodex.luxequus.R
import eu.selnodex.luxequus.fragments.PublicacionesFragment
import eu.selnodex.luxequus.models.Ubicacion
import eu.selnodex.luxequus.tools.App
import eu.selnodex.luxequus.tools.updateLocale

import java.util.Locale

class UbicacionActivity : AppCompatActivity() {

    private var ubicacion: Ubicacion = Ubicacion()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window.statusBarColor = getColor(R.color.grisClaro)

        setContentView(R.layout.activity_etiqueta)

        val extras = intent.extras

        // The extras must be present, as the !! throws otherwise; a missing key parses the empty
        // object "{}".
        ubicacion = Gson().fromJson(extras!!.getString("ubicacion", "{}"), Ubicacion::class.java)

        findViewById<LinearLayout>(R.id.atras).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tituloPrincipal).text = "#" + ubicacion.nombre
    }

    override fun onResume() {
        super.onResume()

        App.activity = this

        // A new fragment replaces the old one on every resume, so the list is rebuilt whenever the
        // user returns to this screen.
        val publicaciones = PublicacionesFragment(
            "ubicacion",
            idUbicacion = ubicacion.id
        )

        val fragmentManager = supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        fragmentTransaction.replace(R.id.fragmentoPublicaciones, publicaciones).commit()
    }

    //region Cambio de Idioma
    override fun attachBaseContext(newBase: Context) {
        val lang = App.appPref.getString("idioma", null)
        // When no language is stored, "es" is written to preferences, yet this launch still uses
        // the device default locale.
        val locale: Locale = if (lang != null) {
            Locale(lang)
        } else {
            App.appPrefEdit
                .putString("idioma", "es")
                .apply()
            Locale.getDefault()
        }
        val updatedContext: ContextWrapper = updateLocale(newBase, locale)
        val config: Configuration = Configuration(updatedContext.getResources().getConfiguration())
        config.setLocale(locale)
        val context: Context = updatedContext.createConfigurationContext(config)
        // The globally kept context carries the chosen locale, while the activity attaches updatedContext
        // from updateLocale.
        App.context = context
        super.attachBaseContext(updatedContext)
    }
    //endregion

}
