/*
 * Welcome screen with a seven-page swipeable pager and a dot indicator, plus buttons that open the
 * home, registration or sign-in screens, and a toggle that switches the app language between
 * Spanish and English. onCreate wires all views once, and each page change redraws the indicator
 * through creaPaginacion. A language switch writes the new setting to the shared preferences and
 * restarts from SplashActivity on a cleared task. Every screen is then rebuilt, and
 * attachBaseContext reads that preference before the layout is set, so the new locale applies.
 */
package eu.selnodex.luxequus.activities.bienvenida

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.viewpager.widget.ViewPager
import eu.selnodex.luxequus.R
import eu.selnodex.luxequus.activities.InicioActivity
import eu.selnodex.luxequus.activities.usuario.IniciarSesionActivity
import eu.selnodex.luxequus.activities.usuario.RegistrarseActivity
import eu.selnodex.luxequus.adapters.BienvenidaAdapter
import eu.selnodex.luxequus.tools.App
import eu.selnodex.luxequus.tools.creaPaginacion
import eu.selnodex.luxequus.tools.updateLocale
import java.util.Locale
import org.jetbrains.anko.clearTask
import org.jetbrains.anko.intentFor
import org.jetbrains.anko.newTask
import org.jetbrains.anko.startActivity

class BienvenidaActivity : AppCompatActivity() {

    /**
     * The adapter and every creaPaginacion call both use this page count, which keeps the pager
     * and the dots in step.
     */
    private var paginas = 7

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bienvenida)
        window.statusBarColor = Color.TRANSPARENT
        window.setBackgroundDrawable(
            ResourcesCompat.getDrawable(
                resources,
                R.drawable.degradado,
                App.context.theme
            )
        )

        // The adapter inflates the pages through App.activity: this screen, not the one that opened it.
        App.activity = this
        findViewById<ViewPager>(R.id.paginador).adapter = BienvenidaAdapter(paginas)
        var puntos = findViewById<LinearLayout>(R.id.puntos)
        // The indicator starts on page 0 before any swipe happens.
        creaPaginacion(puntos, 0, paginas)
        // A limit of 99 is above the seven pages, so the pager keeps every page alive instead of
        // recreating pages as they scroll away.
        findViewById<ViewPager>(R.id.paginador).offscreenPageLimit = 99
        findViewById<ViewPager>(R.id.paginador).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // The dot container is looked up again on each selection, then redrawn with the
                // newly selected position.
                puntos = findViewById(R.id.puntos)
                creaPaginacion(puntos, position, paginas)
            }
        })
        findViewById<TextView>(R.id.verApp).setOnClickListener {
            startActivity<InicioActivity>()
            // finishAffinity closes this screen and those beneath it in the task, so Back from the
            // home screen does not return here.
            finishAffinity()
        }
        findViewById<TextView>(R.id.registrarse).setOnClickListener {
            startActivity<RegistrarseActivity>()
        }
        findViewById<TextView>(R.id.iniciarSesion).setOnClickListener {
            startActivity<IniciarSesionActivity>()
        }

        // Only a stored "es" shows the English option; any other value, or none, shows the Spanish
        // option.
        if (App.appPref.getString("idioma", null) == "es") {
            findViewById<TextView>(R.id.idioma).text = getString(R.string.ingles)
            findViewById<TextView>(R.id.idioma).setOnClickListener {
                // ultimaActualizacion is reset to 0 along with the language change; newTask plus
                // clearTask drops every open activity before the splash screen starts.
                App.appPrefEdit.putInt("ultimaActualizacion", 0).apply()
                App.appPrefEdit.putString("idioma", "en").apply()

                startActivity(intentFor<SplashActivity>().newTask().clearTask())
            }
        } else {
            findViewById<TextView>(R.id.idioma).text = getString(R.string.español)
            findViewById<TextView>(R.id.idioma).setOnClickListener {
                App.appPrefEdit.putInt("ultimaActualizacion", 0).apply()
                App.appPrefEdit.putString("idioma", "es").apply()

                startActivity(intentFor<SplashActivity>().newTask().clearTask())
            }
        }
    }

    override fun onResume() {
        super.onResume()
        App.activity = this
    }

    @SuppressLint("DefaultLocale")
    override fun attachBaseContext(newBase: Context) {
        // With no saved language, "es" is stored for later launches while this launch uses the
        // device locale; App.context also receives a context carrying the chosen locale.
        val language = App.appPref.getString("idioma", null)
        val locale = if (language != null) {
            Locale(language)
        } else {
            App.appPrefEdit.putString("idioma", "es").apply()
            Locale.getDefault()
        }
        val wrappedContext = updateLocale(newBase, locale)
        val config = Configuration(wrappedContext.resources.configuration)
        config.setLocale(locale)
        App.context = wrappedContext.createConfigurationContext(config)
        super.attachBaseContext(wrappedContext)
    }
}
