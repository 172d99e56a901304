/*
 * Runs the launch screen. A background task restores the auth token and API address from the first
 * local account, then asks the API for startup data, passing the time of the last update.
 * Depending on the reply, it opens the update screen, the welcome screen or the main screen, or it
 * routes a notification or shared link to the matching screen. Before routing a valid start, the
 * capas, disciplinas, ocupaciones, origenes, precios, razas and sexos lists are rebuilt from
 * preferences into static lists. attachBaseContext picks the locale before onCreate runs.
 */
package eu.selnodex.luxequus.activities.bienvenida

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import eu.selnodex.luxequus.R
import eu.selnodex.luxequus.activities.InicioActivity
import eu.selnodex.luxequus.activities.UpdateVersionActivity
import eu.selnodex.luxequus.activities.caballo.PerfilCaballoActivity
import eu.selnodex.luxequus.activities.publicacion.PublicacionDetalleActivity
import eu.selnodex.luxequus.activities.usuario.PerfilUsuarioActivity
import eu.selnodex.luxequus.api.ApiClient
import eu.selnodex.luxequus.api.ApiRoute
import eu.selnodex.luxequus.models.Capa
import eu.selnodex.luxequus.models.Disciplina
import eu.selnodex.luxequus.models.Ocupacion
import eu.selnodex.luxequus.models.Origen
import eu.selnodex.luxequus.models.Precio
import eu.selnodex.luxequus.models.Raza
import eu.selnodex.luxequus.models.Sexo
import eu.selnodex.luxequus.tools.App
import eu.selnodex.luxequus.tools.procesaNotificacion
import eu.selnodex.luxequus.tools.updateLocale

import java.util.Locale

import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson

import org.jetbrains.anko.accountManager
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.startActivity
import org.json.JSONArray

