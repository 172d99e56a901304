/*
 * Shows the publications tagged with one hashtag, which arrives as JSON in the intent, and titles
 * the screen "#" plus the tag text. Every onResume registers the activity in App.activity and
 * replaces the container with a new PublicacionesFragment for the tag id, so the list is rebuilt
 * each time the screen comes back to the foreground. The language is applied in attachBaseContext
 * from the stored "idioma" preference, before any view exists.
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
import eu.selnodex.luxequus.fragments.PublicacionesFragment
import eu.selnodex.luxequus.models.Etiqueta
import eu.selnodex.luxequus.tools.App
import eu.selnodex.luxequus.tools.updateLocale


import java.util.Locale

class EtiquetaActivity : AppCompatActivity() {
    /**
     * Holds a default Etiqueta until onCreate parses the intent. A missing key parses "{}" and
     * keeps default values.
     */
    private var etiqueta: Etiqueta = Etiqueta()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.statusBarColor = getColor(R.color.grisClaro)
        setContentView(R.layout.activity_etiqueta)
        etiqueta = Gson().fromJson(intent.extras!!.getString("etiqueta", "{}"), Etiqueta::class.java)
        findViewById<LinearLayout>(R.id.atras).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tituloPrincipal).text = "#${etiqueta.texto}"
    }

    override fun onResume() {
        super.onResume()
        App.activity = this
        // A fresh fragment is built on every resume, discarding the previous one along with its
        // loaded state.
        val fragment = PublicacionesFragment("etiqueta", etiquetaId = etiqueta.id)
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragmentoPublicaciones, fragment).commit()
    }

    /**
     * Same locale handling as the comments screen: a missing preference saves "es" but falls back
     * to the device locale for this launch.
     */
    override fun attachBaseContext(newBase: Context) {
        val idioma = App.appPref.getString("idioma", null)
        val locale = if (idioma != null)
            Locale(idioma)
        else {
            App.appPrefEdit.putString("idioma", "es").apply()
            Locale.getDefault()
        }
        val context = updateLocale(newBase, locale)
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(locale)
        App.context = context.createConfigurationContext(configuration)
        super.attachBaseContext(context)
    }
}
