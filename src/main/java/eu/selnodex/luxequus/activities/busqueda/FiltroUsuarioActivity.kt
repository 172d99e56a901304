/*
 * Edits a user search filter made of a location and a list of occupations, and returns it to the
 * caller as JSON. onCreate restores any filter passed in, draws its occupations and wires the
 * location field to place autocomplete. Choosing occupations is delegated to OcupacionesActivity,
 * and onActivityResult replaces the filter's list with the one it returns. The picked location is
 * kept apart in ubicacion until atras copies it into the filter; both the back arrow and system
 * back call atras before finishing with RESULT_OK.
 */
package eu.selnodex.luxequus.activities.busqueda

import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.util.TypedValue
import android.widget.AutoCompleteTextView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat

import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.gson.Gson

import eu.selnodex.luxequus.R
import eu.selnodex.luxequus.activities.usuario.OcupacionesActivity
import eu.selnodex.luxequus.adapters.AutocompletaUbicacionAdapter
import eu.selnodex.luxequus.models.FiltroBusquedaUsuario
import eu.selnodex.luxequus.models.Ocupacion
import eu.selnodex.luxequus.models.Ubicacion
import eu.selnodex.luxequus.tools.App
import eu.selnodex.luxequus.tools.autocompletarUbicacion
import eu.selnodex.luxequus.tools.updateLocale

import java.util.Locale

import org.jetbrains.anko.startActivityForResult
import org.json.JSONArray

class FiltroUsuarioActivity : AppCompatActivity() {

    private var filtroBusqueda = FiltroBusquedaUsuario()
    /**
     * Request code that onActivityResult matches to recognise the occupations screen's result.
     */
    private var ocupacionCode = 1
    /**
     * Built with this screen on first use, once it has its context.
     */
    private val adaptadorUbicaciones by lazy {
        AutocompletaUbicacionAdapter<String>(
            this,
            android.R.layout.simple_dropdown_item_1line,
            arrayListOf<Ubicacion>().map { it.nombre }) }
    /**
     * Location picked from autocomplete, held outside filtroBusqueda until atras copies it in.
     */
    private var ubicacion = Ubicacion()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_filtro_usuario)

        window.statusBarColor = (getColor(R.color.grisClaro))

        findViewById<TextView>(R.id.tituloPrincipal).text = getString(R.string.filtrar_titulo)

        findViewById<LinearLayout>(R.id.atras).setOnClickListener {
            atras()
        }

        // This local name shadows the field, so the field is reached through this. With no extras
        // or no "filtroBusqueda" string, the default empty filter stays.
        val filtroBusqueda: FiltroBusquedaUsuario? = intent.extras?.let {
            it.getString("filtroBusqueda")?.let { filtroJson ->
                Gson().fromJson(filtroJson, FiltroBusquedaUsuario::class.java)
            }
        }

        filtroBusqueda?.let {
            this.filtroBusqueda = it
            this.ubicacion = it.ubicacion
        }

        // Draws the restored occupations before the user can change them.
        configurarOcupaciones()

        findViewById<AutoCompleteTextView>(R.id.inputUbicacion).setText(this.filtroBusqueda.ubicacion.nombre)

        findViewById<TextView>(R.id.seleccionarOcupacion).setOnClickListener {
            // The picker receives the current occupations as JSON so it can start from them, along
            // with esFiltro set to true.
            startActivityForResult<OcupacionesActivity>(
                ocupacionCode, "esFiltro" to true,
                "ocupaciones" to Gson().toJson(this.filtroBusqueda.ocupaciones)
            )
        }

        // Hooks the input to place autocomplete with a new session token for this screen.
        autocompletarUbicacion(findViewById<AutoCompleteTextView>(R.id.inputUbicacion),
            adaptadorUbicaciones,
            AutocompleteSessionToken.newInstance(),
            ubicacion
        )

        findViewById<AutoCompleteTextView>(R.id.inputUbicacion).setOnItemClickListener { _, _, i, _ ->
            val ubicacion = Ubicacion.getPlace(i)
            if (ubicacion != null)
                this.ubicacion = ubicacion
        }
    }

    override fun onBackPressed() {
        atras()
    }

    override fun onResume() {
        super.onResume()
        App.activity = this
    }

    private fun atras() {
        val intent = Intent()
        // Only here does the location reach the filter, so the caller sees edits made on this
        // screen only through this result.
        filtroBusqueda.ubicacion = ubicacion
        intent.putExtra("filtroBusqueda", Gson().toJson(filtroBusqueda))
        setResult(RESULT_OK, intent)
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, datos: Intent?) {
        super.onActivityResult(requestCode, resultCode, datos)
        // Cancelled results or results without data leave the filter untouched, and only the
        // occupations request code is handled.
        if (resultCode == RESULT_OK && datos != null) {
            when (requestCode) {
                ocupacionCode -> {
                    val extras: Bundle = datos.extras!!
                    // A missing "ocupaciones" string is read as an empty array, which clears the
                    // filter's occupations.
                    val ocupaciones = extras.getString("ocupaciones") ?: "[]"
                    val jsonOcupaciones = JSONArray(ocupaciones)
                    val listaOcupaciones = arrayListOf<Ocupacion>()
                    for (i in 0 until jsonOcupaciones.length()) {
                        val texto: String = jsonOcupaciones.getJSONObject(i).toString()
                        val ocupacion = Gson().fromJson(texto, Ocupacion::class.java)
                        listaOcupaciones.add(ocupacion)
                    }
                    // The returned list replaces the old one entirely, and the rows are then
                    // redrawn.
                    filtroBusqueda.ocupaciones = listaOcupaciones
                    configurarOcupaciones()
                }
                else -> {
                }
            }
        }
    }

    private fun configurarOcupaciones() {
        // Clearing first lets this run again after each occupations result without duplicating
        // rows.
        findViewById<LinearLayout>(R.id.listaOcupaciones).removeAllViews()
        for (ocupacion in this.filtroBusqueda.ocupaciones) {
            val textoOcupacion = TextView(this)
            textoOcupacion.text = ocupacion.nombre
            textoOcupacion.typeface = ResourcesCompat.getFont(this, R.font.roboto_light)
            textoOcupacion.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                resources.getDimension(R.dimen.fuente_reducida)
            )
            this.findViewById<LinearLayout>(R.id.listaOcupaciones).addView(textoOcupacion)
        }
    }

    override fun attachBaseContext(newBase: Context) {
        // The language follows the same rule as the disciplines screen. A stored "idioma" wins; if
        // none is stored, "es" is saved but this launch uses the device default.
        val idioma = App.appPref.getString("idioma", null)
        val locale = if (idioma != null) Locale(idioma)
        else {
            App.appPrefEdit.putString("idioma", "es").apply()
            Locale.getDefault()
        }

        val localeUpdatedContext: ContextWrapper = updateLocale(newBase, locale)
        val configuration = Configuration(localeUpdatedContext.resources.configuration)
        configuration.setLocale(locale)

        App.context = localeUpdatedContext.createConfigurationContext(configuration)
        super.attachBaseContext(localeUpdatedContext)
    }
}
