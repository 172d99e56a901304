/*
 * Shows a horse's disciplines and their levels read-only, from a JSON list passed in the intent.
 * onCreate parses the list into CaballoDisciplina objects and inflates one row per entry. Each row
 * gets the discipline name and a TextView holding the level name, and principal entries are
 * inserted at the top. Leaving only finishes the screen, and attachBaseContext applies the stored
 * locale as the other screens do.
 */
package eu.selnodex.luxequus.activities.caballo

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.google.gson.Gson

import eu.selnodex.luxequus.R
import eu.selnodex.luxequus.models.CaballoDisciplina
import eu.selnodex.luxequus.tools.App
import eu.selnodex.luxequus.tools.updateLocale

import java.util.Locale

import org.json.JSONArray

class DisciplinasPerfilActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        setContentView(R.layout.activity_disciplinas_perfil)
        
        findViewById<LinearLayout>(R.id.atras).setOnClickListener { atras() }
        findViewById<TextView>(R.id.tituloPrincipal).text = getText(R.string.conf_caballo_disciplinas)
        
        // With no extras at all, the safe call yields null and !! throws. A missing key falls back
        // to "[]" and leaves the list empty.
        val disciplinasJson = JSONArray(intent.extras?.getString("disciplinas", "[]")!!)
        val disciplinas = ArrayList<CaballoDisciplina>()
        
        for (i in 0 until disciplinasJson.length()) {
            disciplinas.add(Gson().fromJson(disciplinasJson.getJSONObject(i).toString(), CaballoDisciplina::class.java))
        }
        
        val inflater = LayoutInflater.from(this)
        
        for (disciplina in disciplinas) {
            // The parent is passed only so layout params resolve; attachToRoot is false, and the
            // row is added below by index.
            val item = inflater.inflate(R.layout._item_disciplina_perfil, findViewById(R.id.listaDisciplinas), false)
            
            item.findViewById<TextView>(R.id.disciplina).text = disciplina.nombre
            
            // The style is passed as defStyleRes, with no defStyleAttr.
            val nivel = TextView(this, null, 0, R.style.textoCuerpo)
            nivel.text = disciplina.nivel.nombre
            
            item.findViewById<LinearLayout>(R.id.niveles).addView(nivel)
            
            //Si es la principal se añade arriba del todo y el resto debajo de ella
            if (disciplina.principal) {
                // Each principal row is inserted at index 0, so with several flagged the last one
                // processed ends on top. For example, A(principal), B, C(principal) shows as C, A,
                // B.
                findViewById<LinearLayout>(R.id.listaDisciplinas).addView(item, 0)
            }
            else {
                findViewById<LinearLayout>(R.id.listaDisciplinas).addView(item)
            }
        }
    }
    
    override fun onResume() {
        super.onResume()
        
        // The global App.activity points at whichever screen resumed most recently.
        App.activity = this
    }
    
    private fun atras() {
        // No setResult is called, so a caller waiting for a result gets RESULT_CANCELED.
        finish()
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
        
        // This is the same locale setup as the other screens; App.context ends up following this
        // activity once it attaches.
        App.context = localeUpdatedContext.createConfigurationContext(config)
        
        super.attachBaseContext(localeUpdatedContext)
    }
}
