/*
 * Lets the user pick between Spanish and English, saves the choice in the "idioma" preference and
 * restarts the app at the splash screen so it is rebuilt in that language. Each activity shown
 * here reads the same preference in attachBaseContext, so the choice takes effect as each new
 * activity is attached.
 */
package eu.selnodex.luxequus.activities

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import eu.selnodex.luxequus.R
import eu.selnodex.luxequus.activities.bienvenida.SplashActivity
import eu.selnodex.luxequus.tools.App
import eu.selnodex.luxequus.tools.updateLocale

import java.util.Locale

import org.jetbrains.anko.clearTask
import org.jetbrains.anko.intentFor
import org.jetbrains.anko.newTask

class IdiomaActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_idioma)
        getWindow().statusBarColor = getColor(R.color.grisClaro)

        findViewById<LinearLayout>(R.id.atras).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.tituloPrincipal).setText(getString(R.string.activity_idioma))
        // Any stored value other than "es", null included, checks the English button.
        if (App.appPref.getString("idioma", null) == "es") {
            findViewById<RadioButton>(R.id.rbEs).isChecked = true
        } else {
            findViewById<RadioButton>(R.id.rbEn).isChecked = true
        }
    }
    override fun onResume() {
        super.onResume()
        App.activity = this
    }
    fun esSeleccionado(view: View) {
        // The update marker is reset to 0 together with the new language, before the restart.
        App.appPrefEdit.putInt("ultimaActualizacion", 0).apply()
        App.appPrefEdit.putString("idioma", "es").apply()
        // newTask plus clearTask drops every activity in the current task, so none of them keeps a
        // context built with the old locale.
        startActivity(intentFor<SplashActivity>().newTask().clearTask())
    }
    fun enSeleccionado(view: View) {
        App.appPrefEdit.putInt("ultimaActualizacion", 0).apply()
        App.appPrefEdit.putString("idioma", "en").apply()
        startActivity(intentFor<SplashActivity>().newTask().clearTask())
    }
    override fun attachBaseContext(newBase: Context) {
        val lang = App.appPref.getString("idioma", null)
        // With no saved language, "es" is stored for later reads, while this attach uses the
        // device default locale.
        val newLocale = if (lang != null) {
            Locale(lang)
        } else {
            App.appPrefEdit.putString("idioma", "es").apply()
            Locale.getDefault()
        }

        // The activity attaches the wrapped context; a further copy, with the locale also set on
        // its configuration, is published as App.context.
        val wrappedContext = updateLocale(newBase, newLocale)
        val configuration = Configuration(wrappedContext.getResources().configuration)
        configuration.setLocale(newLocale)
        val context = wrappedContext.createConfigurationContext(configuration)
        App.context = context
        super.attachBaseContext(wrappedContext)
    }
}
