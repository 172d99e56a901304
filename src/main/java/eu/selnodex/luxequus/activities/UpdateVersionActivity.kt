/*
 * Shows an update screen whose button opens this app's listing in the store app, and applies the
 * saved language in attachBaseContext.
 */
package eu.selnodex.luxequus.activities

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import eu.selnodex.luxequus.R
import eu.selnodex.luxequus.tools.App
import eu.selnodex.luxequus.tools.updateLocale

import java.util.Locale

class UpdateVersionActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_update_version)
        getWindow().statusBarColor = getColor(R.color.grisClaro)
        findViewById<TextView>(R.id.buttonUpdate).setOnClickListener {
            // setPackage limits the view intent to the store app, so no other app, such as a
            // browser, is offered to handle the link.
            val playStoreIntent = Intent(Intent.ACTION_VIEW).apply {
                data =
                    Uri.parse("https://play.google.com/store/apps/details?id=eu.selnodex.luxequus")
                setPackage("com.android.vending") // Especificar Google Play Store
            }
            startActivity(playStoreIntent)
        }
    }
    override fun onResume() {
        super.onResume()
        App.activity = this
    }
    override fun attachBaseContext(newBase: Context) {
        val lang = App.appPref.getString("idioma", null)
        // When no language is stored, "es" is saved for later reads, while this screen attaches
        // with an English locale.
        val newLocale = if (lang != null) {
            Locale(lang)
        } else {
            App.appPrefEdit.putString("idioma", "es").apply()
            Locale("en")
        }

        // The activity attaches the wrapped context; App.context receives a second copy whose
        // configuration also carries the locale.
        val wrappedContext = updateLocale(newBase, newLocale)
        val configuration = Configuration(wrappedContext.getResources().configuration)
        configuration.setLocale(newLocale)
        val context = wrappedContext.createConfigurationContext(configuration)
        App.context = context
        super.attachBaseContext(wrappedContext)
    }
}
