package eu.selnodex.luxequus.activities.usuario

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import eu.selnodex.luxequus.R
import eu.selnodex.luxequus.activities.AppCompatEditTextActivity
import eu.selnodex.luxequus.activities.InicioActivity
import eu.selnodex.luxequus.api.ApiClient
import eu.selnodex.luxequus.tools.App
import eu.selnodex.luxequus.tools.detenerAnimacionCargador
import eu.selnodex.luxequus.tools.iniciarAnimacionCargador
import eu.selnodex.luxequus.tools.mostrarErrores
import eu.selnodex.luxequus.tools.ocultarTeclado
import org.jetbrains.anko.startActivity

/**
 * Login screen; both fields must be non-empty before the send button appears.
 */
class IniciarSesionActivity : AppCompatEditTextActivity() {

    // varios
    var usuarioValido = false
    /**
     * Both flags start false and only change once a watcher fires, so the send button stays
     * disabled until each field has been edited.
     */
    var claveValida = false
    var enviando = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_iniciar_sesion)
        window.statusBarColor = getColor(R.color.grisClaro)

        // registrar pulsacion del boton "Atras"
        findViewById<LinearLayout>(R.id.atras).setOnClickListener { atras() }
        // click en el enlace para recuperar la clave
        findViewById<TextView>(R.id.claveOlvidada).setOnClickListener { startActivity<RecuperarClaveActivity>() }
        // comprobar la validez del campo "Usuario"
        findViewById<EditText>(R.id.inputUsuario).run {
            addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {}
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                // An empty field gets an inline error on the EditText; non-empty text clears the
                // flag failure but does not clear the shown error here.
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    val input: String = s.toString()
                    usuarioValido = true
                    if (input.isEmpty()) {
                        findViewById<EditText>(R.id.inputUsuario).error = getString(R.string.usuario_email_vacio)
                        usuarioValido = false
                    }
                    actualizaBotonEnviar()
                }
            })
        }
        // comprobar la validez del campo "Clave"
        findViewById<EditText>(R.id.inputClave).run {
            addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {}
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    val input: String = s.toString()
                    claveValida = true
                    if (input.isEmpty()) {
                        findViewById<EditText>(R.id.inputClave).error = getString(R.string.clave_vacia)
                        claveValida = false
                    }
                    actualizaBotonEnviar()
                }
            })
        }
        // click en el boton "Entrar"
        findViewById<TextView>(R.id.botonEnviar).setOnClickListener {
            // actualizaBotonEnviar is re-run as the guard, so a click is ignored unless both flags
            // are true and no request is pending.
            if (actualizaBotonEnviar() && !enviando) {
                enviando = true
                ocultarTeclado()
                iniciarAnimacionCargador(findViewById(R.id.cargador), findViewById(R.id.botonEnviar))
                findViewById<TextView>(R.id.errorGenerico).text = ""
                // si el email es el de la cuenta de demo carga la URL de la API de pruebas
                var email = findViewById<EditText>(R.id.inputUsuario).text.toString()
                // This exact address switches the API base URL before the request is built, so the
                // login itself goes to the test endpoint.
                if (email == "demo@demo-cuenta.example") {
                    App.apiUrl = "https://api-test.app-host.example/v1"
                }
                // The callback always clears enviando and stops the loader before deciding on
                // success or failure.
                ApiClient().iniciarSesion(email, findViewById<EditText>(R.id.inputClave).text.toString()) { respuestaApi ->
                    enviando = false
                    detenerAnimacionCargador(findViewById(R.id.cargador), findViewById(R.id.botonEnviar))
                    if (respuestaApi == null) {  // el envio del formulario no ha generado ningun error
                        // ir a la actividad de inicio
                        startActivity<InicioActivity>()
                        // finishAffinity removes this screen and those below it so back from
                        // InicioActivity does not return to the login flow.
                        finishAffinity()
                    } else {
                        // restaurar la URL de la API
                        App.apiUrl = "https://api.app-host.example/v1"
                        mostrarErrores(respuestaApi)
                    }
                }
            }
        }
    }


    // al pulsar el boton "atras" del terminal
    override fun onBackPressed() {
        // Routes the device back button through atras so it is ignored while a login is in flight.
        atras()
    }


    // al volver a mostrar la Activity
    override fun onResume() {
        super.onResume()
        // hacer globalmente accesible esta Activity
        App.activity = this
    }


    /**
     * Syncs the enabled and disabled buttons to both flags and returns whether sending is allowed.
     */
    private fun actualizaBotonEnviar() : Boolean {
        if (usuarioValido && claveValida) {
            findViewById<TextView>(R.id.botonEnviarDesactivado).visibility = View.GONE
            findViewById<TextView>(R.id.botonEnviar).visibility = View.VISIBLE
            return true
        }
        findViewById<TextView>(R.id.botonEnviarDesactivado).visibility = View.VISIBLE
        findViewById<TextView>(R.id.botonEnviar).visibility = View.GONE
        return false
    }


    // registrar la pulsación en el boton "Atras"
    private fun atras() {
        // evita hacer algo si se está tratando de enviar el formulario
        if (!enviando) {
            // Closing is skipped while enviando is true, so the pending callback still has its
            // views.
            finish()
        }
    }
}
