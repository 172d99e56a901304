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
import eu.selnodex.luxequus.models.Sexo
import eu.selnodex.luxequus.tools.App
import eu.selnodex.luxequus.tools.updateLocale
import java.util.Locale

class SexoActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_radio_group)
        window.statusBarColor = getColor(R.color.grisClaro)

        findViewById<LinearLayout>(R.id.atras).setOnClickListener { atras() }

        findViewById<TextView>(R.id.tituloPrincipal).text = getText(R.string.sexo)

        // Requires extras (!!); 0 is used when "sexoId" is absent.
        val idSeleccionado: Int = intent.extras!!.getInt("sexoId", 0)
        // If no entry has idSeleccionado, this stays 0 and the first button ends up checked.
        var posicion: Int = 0
        Sexo.todos.forEachIndexed { indice, sexo ->
            val radioButton = RadioButton(this)
            radioButton.text = sexo.nombre
            // Using sexo.id as the view id lets atras return it without a lookup.
            radioButton.id = sexo.id
            if (sexo.id == idSeleccionado) {
                posicion = indice
            }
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
        // The key must match the one the caller reads back.
        intent.putExtra("sexoId", findViewById<RadioGroup>(R.id.radioGroup).checkedRadioButtonId)
        setResult(RESULT_OK, intent)
        finish()

    }

    /**
     * Routes back to atras so leaving by back still sets RESULT_OK with the choice.
     */
    override fun onBackPressed() {
        atras()
    }

    override fun attachBaseContext(newBase: Context) {

        val codigoIdioma: String? = App.appPref.getString("idioma", null)

        val idioma = if (codigoIdioma != null) {
            Locale(codigoIdioma)
        } else {
            // The first run saves "es" but keeps the device default locale for this launch.
            App.appPrefEdit.putString("idioma", "es").apply()
            Locale.getDefault()
        }

        val contextoIdiomaActualizado = updateLocale(newBase, idioma)

        val configuration = Configuration(contextoIdiomaActualizado.resources.configuration)
        configuration.setLocale(idioma)

        // App.context receives a context with the chosen locale.
        App.context = contextoIdiomaActualizado.createConfigurationContext(configuration)

        super.attachBaseContext(contextoIdiomaActualizado)

    }

}
