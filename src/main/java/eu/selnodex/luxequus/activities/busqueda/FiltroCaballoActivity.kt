/*
 * A screen for editing a horse search filter. It receives a FiltroBusquedaCaballo as JSON in the
 * "filtroBusqueda" extra and shows its price, breed, coat, sex, disciplines, location and age
 * range. Each of these except location and age is changed in a child activity started for result,
 * and onActivityResult routes each answer by its request code. The current choices live in the
 * precio, raza, capa, sexo, ubicacion and thumb fields. atras copies them into filtroBusqueda and
 * returns it as JSON with RESULT_OK.
 */
package eu.selnodex.luxequus.activities.busqueda

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.gson.Gson

import eu.selnodex.luxequus.R
import eu.selnodex.luxequus.activities.caballo.CapaActivity
import eu.selnodex.luxequus.activities.caballo.PrecioActivity
import eu.selnodex.luxequus.activities.caballo.RazaActivity
import eu.selnodex.luxequus.activities.caballo.SexoActivity
import eu.selnodex.luxequus.adapters.AutocompletaUbicacionAdapter
import eu.selnodex.luxequus.models.CaballoDisciplina
import eu.selnodex.luxequus.models.Capa
import eu.selnodex.luxequus.models.FiltroBusquedaCaballo
import eu.selnodex.luxequus.models.Precio
import eu.selnodex.luxequus.models.Raza
import eu.selnodex.luxequus.models.Sexo
import eu.selnodex.luxequus.models.Ubicacion
import eu.selnodex.luxequus.tools.App
import eu.selnodex.luxequus.tools.autocompletarUbicacion
import eu.selnodex.luxequus.tools.updateLocale

import io.apptik.widget.MultiSlider

import java.util.Locale

import org.jetbrains.anko.startActivityForResult
import org.json.JSONArray

class FiltroCaballoActivity : AppCompatActivity() {

    /**
     * Request codes that tell onActivityResult which child screen answered; the five values must
     * stay distinct.
     */
    private val precioCode = 1
    private val disciplinaCode = 2
    private val capaCode = 3
    private val razaCode = 4
    private val sexoCode = 5
    /**
     * Current selections. A default-constructed instance stands for "nothing chosen", and the
     * clear buttons reset to one; atras copies each id into the filter.
     */
    private var precio = Precio()
    private var capa = Capa()
    private var sexo = Sexo()
    private var raza = Raza()
    /**
     * Replaced by the filter received in the intent, if any; disciplines are written into it
     * directly, while the other ids are written only in atras.
     */
    private var filtroBusqueda = FiltroBusquedaCaballo()
    /**
     * Lazily built, so it is created only when onCreate first uses it; mapping an empty list means
     * the adapter starts with no entries.
     */
    private val adaptadorUbicaciones by lazy { AutocompletaUbicacionAdapter<String>(
        this,
        android.R.layout.simple_dropdown_item_1line,
        arrayListOf<Ubicacion>().map {
            it.nombre
        }
    ) }
    /**
     * Age slider values; 0 and 30 are used whenever the incoming filter holds 0 for minEdad or
     * maxEdad.
     */
    private var valorThumIzquierdo = 0
    private var valorThumDerecho = 30
    /**
     * Place picked from the suggestions; atras treats an empty placeId as "no place picked".
     */
    private var ubicacion: Ubicacion = Ubicacion()

