/*
 * Lets the user choose which disciplines a horse practises and at what level, then hands the
 * edited list back to the caller as a JSON array. onCreate fills disciplinasSeleccionadas from
 * saved state or the intent, then inflates one row per entry of Disciplina.todas. Each row has a
 * checkbox and a radio group of levels, and the row's click listeners edit that shared list
 * directly. onSaveInstanceState and atras both serialise the same list, so whatever the listeners
 * did is what survives recreation and what the caller receives. attachBaseContext sets the locale
 * from the stored preference before any of this runs.
 */
package eu.selnodex.luxequus.activities.caballo

import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.google.gson.Gson

import eu.selnodex.luxequus.R
import eu.selnodex.luxequus.models.CaballoDisciplina
import eu.selnodex.luxequus.models.Disciplina
import eu.selnodex.luxequus.tools.App
import eu.selnodex.luxequus.tools.updateLocale

import java.util.Locale

import org.json.JSONArray

class DisciplinasConfiguracionActivity : AppCompatActivity() {
    /**
     * Working copy of the horse's disciplines, matched to rows by discipline id. It is null only
     * until onCreate assigns it, which every !! below depends on.
     */
    private var disciplinasSeleccionadas: ArrayList<CaballoDisciplina>? = null
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        setContentView(R.layout.activity_disciplinas_configuracion)
        
        window.statusBarColor = getColor(R.color.grisClaro) //Para modificar el color de la barra de estado
        
        findViewById<LinearLayout>(R.id.atras).setOnClickListener { atras() }
        findViewById<TextView>(R.id.tituloPrincipal).text = getText(R.string.conf_caballo_disciplinas)
        
        // Crashes if the intent carries no extras at all. A missing "disciplinas" key falls back
        // to an empty list. A recreated screen takes the list as it was edited.
        val disciplinasJson = JSONArray(savedInstanceState?.getString("disciplinas") ?: intent.extras!!.getString("disciplinas", "[]"))
        
        disciplinasSeleccionadas = ArrayList()
        
        for (i in 0 until disciplinasJson.length()) {
            // Each element goes back to a JSON string so Gson can map it onto CaballoDisciplina;
            // an element that is not an object makes getJSONObject throw.
            disciplinasSeleccionadas!!.add(Gson().fromJson(disciplinasJson.getJSONObject(i).toString(), CaballoDisciplina::class.java))
        }
        
        val inflater = LayoutInflater.from(this)
        
