/*
 * Asks the server to send a new password for the user typed in inputUsuario. A text watcher marks
 * the input valid when it is not empty, and actualizaBotonEnviar shows either the enabled or the
 * disabled send button. Tapping send calls ApiClient.recuperarClave while the loader animation
 * runs. On success a toast is shown and the screen closes; on failure the errors are shown and the
 * form stays usable.
 */
package eu.selnodex.luxequus.activities.usuario

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import eu.selnodex.luxequus.R
import eu.selnodex.luxequus.api.ApiClient
import eu.selnodex.luxequus.tools.App
import eu.selnodex.luxequus.tools.Toaster
import eu.selnodex.luxequus.tools.detenerAnimacionCargador
import eu.selnodex.luxequus.tools.iniciarAnimacionCargador
import eu.selnodex.luxequus.tools.mostrarErrores
import eu.selnodex.luxequus.tools.ocultarTeclado

class RecuperarClaveActivity : AppCompatActivity() {

    /**
     * True from the send tap until the API callback runs; it blocks a second request and leaving
     * the screen.
     */
    var enviando = false

    /**
     * Set only by the text watcher, so it stays false until the field has been edited.
     */
    var usuarioValido = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_recuperar_clave)

        window.statusBarColor = getColor(R.color.grisClaro)

        findViewById<LinearLayout>(R.id.atras).setOnClickListener { atras() }

        findViewById<EditText>(R.id.inputUsuario).addTextChangedListener(object: TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                val usuario = s.toString()

                // Only emptiness is checked, so a single space counts as valid.
                usuarioValido = true

                if(usuario.isEmpty()) {
                    findViewById<EditText>(R.id.inputUsuario).error = getString(R.string.usuario_email_vacio)
                    usuarioValido = false
                }

                actualizaBotonEnviar()

            }

            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        })

        findViewById<TextView>(R.id.botonEnviar).setOnClickListener {
            // Rechecks validity before starting a request, which also refreshes which button is
            // visible.
            if(actualizaBotonEnviar() && !enviando) {
                enviando = true
                ocultarTeclado()
                iniciarAnimacionCargador(findViewById(R.id.cargador), findViewById(R.id.botonEnviar))
                ApiClient().recuperarClave(findViewById<EditText>(R.id.inputUsuario).text.toString()) { error ->
                    enviando = false
                    detenerAnimacionCargador(findViewById(R.id.cargador), findViewById(R.id.botonEnviar))
                    // A null error means the request succeeded.
                    if(error == null) {
                        Toaster.longToast(getString(R.string.nueva_clave_enviada), 8000)
                        finish()
                    } else {
                        mostrarErrores(error)
                    }
                }
            }
        }
    }

    override fun onBackPressed() = atras()

    override fun onResume() {
        super.onResume()
        App.activity = this
    }


    /**
     * Afterwards exactly one of the two buttons is visible; the return value tells the send
     * listener whether sending is allowed.
     */
    fun actualizaBotonEnviar():Boolean {

        var isActivo = false

        if(usuarioValido) {
            findViewById<TextView>(R.id.botonEnviarDesactivado).visibility = View.GONE
            findViewById<TextView>(R.id.botonEnviar).visibility = View.VISIBLE
            isActivo = true
        } else {
            findViewById<TextView>(R.id.botonEnviarDesactivado).visibility = View.VISIBLE
            findViewById<TextView>(R.id.botonEnviar).visibility = View.GONE
        }

        return isActivo
    }

    /**
     * Both back and the header arrow are ignored while a request is in flight.
     */
    private fun atras() {
        if(!enviando) {
            finish()
        }
    }

}
