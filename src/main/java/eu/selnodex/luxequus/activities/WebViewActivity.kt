/*
 * Shows a web page, taken from the "url" intent extra, inside a WebView and keeps every navigation
 * inside that view. onCreate normalises the address and configures the view before loading it.
 * onResume registers the screen as App.activity, and attachBaseContext applies the stored app
 * language before the layout is created.
 */
package eu.selnodex.luxequus.activities

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import eu.selnodex.luxequus.R
import eu.selnodex.luxequus.tools.App
import eu.selnodex.luxequus.tools.updateLocale
import java.util.Locale

class WebViewActivity : AppCompatActivity() {

    private var url = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_webview)

        // The activity must be started with extras, or the !! throws; a missing "url" key yields
        // an empty string.
        url = intent.extras!!.getString("url", "")
        if (!(url.startsWith("https:") || url.startsWith("http:")))
            url = "http://$url"

        findViewById<WebView>(R.id.webview).settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE

        findViewById<WebView>(R.id.webview).webViewClient = object : WebViewClient() {
            // Loading the URL in the same view and returning true keeps link clicks in this screen
            // instead of handing them to another app.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String): Boolean {
                view?.loadUrl(url)
                return true
            }
        }
        findViewById<WebView>(R.id.webview).settings.javaScriptEnabled = true
        findViewById<WebView>(R.id.webview).loadUrl(url)
    }

    override fun onResume() {
        super.onResume()
        App.activity = this
    }

    @SuppressLint("DefaultLocale")
    override fun attachBaseContext(newBase: Context) {
        // With no saved language, "es" is stored for later launches while this launch uses the
        // device locale.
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
