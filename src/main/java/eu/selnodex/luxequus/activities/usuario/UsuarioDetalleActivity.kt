/*
 * Shows one user's profile, received as a Gson JSON string in the "usuario" extra, and lets the
 * viewer open that user's web, phone, Instagram and Telegram contacts. The user is parsed before
 * the data-binding layout is set, and the layout is set before any findViewById lookup. Follow
 * taps call ApiClient, flip the local follow flag, and update the shared Usuario.seguidos and
 * Usuario.dejadosDeSeguir sets. On leaving, atras compares the flag with its starting value and
 * returns the updated user as JSON only when it changed.
 */
package eu.selnodex.luxequus.activities.usuario

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.google.gson.Gson
import eu.selnodex.luxequus.R
import eu.selnodex.luxequus.api.ApiClient
import eu.selnodex.luxequus.databinding.ActivityUsuarioDetailBinding
import eu.selnodex.luxequus.models.Ocupacion
import eu.selnodex.luxequus.models.Usuario
import eu.selnodex.luxequus.tools.App
import eu.selnodex.luxequus.tools.GlideApp
import eu.selnodex.luxequus.tools.muestraCapaAnonimo

class UsuarioDetalleActivity : AppCompatActivity() {

    private lateinit var binding: ActivityUsuarioDetailBinding

    private lateinit var usuario: Usuario
    /**
     * Follow state when the screen opened; atras compares the current state against it to decide
     * whether to send a result.
     */
    private var usuarioEraSeguido = false

    /**
     * Request code passed with the CALL_PHONE permission request.
     */
    private var REQUEST_PHONE_CALL: Int = 0


    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.statusBarColor = getColor(R.color.grisClaro)

        binding = ActivityUsuarioDetailBinding.inflate(layoutInflater)
        binding.lifecycleOwner = this

        // Obtener el usuario a mostrar
        intent.extras!!.let {
            // Extras must exist or the !! throws; a missing "usuario" key is parsed as "{}".
            val strUsuario = it.getString("usuario", "{}")
            usuario = Gson().fromJson(strUsuario, Usuario::class.java)
            usuarioEraSeguido = usuario.seguido
        }

        binding.usuario = usuario
        // Must run before the findViewById calls below, which search this layout.
        setContentView(binding.root)

        findViewById<TextView>(R.id.tituloPrincipal).text = usuario.nombre
        findViewById<LinearLayout>(R.id.atras).setOnClickListener {
            atras()
        }

        GlideApp.with(binding.root)
            .load(usuario.avatar)
            .into(binding.ivPerfil)

        cargarOcupaciones()
        configurarBotonSeguir()

