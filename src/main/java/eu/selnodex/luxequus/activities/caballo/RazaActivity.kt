/*
 * Shows the breeds in Raza.todas as a radio list and returns the one the user leaves checked. The
 * incoming "razaId" extra picks the first checked button. Leaving through the header's atras view
 * or through back puts the checked id into the result under "razaId". The language is applied in
 * attachBaseContext from the "idioma" preference before any view is built. App.activity points at
 * this screen while it is resumed.
 */
package eu.selnodex.luxequus.activities.caballo

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import eu.selnodex.luxequus.R
import eu.selnodex.luxequus.models.Raza
import eu.selnodex.luxequus.tools.App
import eu.selnodex.luxequus.tools.updateLocale
import java.util.Locale

class RazaActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_radio_group)
        window.statusBarColor = getColor(R.color.grisClaro)

        findViewById<LinearLayout>(R.id.atras).setOnClickListener { atras() }

        findViewById<TextView>(R.id.tituloPrincipal).text = getText(R.string.conf_caballo_raza)

        // The !! throws if the intent carries no extras; an absent "razaId" counts as 0.
        val idSeleccionado: Int = intent.extras!!.getInt("razaId", 0)
        // Index of the button to check, defaulting to the first when the id is not found.
        var posicion: Int = 0
        Raza.todas.forEachIndexed { indice, raza ->
            val radioButton = RadioButton(this)
            // The id is stored both as tag and as view id; atras reads only the view id.
            radioButton.tag = raza.id
            radioButton.text = raza.nombre
            radioButton.id = raza.id
            if (raza.id == idSeleccionado) {
                posicion = indice
            }
            // Children are added in list order, so posicion matches the child index used below.
            findViewById<RadioGroup>(R.id.radioGroup).addView(radioButton)
        }
        (findViewById<RadioGroup>(R.id.radioGroup).getChildAt(posicion) as RadioButton).isChecked =
            true
    }

    override fun onResume() {

        super.onResume()
        App.activity = this

    }

    private fun atras() {

        val intent = Intent()
        // Sends back the view id of the checked button, which equals the chosen raza.id.
        intent.putExtra("razaId", findViewById<RadioGroup>(R.id.radioGroup).checkedRadioButtonId)
        setResult(RESULT_OK, intent)
        finish()

    }

    override fun onBackPressed() {
        atras()
    }

    override fun attachBaseContext(newBase: Context) {

        val codigoIdioma: String? = App.appPref.getString("idioma", null)

        val idioma = if (codigoIdioma != null) {
            Locale(codigoIdioma)
        } else {
            // With no stored language, "es" is saved for later launches while the device default
            // locale is used now.
            App.appPrefEdit.putString("idioma", "es").apply()
            Locale.getDefault()
        }

        val contextoIdiomaActualizado = updateLocale(newBase, idioma)

        val configuration = Configuration(contextoIdiomaActualizado.resources.configuration)
        configuration.setLocale(idioma)

        // Builds a second context with the chosen locale and publishes it through App.context.
        App.context = contextoIdiomaActualizado.createConfigurationContext(configuration)

        super.attachBaseContext(contextoIdiomaActualizado)

    }

}
