/*
 * Lets the user change their password through a form with three fields. Every text change in any
 * field runs comprobarEstadoGuardar, which shows either the active or the disabled save view and
 * sets claveValida. Tapping the active save view, when no request is pending, hides the keyboard,
 * starts the loader and sends the three values through ApiClient().actualizaClave. Its callback
 * stops the loader, rechecks the form and clears enviando, then closes the screen on a null
 * response or shows the errors.
 */
package eu.selnodex.luxequus.activities.usuario

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.doOnTextChanged
import eu.selnodex.luxequus.R
import eu.selnodex.luxequus.api.ApiClient
import eu.selnodex.luxequus.tools.App
import eu.selnodex.luxequus.tools.detenerAnimacionCargador
import eu.selnodex.luxequus.tools.iniciarAnimacionCargador
import eu.selnodex.luxequus.tools.mostrarErrores
import eu.selnodex.luxequus.tools.ocultarTeclado

class CambiarClaveActivity : AppCompatActivity() {

    // flags
    private var enviando = false
    /**
     * The initial value does not last: the call in onCreate recomputes it before the save listener
     * is installed.
     */
    private var claveValida = true

    // definir un procedimiento que pueda ser usado varias veces por los listeners
    private val textObservador = {
        _: CharSequence?, _: Int, _: Int, _: Int -> comprobarEstadoGuardar()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cambiar_clave)
        window.statusBarColor = getColor(R.color.grisClaro)

        // establecer el titulo dinamicamente
        findViewById<TextView>(R.id.tituloPrincipal).text = getString(R.string.conf_usuario_cambiarcontrase_a)

        // establecer los listeners de todos los campos del formulario
        findViewById<EditText>(R.id.cambiarclaveInputContraseñaActual).doOnTextChanged(textObservador)
        findViewById<EditText>(R.id.cambiarclaveInputNuevacontraseña).doOnTextChanged(textObservador)
        findViewById<EditText>(R.id.cambiarclaveInputConfirmacontraseña).doOnTextChanged(textObservador)

        // Runs once so an empty form starts with the disabled save view visible, because
        // doOnTextChanged only reacts to later edits.
        comprobarEstadoGuardar()

        // envio del formulario
        findViewById<TextView>(R.id.cambiarClaveGuardar).setOnClickListener {
            // enviando blocks a second request while one is still pending. claveValida only means
            // all three fields are non-empty; no check here compares the new password with its
            // confirmation.
            if (claveValida && !enviando) {
                ocultarTeclado()
                enviando = true
                iniciarAnimacionCargador(findViewById(R.id.cargador), findViewById(R.id.cambiarClaveGuardar))
                findViewById<TextView>(R.id.errorGenerico).text = ""
                ApiClient().actualizaClave(findViewById<EditText>(R.id.cambiarclaveInputContraseñaActual).text.toString(),
                        findViewById<EditText>(R.id.cambiarclaveInputNuevacontraseña).text.toString(),
                        findViewById<EditText>(R.id.cambiarclaveInputConfirmacontraseña).text.toString()) { respuestaApi ->
                    detenerAnimacionCargador(findViewById(R.id.cargador), findViewById(R.id.cambiarClaveGuardar))
                    // Re-applies the save views after the loader stops, so the visible view
                    // matches the current field contents.
                    comprobarEstadoGuardar()
                    enviando = false
                    // A null response counts as success; any other value is handed to
                    // mostrarErrores.
                    if (respuestaApi == null) {  // el envio del formulario no ha generado ningun error
                        finish()
                    } else {
                        mostrarErrores(respuestaApi)
                    }
                }
            }
        }
        // atras
        findViewById<LinearLayout>(R.id.atras).setOnClickListener { finish() }
    }


    // al volver a mostrar la Activity
    override fun onResume() {
        super.onResume()
        // hacer globalmente accesible esta Activity
        App.activity = this
    }


    /**
     * For example, if the current and new passwords are filled but the confirmation is empty, the
     * save view is hidden, the disabled view is shown and claveValida becomes false, so taps are
     * ignored.
     */
    private fun comprobarEstadoGuardar() {
        // todos los campos tienen que tener contenido
        if (findViewById<EditText>(R.id.cambiarclaveInputContraseñaActual).text.isNotEmpty() &&
            findViewById<EditText>(R.id.cambiarclaveInputNuevacontraseña).text.isNotEmpty() &&
            findViewById<EditText>(R.id.cambiarclaveInputConfirmacontraseña).text.isNotEmpty()) {
            findViewById<TextView>(R.id.cambiarClaveGuardar).visibility = View.VISIBLE
            findViewById<TextView>(R.id.cambiarClaveGuardarDesactivado).visibility = View.GONE
            claveValida = true
        } else {
            findViewById<TextView>(R.id.cambiarClaveGuardar).visibility = View.GONE
            findViewById<TextView>(R.id.cambiarClaveGuardarDesactivado).visibility = View.VISIBLE
            claveValida = false
        }
    }
}