class SplashActivity: AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Hides the navigation and status bars so the splash fills the screen.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION + View.SYSTEM_UI_FLAG_FULLSCREEN
        val accountManager = accountManager
        // Buscamos si existe ya una cuenta local
        val accounts = accountManager.getAccountsByType("eu.selnodex.luxequus.account")
        // Everything below runs off the main thread; blockingGetAuthToken waits for the token, and
        // AccountManager does not allow that wait on the main thread.
        doAsync {
            if (accounts.isNotEmpty()) {
                //Obtenemos el token de la capa auth
                ApiRoute.token = accountManager.blockingGetAuthToken(accounts[0], "usuario", true)
                // A saved api_url takes precedence over the default, and the default is only
                // assigned when an account exists.
                App.apiUrl = App.appPref.getString("api_url", null) ?: "https://api.hipica.example/v1"
            }
            // ultimaActualizacion holds Unix seconds, or 0 if it was never saved.
            ApiClient().inicializacion(App.appPref.getInt("ultimaActualizacion", 0)) { correcto, version_actual, json ->
                if (json != null) {
                    // A non-null json skips the catalog loading and goes straight to the link
                    // check, with the welcome screen as the fallback.
                    comprobarEnlace(intent) { if (!it) { iniciaActivity<BienvenidaActivity>()} }
                }
                else {
                    // La API exige una versión más reciente de la App
                    if (version_actual.toInt() > "1".toInt()) {
                        // Reached when version_actual parsed as an integer is greater than 1, for
                        // example "2"; a non-numeric value makes toInt throw.
                        iniciaActivity<UpdateVersionActivity>()
                    } else {
                        // Dividing by 1000 turns milliseconds into the seconds that the next
                        // launch reads back for inicializacion.
                        App.appPrefEdit.putInt("ultimaActualizacion", (System.currentTimeMillis() / 1000).toInt())
                        App.appPrefEdit.apply()
                        // Capas
                        val capas = JSONArray(App.appPref.getString("capas", "[]")!!)
                        // Each list is read from its preference as a JSON string, and a missing
                        // key gives "[]", which yields an empty list. Every element is turned back
                        // into a string and mapped by Gson into the model class, replacing the
                        // previous static list.
                        Capa.todas = (0 until capas.length()).mapTo(ArrayList()) { Gson().fromJson(capas.getJSONObject(it).toString(), Capa::class.java) }
                        // Disciplinas
                        val disciplinas = JSONArray(App.appPref.getString("disciplinas", "[]")!!)
                        Disciplina.todas = (0 until disciplinas.length()).mapTo(ArrayList()) { Gson().fromJson(disciplinas.getJSONObject(it).toString(), Disciplina::class.java) }
                        // Ocupaciones
                        val ocupaciones = JSONArray(App.appPref.getString("ocupaciones", "[]")!!)
                        Ocupacion.todas = (0 until ocupaciones.length()).mapTo(ArrayList()) { Gson().fromJson(ocupaciones.getJSONObject(it).toString(), Ocupacion::class.java) }
                        // Origenes
                        val origenes = JSONArray(App.appPref.getString("origenes", "[]")!!)
                        Origen.todos = (0 until origenes.length()).mapTo(ArrayList()) { Gson().fromJson(origenes.getJSONObject(it).toString(), Origen::class.java) }
                        // Precios
                        val precios = JSONArray(App.appPref.getString("precios", "[]")!!)
                        Precio.todos = (0 until precios.length()).mapTo(ArrayList()) { Gson().fromJson(precios.getJSONObject(it).toString(), Precio::class.java) }
                        // Razas
                        val razas = JSONArray(App.appPref.getString("razas", "[]")!!)
                        Raza.todas = (0 until razas.length()).mapTo(ArrayList()) { Gson().fromJson(razas.getJSONObject(it).toString(), Raza::class.java) }
                        // Sexos
                        val sexos = JSONArray(App.appPref.getString("sexos", "[]")!!)
                        Sexo.todos = (0 until sexos.length()).mapTo(ArrayList()) { Gson().fromJson(sexos.getJSONObject(it).toString(), Sexo::class.java) }
                        // If correcto is true, the saved session is kept. If it is false, the
                        // local account is removed and the user is sent to the welcome screen.
                        if (correcto) {
                            // Activamos el aviso de notificaciones para este cliente
                            FirebaseMessaging.getInstance().setAutoInitEnabled(App.appPref.getBoolean("notificacionesActivadas", true))
                            val extras = intent.extras
                            // Si se abrió desde una notificación
                            if (extras != null && extras.getString("tipo", "") != "") {
                                val tipo = extras.getString("tipo", "")
                                val notificacionId = extras.getString("notificacion_id", "")
                                val chatId = extras.getString("chat_id", "")
                                val cuerpo = extras.getString("cuerpo", "")
                                // Procesamos la notificación
                                procesaNotificacion(tipo, notificacionId, chatId, cuerpo, true)
                            } else {
                                // Comprobamos si se abrió la App desde un enlace de compartir
                                comprobarEnlace(intent) {
                                    if (!it) {
                                        // The main screen is only opened when comprobarEnlace did
                                        // not already open an item screen.
                                        iniciaActivity<InicioActivity>()
                                    }
                                }
                            }
                        } else {
                            // Borramos la cuenta y vamos a login
                            if (accounts.isNotEmpty()) accountManager.removeAccountExplicitly(accounts[0])
                            // The link is still honoured after the account is removed, so a shared
                            // item opens without a session.
                            comprobarEnlace(intent) {
                                if (!it) {
                                    iniciaActivity<BienvenidaActivity>()
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Starts T with no extras. finishAffinity then closes this activity and the ones below it in
     * the task, so Back cannot return to the splash.
     */
    private inline fun <reified T: Activity> iniciaActivity() {
        startActivity<T>()
        finishAffinity()
    }

    /**
     * Passes data under the key param, plus desdeEnlace = true so the target can tell it was
     * opened from a shared link.
     */
    private inline fun <reified T: Activity> iniciaActivity(param: String, data: String) {
        startActivity<T>(param to data, "desdeEnlace" to true)
        finishAffinity()
    }

    /**
     * Calls completion(true) only after an item screen has been started, and completion(false) in
     * every other case, so the caller can choose its fallback. For example, the path /caballos/42
     * gives segments ["caballos", "42"]. The horse with id 42 is then fetched and
     * PerfilCaballoActivity is opened with it.
     */
    fun comprobarEnlace(intent: Intent, completion: (Boolean) -> Unit) {
        try {
            val appLinkIntent: Intent = intent
            // normalizeScheme lower-cases the scheme, so links that differ only in scheme case
            // resolve the same way.
            val appLinkData: Uri? = appLinkIntent.data?.normalizeScheme()
            val paths = appLinkData?.pathSegments
            // A launch without link data has no path segments and reports false.
            if (paths != null) {
                // A missing second segment or a non-numeric id throws here, and the catch below
                // turns that into false.
                val id = paths[1].toInt()
                when (paths[0]) {
                    "publicaciones" -> {
                        // Comprobamos si existe la publicación que se quiere mostrar
                        ApiClient().obtenerPublicacion(id) {
                            if (it != null) {
                                // The fetched item is passed on as its JSON string, not as an id,
                                // so the detail screen does not have to fetch it again.
                                iniciaActivity<PublicacionDetalleActivity>("publicacion", it.toJSON())
                                completion(true)
                            } else {
                                // When the item does not exist, the user sees a toast and
                                // completion(false) still lets the caller open its fallback
                                // screen.
                                Toast.makeText(this@SplashActivity, R.string.compartir_error_publicacion, Toast.LENGTH_LONG).show()
                                completion(false)
                            }
                        }
                    }
                    "caballos" -> {
                        // Comprobamos si existe el caballo que se quiere mostrar
                        ApiClient().obtenerCaballo(id) {
                            if (it != null) {
                                iniciaActivity<PerfilCaballoActivity>("caballo", it.toJSON())
                                completion(true)
                            } else {
                                Toast.makeText(this@SplashActivity, R.string.compartir_error_caballo, Toast.LENGTH_LONG).show()
                                completion(false)
                            }
                        }
                    }
                    "usuarios" -> {
                        // Comprobamos si existe el usuario que se quiere mostrar
                        ApiClient().obtenerUsuario(id) {
                            if (it != null) {
                                iniciaActivity<PerfilUsuarioActivity>("usuario", it.toJSON())
                                completion(true)
                            } else {
                                Toast.makeText(this@SplashActivity, R.string.compartir_error_usuario, Toast.LENGTH_LONG).show()
                                completion(false)
                            }
                        }
                    }
                    else -> completion(false)
                }
            } else {
                completion(false)
            }
        } catch (e: Exception) {
            // Any exception, including index and number-format errors, reports the link as not
            // handled.
            completion(false)
        }
    }

    override fun onResume() {
        super.onResume()
        // Registers this activity as the current one in the shared App state.
        App.activity = this
    }

    override fun attachBaseContext(newBase: Context) {
        val idiomaSeleccionado = App.appPref.getString("idioma", null)
        // If no language was saved, "es" is stored for later launches, but this launch uses the
        // device default locale.
        val locale: Locale = if (idiomaSeleccionado != null) Locale(idiomaSeleccionado) else { App.appPrefEdit.putString("idioma", "es").apply(); Locale.getDefault() }
        val updatedContext = updateLocale(newBase, locale)
        val configuration = Configuration(updatedContext.resources.configuration)
        configuration.setLocale(locale)
        // App.context receives a context with the chosen locale applied, and the activity's own
        // base context gets the updated context.
        App.context =  updatedContext.createConfigurationContext(configuration)
        super.attachBaseContext(updatedContext)
    }
}
