/*
 * Shows a list of publications for either a user or a horse, starting from the list, page and
 * position passed in the intent. The companion constants name the intent keys and the two tipo
 * values. onCreate reads those extras and rebuilds the "publicaciones" JSON array as Publicacion
 * objects, one element at a time. onResume builds the PublicacionesFragment only once, picking the
 * user or horse constructor by tipo and handing it the page number. attachBaseContext applies the
 * stored language before onCreate, storing "es" when none is saved.
 */
package eu.selnodex.luxequus.activities.publicacion

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity

import com.google.gson.Gson

import eu.selnodex.luxequus.R
import eu.selnodex.luxequus.fragments.PublicacionesFragment
import eu.selnodex.luxequus.models.Publicacion
import eu.selnodex.luxequus.tools.App
import eu.selnodex.luxequus.tools.updateLocale

import java.util.Locale

import org.json.JSONArray

class PublicacionesActivity : AppCompatActivity() {

    /**
     * Any tipo other than VAL_TIPO_USUARIO is handled as the horse case, both here and in
     * onResume.
     */
    companion object ARGUMENTOS {
        const val ARG_TIPO = "tipo"
        const val ARG_USUARIO_ID = "usuario_id"
        const val ARG_CABALLO_ID = "caballo_id"

        const val VAL_TIPO_USUARIO = "usuario"
        const val VAL_TIPO_CABALLO = "caballo"
    }

    private var publicaciones: ArrayList<Publicacion>? = null
    private var pagina: Int = 0
    private var posicionSeleccionada: Int = 0

    private var usuarioId: Int? = null
    private var caballoId: Int? = null

    lateinit var tipo: String
    lateinit var publicacionesFragment: PublicacionesFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.window.statusBarColor = this.getColor(R.color.grisClaro)
        setContentView(R.layout.activity_publicaciones)

        // The header button only finishes; the system back keeps its default behaviour.
        findViewById<LinearLayout>(R.id.atras).setOnClickListener{finish()}

        val argumentos = intent.extras!!
        tipo = argumentos.getString(ARG_TIPO, null)
        if (tipo == VAL_TIPO_USUARIO) {
            // getInt returns 0 for a missing key, so an absent id becomes 0, not null, and the
            // `!!` in onResume does not fail.
            usuarioId = argumentos.getInt(ARG_USUARIO_ID)
        } else {
            caballoId = argumentos.getInt(ARG_CABALLO_ID)
        }
        // A missing "publicaciones" falls back to "[]", giving an empty list. Each element is
        // turned back into a string and parsed by Gson, so an array of three objects gives three
        // Publicacion objects in the same order.
        val jsonArray = JSONArray(argumentos.getString("publicaciones", "[]"))
        publicaciones = ArrayList<Publicacion>().apply {
            for (i in 0 until jsonArray.length()) {
                Gson().fromJson(
                    jsonArray.getJSONObject(i).toString(),
                    Publicacion::class.java
                ).run { this@apply.add(this) }
            }
        }
        pagina = argumentos.getInt("pagina", 0)
        posicionSeleccionada = argumentos.getInt("posicionSeleccionada", 0)
    }

    override fun onResume() {
        super.onResume()
        App.activity = this
        // The fragment is made once, so coming back keeps its list, page and scroll position.
        if (this::publicacionesFragment.isInitialized) return

        // This branch matches the one in onCreate: usuarioId is set only for "usuario" and
        // caballoId otherwise, so each `!!` finds the value filled there.
        publicacionesFragment = if (tipo == VAL_TIPO_USUARIO) {
            PublicacionesFragment(
                tipo = tipo,
                usuarioId = usuarioId!!,
                posicionSeleccionada = posicionSeleccionada,
                publicaciones = publicaciones,
            )
        } else {
            PublicacionesFragment(
                tipo = tipo,
                caballoId = caballoId!!,
                posicionSeleccionada = posicionSeleccionada,
                publicaciones = publicaciones,
            )
        }
        // The page number is set after construction and before the commit, so the fragment starts
        // from the caller's page.
        publicacionesFragment.pagina = pagina
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragmentoPublicaciones, publicacionesFragment)
            .commit()
    }

    /**
     * idioma is either the saved String or, on first run, Locale.getDefault(), hence the type
     * check; "es" written here takes effect from the next launch. App.context gets a configuration
     * context with the same locale.
     */
    override fun attachBaseContext(newBase: Context) {
        // No saved language yet: store "es" and use the device locale for now
        val idioma = App.appPref.getString("idioma", null) ?: App.appPrefEdit.putString("idioma","es").run{
            apply()
            Locale.getDefault()
        }
        val lang = if (idioma is String) Locale(idioma) else idioma as Locale
        val updatedContext = updateLocale(newBase, lang)

        val config = Configuration(updatedContext.getResources().configuration)
        config.setLocale(lang)
        App.context = updatedContext.createConfigurationContext(config)

        super.attachBaseContext(updatedContext)
    }
}