        for (disciplina in Disciplina.todas) {
            val item = inflater.inflate(R.layout._item_disciplina_configuracion, findViewById(R.id.listaDisciplinas), false)
            
            item.findViewById<CheckBox>(R.id.checkbox).text = disciplina.nombre
            // Every row's checkbox has the same id, so it takes its state from the list, not from
            // the saved view state.
            item.findViewById<CheckBox>(R.id.checkbox).isSaveEnabled = false
            
            //Una vez marcado el nivel guardado, los siguientes ya no se comprueban
            var tieneNivel = false
            
            disciplina.niveles.forEach { nivel ->
                val radioButton = RadioButton(this)
                
                radioButton.text = nivel.nombre
                // Giving the button the level's id lets checkedRadioButtonId be matched straight
                // against disciplina.niveles when the checkbox is ticked.
                radioButton.id = nivel.id

                if (!tieneNivel) {
                    // With no stored entry for this discipline the left side is null, so no button
                    // in the row starts checked.
                    radioButton.isChecked = disciplinasSeleccionadas!!.firstOrNull { it.id == disciplina.id }?.nivel?.id == nivel.id
                    tieneNivel = radioButton.isChecked
                }
                
                radioButton.setOnClickListener {
                    // A level click only changes an entry already in the list. While the
                    // discipline is unticked, the choice lives only in the radio group until the
                    // checkbox adds it.
                    val caballoDisciplina = disciplinasSeleccionadas!!.firstOrNull { it.id == disciplina.id }
                                        
                    caballoDisciplina?.nivel = nivel
                }
                
                item.findViewById<RadioGroup>(R.id.listaNiveles).addView(radioButton)
            }
            
            val caballoDisciplina = disciplinasSeleccionadas!!.firstOrNull { it.id == disciplina.id }
            
            if (caballoDisciplina != null) {
                item.findViewById<CheckBox>(R.id.checkbox).isChecked = true
                item.findViewById<RadioGroup>(R.id.listaNiveles).visibility = View.VISIBLE
            }
            
            item.findViewById<CheckBox>(R.id.checkbox).setOnClickListener {
                val disciplinaSeleccionada = disciplinasSeleccionadas!!.firstOrNull { it.id == disciplina.id }
                
                //Si ya está seleccionado lo quitamos, y si no lo añadimos (teniendo en cuenta si hay un nivel seleccionado o no)
                if (disciplinaSeleccionada == null) {
                    // The level comes from the button checked in this row; if none is checked, the
                    // first level is used, so a row never touched gets niveles[0].
                    val nivelSeleccionado = disciplina.niveles.firstOrNull { it.id == item.findViewById<RadioGroup>(R.id.listaNiveles).checkedRadioButtonId }
                    
                    // isEmpty() is evaluated before the add, so only an entry added to an empty
                    // list is principal. Removing the principal entry does not pass the flag to
                    // another one.
                    disciplinasSeleccionadas!!.add(CaballoDisciplina(disciplina.id, disciplina.nombre, nivelSeleccionado ?: disciplina.niveles[0], principal = disciplinasSeleccionadas!!.isEmpty())) //Si es la primera se añade como principal
                    
                    item.findViewById<RadioGroup>(R.id.listaNiveles).visibility = View.VISIBLE
                }
                else {
                    // Removing drops the stored level and principal flag; ticking the box again
                    // creates a fresh entry.
                    disciplinasSeleccionadas!!.remove(disciplinaSeleccionada)
                    
                    item.findViewById<RadioGroup>(R.id.listaNiveles).visibility = View.GONE
                }
            }
            
            findViewById<LinearLayout>(R.id.listaDisciplinas).addView(item)
        }
    }
    
    override fun onResume() {
        super.onResume()
        
        App.activity = this
    }
    
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        
        // Saved under the same key that onCreate reads first, so a recreated screen rebuilds its
        // rows from the edited list.
        outState.putString("disciplinas", Gson().toJson(disciplinasSeleccionadas))
    }
    
    private fun atras() {
        val salida = Intent()
        
        // Returned in the same JSON shape this screen accepts, so the caller can pass it straight
        // back in next time.
        salida.putExtra("disciplinas", Gson().toJson(disciplinasSeleccionadas))
        
        setResult(RESULT_OK, salida)
        
        finish()
    }
    
    override fun onBackPressed() {
        // The system back button gives the same RESULT_OK result as the on-screen back control, so
        // edits are returned either way.
        atras()
    }
    
    override fun attachBaseContext(newBase: Context) {
        val idioma = App.appPref.getString("idioma", null)
        val locale: Locale
        
        //Si no hay idioma guardado se guarda el español y se usa el del sistema
        if (idioma != null) {
            locale = Locale(idioma)
        }
        else {
            App.appPrefEdit.putString("idioma", "es").apply()
            locale = Locale.getDefault()
        }
        
        val localeUpdatedContext: ContextWrapper = updateLocale(newBase, locale)
        val config = Configuration(localeUpdatedContext.resources.configuration)
        config.setLocale(locale)
        
        // The global App.context is replaced each time an activity attaches, so it follows the
        // last activity that attached.
        App.context = localeUpdatedContext.createConfigurationContext(config)
        
        // The wrapper from updateLocale is attached instead of newBase.
        super.attachBaseContext(localeUpdatedContext)
    }
}
