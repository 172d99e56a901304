/*
 * Shows a user profile: the user JSON from the "usuario" extra sets the @ title and is passed
 * unchanged to PerfilUsuarioFragment, which fills the body. When Usuario.actual has a nonzero id,
 * a header icon is added: settings on the viewer's own profile and a user menu on anyone else's.
 * Back either finishes, or, when the screen was opened with "desdeEnlace", starts InicioActivity
 * in a fresh task.
 */
package eu.selnodex.luxequus.activities.usuario

import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.google.gson.Gson
import eu.selnodex.luxequus.R
import eu.selnodex.luxequus.activities.InicioActivity
import eu.selnodex.luxequus.activities.configuracion.ConfiguracionUsuarioActivity
import eu.selnodex.luxequus.fragments.PerfilUsuarioFragment
import eu.selnodex.luxequus.models.Usuario
import eu.selnodex.luxequus.tools.App
import eu.selnodex.luxequus.tools.menuUsuario
import org.jetbrains.anko.intentFor
import org.jetbrains.anko.startActivity

class PerfilUsuarioActivity : AppCompatActivity() {

    private var desdeEnlace = false

    /**
     * The fragment is created with the activity and added in onCreate; after recreation a new one
     * is added, as no fragment is restored.
     */
    private val fragmentPerfil: Fragment = PerfilUsuarioFragment()

    private val fragmentManager:FragmentManager = supportFragmentManager

    override fun onCreate(savedInstanceState: Bundle?) {
        // The fragment is added below each time, so it is not restored from saved state.
        super.onCreate(null)

        setContentView(R.layout.activity_perfil_usuario)

        window.statusBarColor = getColor(R.color.grisClaro)

        findViewById<LinearLayout>(R.id.atras).setOnClickListener { atras() }

        // The screen must be started with extras, or the !! throws.
        val extras = intent.extras!!

        val usuarioJSONStr = extras.getString("usuario", "{}")

        val usuario = Gson().fromJson(usuarioJSONStr, Usuario::class.java)

        findViewById<TextView>(R.id.tituloPrincipal).text = "@" + usuario.usuario

        val parametros = Bundle()
        // The fragment gets the raw extra, so a missing key hands it null rather than the "{}"
        // default used above.
        parametros.putString("usuario", extras.getString("usuario"))

        desdeEnlace = extras.getBoolean("desdeEnlace")

        val icoPerfil = TextView(this)

        // Both branches add the same fragment; only the header icon depends on Usuario.actual
        // having a nonzero id.
        if(Usuario.actual.id != 0) {
            icoPerfil.visibility = View.VISIBLE
            fragmentPerfil.arguments = parametros
            fragmentManager
                .beginTransaction()
                .add(R.id.fragmentPerfil, fragmentPerfil)
                .show(fragmentPerfil)
                .commit()

            icoPerfil.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.fuente_extragrande))
            icoPerfil.typeface = ResourcesCompat.getFont(this, R.font.iconos)

            // Matching ids mean the viewer is looking at their own profile, which links to
            // settings.
            if(usuario.id == Usuario.actual.id) {
                icoPerfil.text = getString(R.string.icono_configuracion)
                icoPerfil.setOnClickListener {
                    startActivity<ConfiguracionUsuarioActivity>()
                }
            } else {
                icoPerfil.text = getString(R.string.icono_mas)
                // The menu is built once for this user and reused on every tap.
                val menuUsuario = menuUsuario(icoPerfil, usuario)
                icoPerfil.setOnClickListener { menuUsuario.show() }
            }
            findViewById<LinearLayout>(R.id.accionesCabecera).addView(icoPerfil)

        } else {
            // In this branch the icon is never added to the header.
            icoPerfil.visibility = View.GONE
            fragmentPerfil.arguments = parametros
            fragmentManager
                    .beginTransaction()
                    .add(R.id.fragmentPerfil, fragmentPerfil)
                    .show(fragmentPerfil)
                    .commit()
        }

    }

    override fun onBackPressed() = atras()

    private fun atras() {
        // FLAG_ACTIVITY_CLEAR_TASK together with FLAG_ACTIVITY_NEW_TASK removes every activity in
        // the task, this one included, and leaves InicioActivity as the task's root.
        if(desdeEnlace) {
            val intent = intentFor<InicioActivity>()
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        } else {
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // Records this screen as the app's current activity each time it comes to the front.
        App.activity = this
    }
}
