/*
 * Shows the list of entries that ApiClient().origenesCaballo returns for the horse id passed in
 * the intent. A loader stays visible until the callback arrives. The callback then inflates one
 * row per entry into listaOrigenes, and tapping a row opens PerfilCaballoActivity.
 * attachBaseContext sets the language from the saved "idioma" preference before the screen is
 * built.
 */
package eu.selnodex.luxequus.activities.caballo

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.request.RequestOptions
import eu.selnodex.luxequus.R
import eu.selnodex.luxequus.api.ApiClient
import eu.selnodex.luxequus.tools.App
import eu.selnodex.luxequus.tools.GlideApp
import eu.selnodex.luxequus.tools.detenerAnimacionCargador
import eu.selnodex.luxequus.tools.iniciarAnimacionCargador
import eu.selnodex.luxequus.tools.updateLocale
import org.jetbrains.anko.startActivity
import java.util.Locale

class OrigenesPerfilActivity : AppCompatActivity() {
    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_origenes_perfil)

        findViewById<LinearLayout>(R.id.atras).setOnClickListener { atras() }

        findViewById<TextView>(R.id.tituloPrincipal).text = getText(R.string.origenes)

        // The !! throws if the intent carries no extras, and getInt gives 0 when the "caballoId"
        // key is absent.
        val caballoId = intent.extras!!.getInt("caballoId")

        val inflater = LayoutInflater.from(this)

        // The loader shown here is hidden at the end of the callback, so it stays on screen if the
        // callback never runs.
        findViewById<LinearLayout>(R.id.contenedorCargador).visibility = View.VISIBLE
        iniciarAnimacionCargador(findViewById(R.id.cargador))

        ApiClient().origenesCaballo(caballoId) { origenes ->
            // The answer can come after the user has left; a destroyed screen takes no rows.
            if (isDestroyed) return@origenesCaballo
            for (origen in origenes) {
                // Passing false gives the row its layout params from listaOrigenes without
                // attaching it, and addView below attaches it once it is filled in.
                val caballoListaItem = inflater.inflate(R.layout._item_caballo_usuario, findViewById<LinearLayout>(R.id.listaOrigenes), false)
                caballoListaItem.setPadding(0,0,0,0)
                caballoListaItem.findViewById<TextView>(R.id.nombre).text = origen.caballo.nombre
                caballoListaItem.findViewById<TextView>(R.id.nomenclatura).visibility = View.VISIBLE
                caballoListaItem.findViewById<TextView>(R.id.nomenclatura).text = "(" + origen.nomenclatura + ")"

                GlideApp.with(this)
                    .load(origen.caballo.avatar)
                    .override(80, 80)
                    .centerCrop()
                    .apply(RequestOptions.circleCropTransform())
                    .into(caballoListaItem.findViewById<ImageView>(R.id.avatar))

                caballoListaItem.setOnClickListener {
                    // The horse goes to the next screen as the string from toJSON() under the key
                    // "caballo".
                    startActivity<PerfilCaballoActivity>("caballo" to origen.caballo.toJSON())
                }

                this.findViewById<LinearLayout>(R.id.listaOrigenes).addView(caballoListaItem)
            }

            detenerAnimacionCargador(findViewById(R.id.cargador))
            findViewById<LinearLayout>(R.id.contenedorCargador).visibility = View.GONE
        }
    }

    override fun onResume() {
        super.onResume()
        // Stores this screen in the shared App.activity each time it comes to the front.
        App.activity = this
    }

    private fun atras() {
        finish()
    }

    override fun attachBaseContext(newBase: Context) {
        val idiomaPref = App.appPref.getString("idioma", null)
        // With no saved preference, "es" is written but this launch still uses
        // Locale.getDefault(), so a device set to English shows English now and Spanish on the
        // next attach.
        val locale: Locale = if (idiomaPref != null) {
            Locale(idiomaPref)
        } else {
            App.appPrefEdit.putString("idioma", "es").apply()
            Locale.getDefault()
        }
        val context = updateLocale(newBase, locale)
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(locale)
        // App.context gets a context built with the chosen locale, separate from the one handed to
        // super.
        App.context = context.createConfigurationContext(configuration)
        super.attachBaseContext(context)
    }
}