    /**
     * The age label is built by concatenating a string resource with numbers, which is why this
     * lint warning is suppressed.
     */
    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_filtro_caballo)

        window.statusBarColor = getColor(R.color.grisClaro)

        findViewById<TextView>(R.id.tituloPrincipal)?.text =
            getString(R.string.filtrar_titulo)

        findViewById<LinearLayout>(R.id.atras)?.setOnClickListener {
            atras()
        }

        val parametros = intent.extras
        val filtroBusquedaJson = parametros?.getString("filtroBusqueda")
        // Without the extra, the default FiltroBusquedaCaballo and Ubicacion are kept.
        val filtroRecibido = if (filtroBusquedaJson != null) {
            Gson()
                    .fromJson(filtroBusquedaJson, FiltroBusquedaCaballo::class.java)
        } else null

        if (filtroRecibido != null) {
            filtroBusqueda = filtroRecibido
            ubicacion = filtroBusqueda.ubicacion
        }

        if (filtroBusqueda.precioId != 0) {
            findViewById<TextView>(R.id.precioTextView)?.visibility = View.VISIBLE
            precio =
                Precio.todos.firstOrNull {
                    it.id == filtroBusqueda.precioId
                }!!
            findViewById<TextView>(R.id.eliminarPrecio)?.visibility = View.VISIBLE
            // Clearing resets both the filter id and the field, so atras later writes the
            // default's id rather than the old one.
            findViewById<TextView>(R.id.eliminarPrecio)?.setOnClickListener {
                findViewById<TextView>(R.id.eliminarPrecio)?.visibility = View.GONE
                findViewById<TextView>(R.id.precioTextView)?.text = ""
                filtroBusqueda.precioId = 0
                precio = Precio()
            }
        }
        // Runs in both cases, so with no price set it shows the default Precio's nombre.
        findViewById<TextView>(R.id.precioTextView)?.text = precio.nombre

        if (filtroBusqueda.razaId != 0) {
            findViewById<TextView>(R.id.razaTextView)?.visibility = View.VISIBLE
            raza =
                Raza.todas.firstOrNull {
                    it.id == filtroBusqueda.razaId
                }!!
            findViewById<TextView>(R.id.eliminarRaza)?.visibility = View.VISIBLE
            findViewById<TextView>(R.id.eliminarRaza)?.setOnClickListener {
                findViewById<TextView>(R.id.eliminarRaza)?.visibility = View.GONE
                findViewById<TextView>(R.id.razaTextView)?.text = ""
                filtroBusqueda.razaId = 0
                raza = Raza()
            }
        }
        findViewById<TextView>(R.id.razaTextView)?.text = raza.nombre

        if (filtroBusqueda.capaId != 0) {
            findViewById<TextView>(R.id.capaTextView)?.visibility = View.VISIBLE
            capa =
                Capa.todas.firstOrNull {
                    it.id == filtroBusqueda.capaId
                }!!
            findViewById<TextView>(R.id.eliminarCapa)?.visibility = View.VISIBLE
            findViewById<TextView>(R.id.eliminarCapa)?.setOnClickListener {
                findViewById<TextView>(R.id.eliminarCapa)?.visibility = View.GONE
                findViewById<TextView>(R.id.capaTextView)?.text = ""
                filtroBusqueda.capaId = 0
                capa = Capa()
            }
        }
        findViewById<TextView>(R.id.capaTextView)?.text = capa.nombre

        if (filtroBusqueda.sexoId != 0) {
            findViewById<TextView>(R.id.sexoTextView)?.visibility = View.VISIBLE
            sexo =
                Sexo.todos.firstOrNull {
                    it.id == filtroBusqueda.sexoId
                }!!
            findViewById<TextView>(R.id.eliminarSexo)?.visibility = View.VISIBLE
            findViewById<TextView>(R.id.eliminarSexo)?.setOnClickListener {
                findViewById<TextView>(R.id.eliminarSexo)?.visibility = View.GONE
                findViewById<TextView>(R.id.sexoTextView)?.text = ""
                filtroBusqueda.sexoId = 0
                sexo = Sexo()
            }
        }
        findViewById<TextView>(R.id.sexoTextView)?.text = sexo.nombre

        findViewById<AutoCompleteTextView>(R.id.inputUbicacion)
            ?.setText(filtroBusqueda.ubicacion.nombre)

        // Draws the incoming discipline list before any child result arrives.
        agregarDisciplinas(filtroBusqueda.disciplinas)

        findViewById<TextView>(R.id.seleccionarPrecio)?.setOnClickListener {
            // The child gets the current id, and onActivityResult expects it to answer with an Int
            // under "precioId".
            startActivityForResult<PrecioActivity>(
                precioCode,
                "precioId" to precio.id
            )
        }
        findViewById<TextView>(R.id.seleccionarDisciplina)?.setOnClickListener {
            // Disciplines travel as a JSON array both ways; the answer is read from "disciplinas".
            startActivityForResult<DisciplinasBusquedaActivity>(
                disciplinaCode,
                "disciplinas" to Gson().toJson(filtroBusqueda.disciplinas)
            )
        }
        findViewById<TextView>(R.id.seleccionarCapa)?.setOnClickListener {
            startActivityForResult<CapaActivity>(
                capaCode,
                "capaId" to capa.id
            )
        }
        findViewById<TextView>(R.id.seleccionarRaza)?.setOnClickListener {
            startActivityForResult<RazaActivity>(
                razaCode,
                "razaId" to raza.id
            )
        }
        findViewById<TextView>(R.id.seleccionarSexo)?.setOnClickListener {
            startActivityForResult<SexoActivity>(
                sexoCode,
                "sexoId" to sexo.id
            )
        }
        // A new Places session token is created each time the screen is created, and the current
        // ubicacion is passed along with it.
        autocompletarUbicacion(
            findViewById(R.id.inputUbicacion),
            adaptadorUbicaciones,
            AutocompleteSessionToken.newInstance(),
            ubicacion
        )
        findViewById<AutoCompleteTextView>(R.id.inputUbicacion)
            ?.setOnItemClickListener { _, _, position, _ ->
                val place = Ubicacion.getPlace(position)
                if (place != null) ubicacion = place
            }
        // Zero counts as unset. For example, minEdad 3 and maxEdad 0 give a slider of 3 to 30.
        if (filtroBusqueda.minEdad != 0)
            valorThumIzquierdo = filtroBusqueda.minEdad

        if (filtroBusqueda.maxEdad != 0)
            valorThumDerecho = filtroBusqueda.maxEdad

        findViewById<MultiSlider>(R.id.range_edad)
            ?.getThumb(0)?.setValue(valorThumIzquierdo)
        findViewById<MultiSlider>(R.id.range_edad)
            ?.getThumb(1)?.setValue(valorThumDerecho)

        // With the values above, the label reads the R.string.yo text followed by " 3-30".
        findViewById<TextView>(R.id.labelEdad)
            ?.text = getString(R.string.yo) + " $valorThumIzquierdo-$valorThumDerecho"

        findViewById<MultiSlider>(R.id.range_edad)
            ?.setOnThumbValueChangeListener { _, _, thumbIndex, value ->

                if (thumbIndex == 0) valorThumIzquierdo = value else valorThumDerecho = value

                findViewById<TextView>(R.id.labelEdad)
                    ?.text =
                    getString(R.string.yo) + " $valorThumIzquierdo-$valorThumDerecho"
            }
    }

    /**
     * The system back action also goes through atras, so leaving this way returns the filter with
     * RESULT_OK.
     */
    override fun onBackPressed() {
        atras()
    }

    override fun onResume() {
        super.onResume()
        // App.activity points at this screen while it is in the foreground.
        App.activity = this
    }

    /**
     * Copies every field into filtroBusqueda before serializing it, so the returned JSON reflects
     * the latest slider values and selections.
     */
    private fun atras() {
        val intent = Intent()

        filtroBusqueda.precioId = precio.id
        filtroBusqueda.razaId = raza.id
        filtroBusqueda.capaId = capa.id
        filtroBusqueda.sexoId = sexo.id
        filtroBusqueda.minEdad = valorThumIzquierdo
        filtroBusqueda.maxEdad = valorThumDerecho
        // Without a selected place, keep the text typed by the user
        filtroBusqueda.ubicacion = if (ubicacion.placeId == "") {
            // Only nombre is set, taken from the current input text.
            Ubicacion(nombre = findViewById<AutoCompleteTextView>(R.id.inputUbicacion)?.text.toString())
        } else {
            ubicacion
        }

        // The caller reads the result under the same "filtroBusqueda" key it used to send the
        // filter.
        intent.putExtra("filtroBusqueda", Gson().toJson(filtroBusqueda))

        // RESULT_OK is set on every exit through here, including when nothing was changed.
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * Cancelled results and results without data are ignored. For accepted ones the extras are
     * asserted non-null, so a child must send extras with RESULT_OK.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, datos: Intent?) {
        super.onActivityResult(requestCode, resultCode, datos)

        if (resultCode == RESULT_OK && datos != null) {
            val extras = datos.extras
            if (requestCode == precioCode) {
                val precioId = extras!!.getInt("precioId")
                // Unlike onCreate, an unknown id falls back to a default Precio instead of
                // throwing.
                precio =
                    Precio.todos.firstOrNull {
                        it.id == precioId
                    } ?: Precio()

                findViewById<TextView>(R.id.precioTextView)?.text = precio.nombre
                findViewById<TextView>(R.id.precioTextView)?.visibility = View.VISIBLE
                findViewById<TextView>(R.id.eliminarPrecio)?.visibility = View.VISIBLE
                // The clear listener is installed again here because the one from onCreate exists
                // only if a price was already set when the screen opened.
                findViewById<TextView>(R.id.eliminarPrecio)?.setOnClickListener {
                    findViewById<TextView>(R.id.eliminarPrecio)?.visibility = View.GONE
                    findViewById<TextView>(R.id.precioTextView)?.text = ""
                    filtroBusqueda.precioId = 0
                    precio = Precio()
                }
            } else if (requestCode == disciplinaCode) {
                // Each array element is turned back into a string and parsed by Gson into a
                // CaballoDisciplina. A missing key yields "[]", giving an empty list, and the
                // result is wrapped in an ArrayList to match the field's type.
                filtroBusqueda.disciplinas =
                    (JSONArray(extras!!.getString("disciplinas", "[]")).let { data ->
                        (0 until data.length()).map {
                            data.getJSONObject(it).toString()
                        }
                    }.map {
                        Gson().fromJson(it, CaballoDisciplina::class.java)
                    }).let {
                        ArrayList(it)
                    }
                // The list view is rebuilt from the new disciplines.
                agregarDisciplinas(filtroBusqueda.disciplinas)
            } else if (requestCode == razaCode) {
                val razaId = extras!!.getInt("razaId")
                // Same handling as price, using Raza.todas and the breed views.
                raza =
                    Raza.todas.firstOrNull {
                        it.id == razaId
                    } ?: Raza()
                findViewById<TextView>(R.id.razaTextView)?.text = raza.nombre
                findViewById<TextView>(R.id.razaTextView)?.visibility = View.VISIBLE
                findViewById<TextView>(R.id.eliminarRaza)?.visibility = View.VISIBLE
                findViewById<TextView>(R.id.eliminarRaza)?.setOnClickListener {
                    findViewById<TextView>(R.id.eliminarRaza)?.visibility = View.GONE
                    findViewById<TextView>(R.id.razaTextView)?.text = ""
                    filtroBusqueda.razaId = 0
                    raza = Raza()
                }
            } else if (requestCode == capaCode) {
                val capaId = extras!!.getInt("capaId")
                // Same handling as price, using Capa.todas and the coat views.
                capa =
                    Capa.todas.firstOrNull {
                        it.id == capaId
                    } ?: Capa()
                findViewById<TextView>(R.id.capaTextView)?.text = capa.nombre
                findViewById<TextView>(R.id.capaTextView)?.visibility = View.VISIBLE
                findViewById<TextView>(R.id.eliminarCapa)?.visibility = View.VISIBLE
                findViewById<TextView>(R.id.eliminarCapa)?.setOnClickListener {
                    findViewById<TextView>(R.id.eliminarCapa)?.visibility = View.GONE
                    findViewById<TextView>(R.id.capaTextView)?.text = ""
                    filtroBusqueda.capaId = 0
                    capa = Capa()
                }
            } else if (requestCode == sexoCode) {
                val sexoId = extras!!.getInt("sexoId")
                sexo =
                    Sexo.todos.firstOrNull {
                        it.id == sexoId
                    } ?: Sexo()
                findViewById<TextView>(R.id.sexoTextView)?.text = sexo.nombre
                findViewById<TextView>(R.id.sexoTextView)?.visibility = View.VISIBLE
                findViewById<TextView>(R.id.eliminarSexo)?.visibility = View.VISIBLE
                findViewById<TextView>(R.id.eliminarSexo)?.setOnClickListener {
                    findViewById<TextView>(R.id.eliminarSexo)?.visibility = View.GONE
                    findViewById<TextView>(R.id.sexoTextView)?.text = ""
                    filtroBusqueda.sexoId = 0
                    sexo = Sexo()
                }
            }
        }
    }

    /**
     * Clears the container first, so repeated calls replace the list rather than append to it. One
     * row is added per discipline and level pair, so a discipline with two levels adds two rows of
     * the form "name | level", and one with no levels adds none. The container is made visible
     * even when the list is empty.
     */
    private fun agregarDisciplinas(disciplinas: ArrayList<CaballoDisciplina>) {
        findViewById<LinearLayout>(R.id.listaDisciplinas)?.removeAllViews()
        findViewById<LinearLayout>(R.id.listaDisciplinas)?.visibility = View.VISIBLE

        disciplinas.forEach { disciplina ->
            disciplina.niveles.forEach { nivel ->

                val textView = TextView(this)
                textView.text = "${disciplina.nombre} | ${nivel.nombre}"

                findViewById<LinearLayout>(R.id.listaDisciplinas)?.addView(textView)
            }
        }
    }

    /**
     * Picks the locale before the activity's resources load. If no "idioma" preference exists,
     * "es" is stored, but this launch still uses the device default, and "es" takes effect on the
     * next attach. A context configured for that locale is stored in App.context, and the wrapped
     * base is what the activity attaches to.
     */
    override fun attachBaseContext(newBase: Context) {
        val idiomaCadena = App.appPref.getString("idioma", null)
        val idioma = if (idiomaCadena != null) Locale(idiomaCadena) else {
            App.appPrefEdit.putString("idioma", "es").apply()
            Locale.getDefault()
        }
        val wrapper = updateLocale(newBase, idioma)
        val configuration = Configuration(wrapper.resources.configuration)
        configuration.setLocale(idioma)
        val context = wrapper.createConfigurationContext(configuration)
        App.context = context
        super.attachBaseContext(wrapper)
    }
}
