/*
 * Lets the user tick training levels grouped by discipline and hands the ticked set back to the
 * caller. onCreate flattens the incoming disciplines into one list of selected levels. It then
 * builds a collapsible section per entry of Disciplina.todas, with one checkbox per level, and
 * every checkbox edits that same list. atras regroups the list by discipline and finishes with
 * RESULT_OK.
 */
package eu.selnodex.luxequus.activities.busqueda

import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.google.gson.Gson

import eu.selnodex.luxequus.R
import eu.selnodex.luxequus.models.CaballoDisciplina
import eu.selnodex.luxequus.models.Disciplina
import eu.selnodex.luxequus.models.Nivel
import eu.selnodex.luxequus.tools.App
import eu.selnodex.luxequus.tools.updateLocale

import java.util.Locale

import org.json.JSONArray

class DisciplinasBusquedaActivity : AppCompatActivity() {

    /**
     * Flat selection shared by every checkbox and by atras; membership is judged by level id, not
     * by object identity.
     */
    private var nivelesSeleccionados = arrayListOf<Nivel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_disciplinas_busqueda)

        window.statusBarColor = (getColor(R.color.grisClaro))

        findViewById<LinearLayout>(R.id.atras).setOnClickListener {
            atras()
        }

        findViewById<TextView>(R.id.tituloPrincipal).text = getText(R.string.conf_caballo_disciplinas)

        // Extras must be present; a missing "disciplinas" string is read as an empty array, so
        // nothing starts ticked.
        val extras: Bundle = intent.extras!!
        val niveles = extras.getString("disciplinas", "[]")
        val jsonNiveles = JSONArray(niveles)
        val listaNiveles = arrayListOf<CaballoDisciplina>()
        for (i in 0 until jsonNiveles.length()) {
            val texto: String = jsonNiveles.getJSONObject(i).toString()
            val nivel = Gson().fromJson(texto, CaballoDisciplina::class.java)
            listaNiveles.add(nivel)
        }
        // Rebuilds the list on each pass with the earlier levels first, so input
        // [{niveles:[a,b]},{niveles:[c]}] gives [a,b,c].
        for (disciplina in listaNiveles) {
            nivelesSeleccionados = object : ArrayList<Nivel>() {
                init {
                    addAll(nivelesSeleccionados)
                    addAll(disciplina.niveles)
                }
            }
        }

        val inflater = LayoutInflater.from(this)

        for (disciplina in Disciplina.todas) {
            val vistaDisciplina = inflater.inflate(
                R.layout._item_disciplina_busqueda,
                findViewById(R.id.listaDisciplinas),
                false
            )

            vistaDisciplina.findViewById<TextView>(R.id.tvDisciplina).text = disciplina.nombre

            for (nivel in disciplina.niveles) {
                val checkBoxNivel = CheckBox(this)
                checkBoxNivel.text = nivel.nombre
                // The checkbox reuses the level id, and it starts ticked when any selected level
                // has that id.
                checkBoxNivel.id = nivel.id
                checkBoxNivel.isChecked =
                    nivelesSeleccionados.firstOrNull { it.id == nivel.id } != null
                // Each click flips membership by id: a matching selected level is removed,
                // otherwise this level is added, so the list follows the checkbox.
                checkBoxNivel.setOnClickListener {
                    val nivelEncontrado = nivelesSeleccionados.firstOrNull { it.id == nivel.id }
                    if (nivelEncontrado != null)
                        nivelesSeleccionados.remove(nivelEncontrado)
                    else
                        nivelesSeleccionados.add(nivel)
                }
                vistaDisciplina.findViewById<LinearLayout>(R.id.listaNiveles).addView(checkBoxNivel)
            }

            val idsNivelesSeleccionados = nivelesSeleccionados.map { it.id }
            val idsDisciplina = disciplina.niveles.map { it.id }
            // A section holding at least one selected level starts expanded, and 270 degrees marks
            // its arrow as open.
            if (idsDisciplina.intersect(idsNivelesSeleccionados).isNotEmpty()) {
                vistaDisciplina.findViewById<TextView>(R.id.desplegable).rotation = 270f
                vistaDisciplina.findViewById<LinearLayout>(R.id.listaNiveles).visibility =
                    View.VISIBLE
            }

            vistaDisciplina.findViewById<LinearLayout>(R.id.desplegableContainer)
                .setOnClickListener {
                    val idsNivelesSeleccionados = nivelesSeleccionados.map { it.id }
                    val idsDisciplina = disciplina.niveles.map { it.id }
                    // The header folds or unfolds only a section with no selected level, so a
                    // ticked level is never hidden; 180 degrees is the closed arrow and 270 the
                    // open one.
                    if (idsDisciplina.intersect(idsNivelesSeleccionados).isEmpty()) {
                        val listaNiveles =
                            vistaDisciplina.findViewById<LinearLayout>(R.id.listaNiveles)
                        if (listaNiveles.visibility == View.VISIBLE) {
                            vistaDisciplina.findViewById<TextView>(R.id.desplegable).rotation = 180f
                            vistaDisciplina.findViewById<LinearLayout>(R.id.listaNiveles).visibility =
                                View.GONE
                        } else {
                            vistaDisciplina.findViewById<TextView>(R.id.desplegable).rotation = 270f
                            vistaDisciplina.findViewById<LinearLayout>(R.id.listaNiveles).visibility =
                                View.VISIBLE
                        }
                    }
                }

            findViewById<LinearLayout>(R.id.listaDisciplinas).addView(vistaDisciplina)
        }
    }

    override fun onResume() {
        super.onResume()
        // Registers this screen as the current activity in the shared App object whenever it
        // returns to the foreground.
        App.activity = this
    }

    /**
     * Groups the selected levels by the discipline that Disciplina.buscarDisciplinaPorNivel finds
     * for each, and drops any level whose lookup gives null. With a and b in discipline 1 and c in
     * discipline 2, the result has two entries: [a,b] and [c].
     */
    private fun atras() {
        val intent = Intent()
        val disciplinas = arrayListOf<CaballoDisciplina>()
        for (nivel in nivelesSeleccionados) {
            val disciplina = Disciplina.buscarDisciplinaPorNivel(nivel)
            val disciplinaEncontrada =
                disciplinas.firstOrNull { disciplina != null && it.id == disciplina.id }
            if (disciplinaEncontrada != null) {
                disciplinaEncontrada.niveles.add(nivel)
            } else {
                disciplina?.let {
                    disciplinas.add(
                        CaballoDisciplina().apply {
                            this.niveles = arrayListOf(nivel)
                            this.id = it.id
                            this.nombre = it.nombre
                        }
                    )
                }
            }
        }
        // Sent back under the same "disciplinas" key and JSON shape that onCreate reads.
        intent.putExtra("disciplinas", Gson().toJson(disciplinas))
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * System back also returns the selection with RESULT_OK, so every way out of the screen
     * commits the edits.
     */
    override fun onBackPressed() {
        atras()
    }

    override fun attachBaseContext(newBase: Context) {
        // A stored "idioma" preference wins. When none is stored, "es" is saved for later
        // launches, but this launch uses the device default locale.
        val idioma = App.appPref.getString("idioma", null)
        val locale = if (idioma != null) Locale(idioma)
        else {
            App.appPrefEdit.putString("idioma", "es").apply()
            Locale.getDefault()
        }

        val localeUpdatedContext: ContextWrapper = updateLocale(newBase, locale)
        val configuration = Configuration(localeUpdatedContext.resources.configuration)
        configuration.setLocale(locale)

        // App.context gets a context carrying the chosen locale, while the activity itself is
        // attached to the locale-updated wrapper.
        App.context = localeUpdatedContext.createConfigurationContext(configuration)
        super.attachBaseContext(localeUpdatedContext)
    }
}
