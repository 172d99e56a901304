package eu.selnodex.luxequus.tools

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.SharedPreferences

import androidx.lifecycle.MutableLiveData

import com.danikula.videocache.HttpProxyCacheServer
import com.google.android.exoplayer2.Player
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.net.PlacesClient
import com.google.firebase.FirebaseApp

import eu.selnodex.luxequus.R
import eu.selnodex.luxequus.activities.InicioActivity
import eu.selnodex.luxequus.adapters.NotificacionAdapter
import eu.selnodex.luxequus.fragments.PerfilUsuarioFragment

/**
 * La aplicación: guarda en su companion el estado compartido por todas las pantallas.
 */
class App : Application() {

    companion object {
        /**
         * Set in onCreate before any activity runs; reading a lateinit before then throws.
         */
        lateinit var app: App
        // Each activity replaces it in attachBaseContext with its locale-wrapped context.
        lateinit var context: Context
        // The foreground activity; each activity sets itself here when it resumes.
        lateinit var activity: Activity
        var inicioActivity: InicioActivity? = null
        var perfilFragment: PerfilUsuarioFragment? = null
        var adaptadorNotificaciones: NotificacionAdapter? = null

        lateinit var appPref: SharedPreferences
        // One editor for the whole app, so puts left without apply are written by the next apply.
        lateinit var appPrefEdit: SharedPreferences.Editor

        // The api_url preference (the server this install talks to), with the default server.
        var apiUrl: String
            get() = appPref.getString("api_url", null) ?: "https://api.app-host.example/v1"
            set(value) { appPrefEdit.putString("api_url", value).apply() }

        /**
         * Places starts on first use, with the key from resources. It needs app, so it cannot be
         * read before onCreate.
         */
        val placesClient: PlacesClient by lazy {
            Places.initializeWithNewPlacesApiEnabled(app, app.getString(R.string.google_api_key))
            Places.createClient(app)
        }

        /**
         * One caching proxy for the whole app, made on first use.
         */
        val proxyServer: HttpProxyCacheServer by lazy { HttpProxyCacheServer(app) }

        // Los vídeos empiezan silenciados en toda la App.
        val areVideoMuted = MutableLiveData<Boolean>(true)

        // Keys are "<clave>-<publicacionId>-<page>".
        val repoductores: MutableMap<String, Player> = mutableMapOf()

        fun detenerReproductores() {
            // Pauses only; the players stay in the map.
            repoductores.values.forEach { it.pause() }
        }

        fun destruyeReproductores(clave: String) {
            // filter copies the keys first, so the map is not changed while it is being walked.
            repoductores.keys.filter { it.startsWith(clave) }.forEach {
                repoductores.remove(it)?.release()
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        app = this
        context = this
        // packageName plus "_preferences" is the file the default preferences use.
        appPref = getSharedPreferences(packageName + "_preferences", Context.MODE_PRIVATE)
        appPrefEdit = appPref.edit()
        // The manifest has no Firebase init provider, so Firebase starts here.
        FirebaseApp.initializeApp(this)
    }
}