        findViewById<AppCompatTextView>(R.id.usuarioVerificado).text = getString(R.string.detalle_usuario_verificado_cuerpo, usuario.nombre)
        findViewById<AppCompatTextView>(R.id.tvUsuario).text = "@${usuario.usuario}"
    }

    override fun onResume() {
        super.onResume()
        // onPhoneClicked uses App.activity to request the permission, so it is refreshed each time
        // this screen resumes.
        App.activity = this
    }

    fun onWebClicked(view: View) {
        try {
            var url = usuario.web
            val prefix = if (url.startsWith("http://")) "" else "http://"
            if (!(url.startsWith("http://")) && !(url.startsWith("https://"))) {
                url = "$prefix$url"
            }
            // Any exception from parsing or launching the web intent is caught and ignored, so the
            // tap does nothing.
            startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse(url))
            )
        } catch (ex: Exception) {
        }
    }

    @SuppressLint("MissingPermission")
    fun onPhoneClicked(view: View) {
        val intent = Intent(Intent.ACTION_CALL, Uri.parse("tel: " + usuario.telefono))

        // Without the permission, the call is not started here; it only starts from a later tap
        // after the permission is granted.
        if (ContextCompat.checkSelfPermission(App.context, android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(App.activity, arrayOf(android.Manifest.permission.CALL_PHONE), REQUEST_PHONE_CALL)
        } else {
            startActivity(intent)
        }
    }


    fun onInstragramClicked(view: View) {

        try {
            // "@ana" becomes "ana"; if no Instagram-app intent is built, the profile opens through
            // a plain web URL.
            val userName = usuario.instagram.replace("@","")
            val packageManager = App.context.packageManager
            val intent = newInstagramProfileIntent(packageManager,userName)
            if (intent == null) {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("http://instagram.com/" + userName)));
            }else {
                startActivity(intent)
            }
        }catch (ex: java.lang.Exception) {

        }

    }

    /**
     * getPackageInfo throws when the package is not installed; that exception is caught and leads
     * to the null return.
     */
    private fun newInstagramProfileIntent(pm: PackageManager, username: String): Intent? {
        val instagramUri = Uri.parse("http://instagram.com/_u/$username")
        var intent = Intent(Intent.ACTION_VIEW, instagramUri)
        try {
            val info = pm.getPackageInfo("com.instagram.android", 0)
            if (info != null) {
                intent.setPackage("com.instagram.android")
                intent.data = instagramUri
                return intent
            }
        } catch (ex: Exception) {

        }
        return null
    }

    fun onTelegramClicked(view: View) {
        // The Telegram link is built from the telegram field, with "@" removed.
        val userName = usuario.telegram.replace("@","")
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://telegram.me/" + userName)));

    }

    /**
     * The button is hidden when the shown user's id equals Usuario.actual.id, so nobody sees a
     * button to follow themselves.
     */
    private fun configurarBotonSeguir() {

        //Dejar de seguir/Seguir
        findViewById<TextView>(R.id.tvSeguir).visibility = if (usuario.id == Usuario.actual.id) View.GONE else View.VISIBLE
        findViewById<TextView>(R.id.tvSeguir).text =
            if (usuario.seguido) getString(R.string.perfil_dejar_de_seguir) else getString(R.string.perfil_seguir)

        // When Usuario.actual.id is 0, a tap calls muestraCapaAnonimo instead of following.
        if (Usuario.actual.id != 0) {
            findViewById<TextView>(R.id.tvSeguir).setOnClickListener {
                ApiClient().seguir("usuario", usuario.id)
                // The local flag flips right after the request is issued, without using any result
                // from seguir.
                usuario.seguido = !usuario.seguido

                if (usuario.seguido) {
                    // Each tap moves the id from one shared set to the other, so after any tap it
                    // sits in exactly one of them.
                    usuario.seguidoresCont++
                    Usuario.seguidos.add(usuario.id)
                    Usuario.dejadosDeSeguir.remove(usuario.id)
                } else {
                    // A single tap on a followed user lowers the count by one; with 10 followers
                    // it shows 9.
                    usuario.seguidoresCont--
                    Usuario.dejadosDeSeguir.add(usuario.id)
                    Usuario.seguidos.remove(usuario.id)
                }

                findViewById<TextView>(R.id.tvSeguir).text =
                    if (usuario.seguido) getString(R.string.perfil_dejar_de_seguir) else getString(R.string.perfil_seguir)
            }
        } else {
            findViewById<TextView>(R.id.tvSeguir).setOnClickListener {
                muestraCapaAnonimo()
            }
        }
    }

    private fun cargarOcupaciones() {
        // Occupations appear in the order of Ocupacion.todas, with names taken from that list;
        // user occupations whose id is not in it are skipped.
        for (o in Ocupacion.todas) {
            val ocupacion = usuario.ocupaciones.firstOrNull { it.id == o.id }
            if (ocupacion != null) {
                val tv = TextView(this)
                tv.setTextAppearance(this@UsuarioDetalleActivity, R.style.textoEnfasis)
                tv.text = o.nombre
                findViewById<LinearLayoutCompat>(R.id.llOcupaciones).addView(tv)
            }
        }
    }

    private fun atras() {
        // Following and then unfollowing brings the flag back to its start, so no result is set
        // and the caller receives the default RESULT_CANCELED.
        if (usuarioEraSeguido != usuario.seguido) {
            val returnIntent = Intent()

            val str = Gson().toJson(usuario)
            returnIntent.putExtra("usuario", str)

            setResult(RESULT_OK, returnIntent)
        }
        finish()
    }

    /**
     * System back goes through atras, so it returns the same result as the on-screen back button.
     */
    override fun onBackPressed() {
        atras()
    }
}
