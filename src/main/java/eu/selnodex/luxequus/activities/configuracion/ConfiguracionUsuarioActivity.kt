/*
 * Builds the user settings screen, where each row either opens another screen with extras, toggles
 * push notifications, or opens a web page. Notification state lives in App.appPref under
 * "notificacionesActivadas" and "tokenNotificaciones"; it is read when the switch is set up and
 * rewritten whenever the switch changes. Sending data, deleting the account and logging out first
 * go through a muestraCapa confirmation, with an empty lambda for cancel. attachBaseContext
 * applies the stored language to this activity and to App.context, and onResume registers the
 * screen as App.activity.
 */
package eu.selnodex.luxequus.activities.configuracion

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.messaging.FirebaseMessaging
import eu.selnodex.luxequus.R
import eu.selnodex.luxequus.activities.IdiomaActivity
import eu.selnodex.luxequus.activities.bienvenida.BienvenidaActivity
import eu.selnodex.luxequus.activities.chat.ChatActivity
import eu.selnodex.luxequus.activities.historias.listado.ListadoHistoriasActivity
import eu.selnodex.luxequus.activities.usuario.CambiarClaveActivity
import eu.selnodex.luxequus.activities.usuario.FormularioUsuarioActivity
import eu.selnodex.luxequus.activities.usuario.UsuariosActivity
import eu.selnodex.luxequus.api.ApiClient
import eu.selnodex.luxequus.models.Chat
import eu.selnodex.luxequus.models.Usuario
import eu.selnodex.luxequus.tools.App
import eu.selnodex.luxequus.tools.muestraCapa
import eu.selnodex.luxequus.tools.updateLocale
import org.jetbrains.anko.startActivity
import java.io.IOException
import java.util.Locale

class ConfiguracionUsuarioActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_configuracion_usuario)

        window.setStatusBarColor(getColor(R.color.grisClaro))


        val activity = this@ConfiguracionUsuarioActivity

        findViewById<LinearLayout>(R.id.atras).setOnClickListener {

            activity.finish()
        }


        findViewById<TextView>(R.id.tituloPrincipal).text = getString(R.string.conf_usuario_titulo)



        findViewById<TextView>(R.id.confUsuarioEditarperfil).setOnClickListener {

            // The form receives the current user serialized to JSON and the mode value
            // "modificacion" under the "modificando" key.
            activity.startActivity<FormularioUsuarioActivity>(
                "usuario" to Usuario.actual.toJSON(),
                "modificando" to "modificacion"
            )
        }

        findViewById<TextView>(R.id.confUsuarioContraseña).setOnClickListener {

            activity.startActivity<CambiarClaveActivity>()
        }

        findViewById<TextView>(R.id.stories).setOnClickListener {

            activity.startActivity<ListadoHistoriasActivity>()
        }

        // The switch defaults to on when the preference has never been written, so a fresh install
        // shows notifications as enabled.
        findViewById<SwitchCompat>(R.id.cambiarNotificactiones).setChecked(App.appPref.getBoolean("notificacionesActivadas", true))
        findViewById<SwitchCompat>(R.id.cambiarNotificactiones).setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                App.appPrefEdit.putBoolean("notificacionesActivadas", true).commit()

                // Turning notifications on only re-enables Firebase auto-init; no token is stored
                // or sent to the API here.
                FirebaseMessaging.getInstance().setAutoInitEnabled(true)

            } else {
                App.appPrefEdit.putBoolean("notificacionesActivadas", false).commit()

                // The server subscription is removed using the stored token before that token is
                // blanked further down, and an empty string is sent when no token was stored.
                ApiClient().eliminaSuscripcionNotificaciones(App.appPref.getString("tokenNotificaciones", "") ?: "")

                FirebaseMessaging.getInstance().setAutoInitEnabled(false)

                // deleteInstanceId blocks on network I/O, so it runs on a separate thread, and an
                // IOException is only printed.
                Thread(Runnable {
                    try {
                        FirebaseInstanceId.getInstance().deleteInstanceId()

                    } catch (e: IOException) {

                        e.printStackTrace()
                    }
                }).start()

                // The stored token is cleared at once, without waiting for the background deletion
                // to finish.
                App.appPrefEdit.putString("tokenNotificaciones", "").commit()

            }
        }

        findViewById<TextView>(R.id.confIdioma).setOnClickListener {

            activity.startActivity<IdiomaActivity>()
        }

        findViewById<TextView>(R.id.confUsuarioPreguntaTusDudas).setOnClickListener {

            // Chat de soporte con el usuario 25; se reutiliza el chat existente si ya lo hay
            var chat = Chat(0, "LUXEQUUS", "25".toInt(), "", arrayListOf(), false, 0, false)

            // If several chats match, the last one in the list wins; if none match, the
            // placeholder chat with id 0 is sent.
            for (c in Usuario.actual.chats) {
                if (c.usuarioId == "25".toInt()) chat = c
            }

            activity.startActivity<ChatActivity>( "chat" to chat.toJSON() )




        }


        findViewById<TextView>(R.id.confUsuarioUsuariosbloqueados).setOnClickListener {

            // The current user's own id goes in the exclusion list, so that user is left out of
            // the blocked-users listing.
            activity.startActivity<UsuariosActivity>(
                "tipo" to "bloqueados",
                "usuariosExcluidosIds" to arrayListOf(Usuario.actual.id)
            )
        }

        findViewById<TextView>(R.id.confUsuarioPrivacidad).setOnClickListener {

            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.club-hipico.example/politica_privacidad")))
        }

        findViewById<TextView>(R.id.confUsuarioTerminos).setOnClickListener {

            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.club-hipico.example/politica_privacidad#aviso-legal")))
        }

        findViewById<TextView>(R.id.confUsuarioSobrenosotrostxt).setOnClickListener {

            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://club-hipico.example")))
        }




        // Enviar datos
        findViewById<TextView>(R.id.confUsuarioEnviardatos).setOnClickListener {

            // Only the confirm callback calls enviarDatos; cancelling runs the empty lambda and
            // does nothing.
            muestraCapa(
                R.string.enviar_datos_email_titulo,
                R.string.enviar_datos_email_cuerpo,
                R.string.cancelar,
                R.string.enviar_datos_email_positivo,
                {},
                { ApiClient().enviarDatos() }
            )
        }

        // Borrar cuenta
        findViewById<TextView>(R.id.confUsuarioBorrarcuenta).setOnClickListener {

            muestraCapa(
                R.string.borrar_cuenta_alert_titulo,
                R.string.borrar_cuenta_alert_cuerpo,
                R.string.cancelar,
                R.string.borrar_cuenta_alert_positivo,
                {},
                {
                    // borrarCuenta is not awaited. The welcome screen starts, and finishAffinity
                    // closes every activity of this task, so Back cannot return to signed-in
                    // screens.
                    ApiClient().borrarCuenta()
                    activity.startActivity<BienvenidaActivity>()
                    activity.finishAffinity()
                }
            )
        }

        // Cerrar sesion

        findViewById<TextView>(R.id.confUsuarioCerrarsesion).setOnClickListener {

            muestraCapa(
                R.string.cerrarsesion_alert_title,
                R.string.cerrarsesion_alert_cuerpo,
                R.string.cancelar,
                R.string.conf_usuario_cerrarsesion,
                {},
                {
                    // This follows the same sequence as account deletion but calls cerrarSesion.
                    ApiClient().cerrarSesion()
                    activity.startActivity<BienvenidaActivity>()
                    activity.finishAffinity()
                }
            )


        }




    }

    override fun onResume() {
        super.onResume()

        // Each time the screen returns to the foreground it sets itself as App.activity, so code
        // reading that field gets this screen.
        App.activity = this
    }

    override fun attachBaseContext(newBase: Context) {
        // A stored language code wins. With none stored, "es" is saved for later launches, but
        // this launch uses Locale.getDefault().
        val lang = App.appPref.getString("idioma", null)
        var locale: Locale? = null
        if (lang != null) locale = Locale(lang)
        else {
            App.appPrefEdit.putString("idioma", "es").apply()
            locale = Locale.getDefault()
        }
        val updatedContext = updateLocale(newBase, locale!!)
        val updatedConfig = Configuration(updatedContext.resources.configuration)
        updatedConfig.setLocale(locale)
        // App.context gets a context with the same locale, so code using it outside this activity
        // resolves resources in the chosen language.
        App.context = updatedContext.createConfigurationContext(updatedConfig)
        // super receives updatedContext, so this activity's own resources use the chosen locale.
        super.attachBaseContext(updatedContext)
    }
}
