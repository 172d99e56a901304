/*
 * Runs a sign-up screen in which three text watchers and a privacy checkbox each set a validity
 * flag and then call actualizaBotonEnviar, which shows either the disabled or the enabled send
 * button. Tapping the enabled button sets enviando, shows the loader and passes the username,
 * email and password to ApiClient().registrarse. Its callback clears enviando and stops the
 * loader. A null result leads on to FormularioUsuarioActivity, and any other result is handed to
 * mostrarErrores. While enviando is true, back navigation and repeated taps are ignored.
 */
package eu.selnodex.luxequus.activities.usuario

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatCheckBox

import eu.selnodex.luxequus.R
import eu.selnodex.luxequus.activities.AppCompatEditTextActivity
import eu.selnodex.luxequus.api.ApiClient
import eu.selnodex.luxequus.models.Usuario
import eu.selnodex.luxequus.tools.App
import eu.selnodex.luxequus.tools.detenerAnimacionCargador
import eu.selnodex.luxequus.tools.iniciarAnimacionCargador
import eu.selnodex.luxequus.tools.mostrarErrores
import eu.selnodex.luxequus.tools.ocultarTeclado

import org.jetbrains.anko.startActivity
import org.jetbrains.anko.sdk27.coroutines.onCheckedChange

class RegistrarseActivity: AppCompatEditTextActivity() {

    /**
     * This accepts one or more alphanumerics, then optionally a single '_' or '-', then one
     * or more alphanumerics. That means a name needs at least two characters: "a" is rejected,
     * while "ab" and "a_b" pass.
     */
    private val patronUsuario = Regex("^[a-zA-Z0-9]+[_-]?[a-zA-Z0-9]+\$")
    private val patronEmail = Regex("^\\w+([\\.\\+\\-]\\w+)*@\\w+([\\.-]\\w+)*(\\.\\w{2,})+\$")
    /**
     * All four flags start false and change only from their own listener, so a field the user
     * never edits keeps the send button disabled.
     */
    private var usuarioValido = false
    private var emailValido = false
    private var claveValida = false
    private var checkBoxAceptado = false

    /**
     * This is true from the moment a request is sent until its callback runs, and it blocks both a
     * second send and leaving the screen.
     */
    internal var enviando = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_registrarse)

        window.statusBarColor = getColor(R.color.grisClaro)

        findViewById<LinearLayout>(R.id.atras).setOnClickListener {
            atras()
        }

        findViewById<EditText>(R.id.inputUsuario).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {}
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                val texto = text.toString()

                // The flag is set to true first and then cleared by either failing check, so each
                // keystroke re-evaluates it from scratch; empty text and a pattern mismatch show
                // the same error.
                usuarioValido = true

                if (texto.isEmpty()) {
                    findViewById<EditText>(R.id.inputUsuario).error = getString(R.string.usuario_no_valido)
                    usuarioValido = false
                }
                else if (!texto.matches(patronUsuario)) {
                    findViewById<EditText>(R.id.inputUsuario).error = getString(R.string.usuario_no_valido)
                    usuarioValido = false
                }

                actualizaBotonEnviar()
            }
        })

        findViewById<EditText>(R.id.inputEmail).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {}
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                val texto = text.toString()

                emailValido = true

                if (texto.isEmpty()) {
                    findViewById<EditText>(R.id.inputEmail).error = getString(R.string.email_vacio)
                    emailValido = false
                }
                else if (!texto.matches(patronEmail)) {
                    findViewById<EditText>(R.id.inputEmail).error = getString(R.string.email_no_valido)
                    emailValido = false
                }

                actualizaBotonEnviar()
            }
        })

        findViewById<EditText>(R.id.inputClave).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {}
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                val texto = text.toString()

                // The only check on the password is that it is not empty, so a one-character
                // password enables sending.
                claveValida = true

                if (texto.isEmpty()) {
                    findViewById<EditText>(R.id.inputClave).error = getString(R.string.clave_vacia)
                    claveValida = false
                }

                actualizaBotonEnviar()
            }
        })

        // Unchecked events return early, so once the box is ticked checkBoxAceptado never goes
        // back to false.
        findViewById<AppCompatCheckBox>(R.id.cbPrivacidad).onCheckedChange { _, isChecked ->
            if (!isChecked) return@onCheckedChange

            checkBoxAceptado = true

            // Una vez aceptada la privacidad, la casilla queda bloqueada
            findViewById<AppCompatCheckBox>(R.id.cbPrivacidad).isEnabled = false

            actualizaBotonEnviar()
        }

        findViewById<TextView>(R.id.tvUrlPrivacidad).setOnClickListener {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.privacy-site.example/politica_privacidad")))
        }

        findViewById<TextView>(R.id.botonEnviar).setOnClickListener {
            // The button state is recomputed before use, so a send only goes ahead if all four
            // flags hold at tap time and no request is pending.
            if (!actualizaBotonEnviar() || enviando) return@setOnClickListener

            enviando = true

            ocultarTeclado()

            iniciarAnimacionCargador(findViewById(R.id.cargador), findViewById(R.id.botonEnviar))

            // The error labels are cleared before the request so that messages from an earlier
            // attempt do not remain when the new result arrives.
            findViewById<TextView>(R.id.errorClave).text = ""
            findViewById<TextView>(R.id.errorEmail).text = ""
            findViewById<TextView>(R.id.errorUsuario).text = ""

            // The password is left out of this object and is passed straight to the call, so
            // usuario.toJSON() carries only the username and email.
            val usuario = Usuario()
            usuario.usuario = findViewById<EditText>(R.id.inputUsuario).text.toString()
            usuario.email = findViewById<EditText>(R.id.inputEmail).text.toString()

            ApiClient().registrarse(
                    usuario.usuario,
                    findViewById<EditText>(R.id.inputEmail).text.toString(),
                    findViewById<EditText>(R.id.inputClave).text.toString()
            ) {
                // The flag and the loader are reset before the result is checked, so the form can
                // be used again after a failed attempt.
                enviando = false

                detenerAnimacionCargador(findViewById(R.id.cargador), findViewById(R.id.botonEnviar))

                // Only a null result counts as success here; any non-null value is treated as
                // errors to display.
                if (it == null) {
                    startActivity<FormularioUsuarioActivity>("usuario" to usuario.toJSON(), "modificando" to "registro")
                    // finishAffinity closes this screen and the activities below it in the task,
                    // so back navigation from the next form cannot return to sign-up.
                    finishAffinity()
                }
                else{
                    mostrarErrores(it)
                }
            }
        }
    }

    /**
     * This is shared by the on-screen back control and the system back button, and it does nothing
     * while a request is pending.
     */
    private fun atras(){
        if (!enviando) {
            finish()
        }
    }

    override fun onBackPressed() {
        atras()
    }

    override fun onResume() {
        super.onResume()

        // The activity is stored as App.activity every time it comes to the foreground, not only
        // when it is first created.
        App.activity = this
    }

    /**
     * The returned value matches the button that ends up visible, which is what lets the send
     * handler reuse this method as its validity check.
     */
    private fun actualizaBotonEnviar(): Boolean{
        return if (usuarioValido && emailValido && claveValida && checkBoxAceptado) {
            findViewById<TextView>(R.id.botonEnviarDesactivado).visibility = TextView.GONE
            findViewById<TextView>(R.id.botonEnviar).visibility = TextView.VISIBLE
            true
        }
        else {
            findViewById<TextView>(R.id.botonEnviarDesactivado).visibility = TextView.VISIBLE
            findViewById<TextView>(R.id.botonEnviar).visibility = TextView.GONE
            false
        }
    }
}
