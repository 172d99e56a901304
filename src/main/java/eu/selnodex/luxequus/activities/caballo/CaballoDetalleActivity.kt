/*
 * Shows a horse's detail screen, built from a Caballo passed as JSON in the "caballo" intent
 * extra: it fills the data-bound layout, the avatar, a sorted discipline list and a link to the
 * origins screen. The follow button flips the horse's follow state locally, calls ApiClient and
 * updates Usuario's followed and unfollowed id lists. caballoEraSeguido keeps the state at entry,
 * so leaving through the back arrow or system back returns the changed horse only when the follow
 * state differs. attachBaseContext runs before onCreate and sets the screen's locale.
 */
package eu.selnodex.luxequus.activities.caballo

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView

import com.google.gson.Gson

import eu.selnodex.luxequus.R
import eu.selnodex.luxequus.api.ApiClient
import eu.selnodex.luxequus.databinding.ActivityCaballoDetailBinding
import eu.selnodex.luxequus.models.Caballo
import eu.selnodex.luxequus.models.Usuario
import eu.selnodex.luxequus.tools.App
import eu.selnodex.luxequus.tools.GlideApp
import eu.selnodex.luxequus.tools.muestraCapaAnonimo
import eu.selnodex.luxequus.tools.updateLocale
import org.jetbrains.anko.startActivity

import java.util.Locale

class CaballoDetalleActivity : AppCompatActivity() {
    private lateinit var binding: ActivityCaballoDetailBinding
    private lateinit var caballo: Caballo
    /**
     * Follow state when the screen opened, compared in atras() to decide whether a result is sent
     * back.
     */
    private var caballoEraSeguido: Boolean = false

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.statusBarColor = getColor(R.color.grisClaro)
        binding = ActivityCaballoDetailBinding.inflate(layoutInflater)
        binding.lifecycleOwner = this
        // A null "caballo" string falls back to "{}", which gives a Caballo parsed from an empty
        // JSON object.
        caballo = Gson().fromJson<Caballo>(intent.extras!!.getString("caballo") ?: "{}", Caballo::class.java)
        caballoEraSeguido = caballo.seguido
        binding.caballo = caballo
        setContentView(binding.root)

        findViewById<TextView>(R.id.tituloPrincipal).text = "${caballo.nombre}"
        findViewById<LinearLayout>(R.id.atras).setOnClickListener { atras() }
        findViewById<AppCompatTextView>(R.id.web).setOnClickListener { 
            try {
                var url = caballo.web
                if (!url.startsWith("http://") && !url.startsWith("https://")) url = "http://$url"
                val urlIntent = Intent(Intent.ACTION_VIEW)
                urlIntent.data = Uri.parse(url)
                startActivity(urlIntent)
            } catch (e: Exception) {
            }
        }

        GlideApp.with(binding.root)
            .load(caballo.avatar)
            .into(binding.ivPerfil)

        cargarDisciplinas()
        cargarOrigenes()

        configurarBotonSeguir()
    }

    override fun onResume() {
        super.onResume()
        App.activity = this
    }

    private fun configurarBotonSeguir() {
        // Owners cannot follow their own horse, so the button is hidden for them.
        findViewById<TextView>(R.id.tvSeguir).visibility = if (caballo.esUsuarioPropietario()) View.GONE else View.VISIBLE
        findViewById<TextView>(R.id.tvSeguir).text = getString(if (caballo.seguido) R.string.perfil_dejar_de_seguir else R.string.perfil_seguir)
        // A user id of 0 means no one is signed in, so the button shows the anonymous layer
        // instead of following.
        if (Usuario.actual.id != 0) findViewById<TextView>(R.id.tvSeguir).setOnClickListener{
            ApiClient().seguir("caballos", caballo.id)
            // The local state changes at once, without waiting for the API call; the counter moves
            // by one each way, so 5 followers becomes 6 on follow and back to 5 on unfollow.
            caballo.seguido = !caballo.seguido
            if (caballo.seguido) {
                caballo.seguidoresCont = caballo.seguidoresCont + 1
                // The id moves from the unfollowed list to the followed list, and the else branch
                // does the reverse, so each toggle leaves it in just one of them.
                Usuario.caballosSeguidos.add(caballo.id)
                Usuario.caballosDejadosDeSeguir.remove(caballo.id)
            }
            else {
                caballo.seguidoresCont = caballo.seguidoresCont - 1
                Usuario.caballosDejadosDeSeguir.add(caballo.id)
                Usuario.caballosSeguidos.remove(caballo.id)
            }
            findViewById<TextView>(R.id.tvSeguir).text = getString(if (caballo.seguido) R.string.perfil_dejar_de_seguir else R.string.perfil_seguir)
        } else findViewById<TextView>(R.id.tvSeguir).setOnClickListener {
            muestraCapaAnonimo()
        }
    }

    private fun cargarDisciplinas() {
        val disciplinasOrdenadas : MutableList<View> = mutableListOf()
        caballo.disciplinas.forEach {
            // The container is passed only for layout params (attachToRoot false); views are added
            // after sorting.
            val disciplinaView = LayoutInflater.from(this)
                .inflate(
                    R.layout._item_disciplina_radio_derecha,
                    findViewById(R.id.llDisciplinasContainer),
                    false
                )

            disciplinaView.findViewById<RadioButton>(R.id.radioButton).visibility = View.GONE
            disciplinaView.findViewById<TextView>(R.id.disciplina).text =
                    "${it.nombre} | ${it.nivel.nombre}"

            // The main discipline goes first and is emphasised
            if (it.principal) {
                disciplinaView.findViewById<TextView>(R.id.disciplina)
                    .setTextAppearance(this, R.style.textoEnfasis)
                // Index 0 puts principal disciplines before the others; if several are principal,
                // the last one seen ends up first.
                disciplinasOrdenadas.add(0, disciplinaView)
            }
            else {
                disciplinasOrdenadas.add(disciplinaView)
            }
        }
        disciplinasOrdenadas.forEach {
            findViewById<LinearLayout>(R.id.llDisciplinasContainer).addView(it)
        }
        // The disciplines with their levels open in their own screen
        findViewById<LinearLayout>(R.id.llDisciplinasContainer).setOnClickListener {
            // The full discipline list is sent as JSON, not the sorted views.
            startActivity<DisciplinasPerfilActivity>("disciplinas" to Gson().toJson(caballo.disciplinas))
        }
    }

    private fun cargarOrigenes() {
        // The origins (sire, dam...) are listed in their own screen
        if (caballo.origenes.isNotEmpty()) {
            val origenes = TextView(this)
            origenes.text = getText(R.string.origenes)
            origenes.setOnClickListener { startActivity<OrigenesPerfilActivity>("caballoId" to caballo.id) }
            findViewById<LinearLayout>(R.id.llOrigenes).addView(origenes)
        }
    }
    override fun onBackPressed() {
        atras()
    }
    private fun atras() {
        // The result is set only on a change; otherwise the caller gets the default
        // RESULT_CANCELED and need not refresh.
        if (caballoEraSeguido != caballo.seguido){
            val intent = Intent()
            intent.putExtra("caballo", Gson().toJson(caballo))
            setResult(RESULT_OK, intent)
        }
        finish()
    }

    override fun attachBaseContext(newBase: Context) {
        // On first run no language is stored: "es" is saved for later launches, but this launch
        // uses the device's default locale.
        val idioma = App.appPref.getString("idioma", null)
        val newLocale = if (idioma == null) {
            App.appPrefEdit.putString("idioma", "es").apply()
            Locale.getDefault()
        }
        else {
            Locale(idioma)
        }
        val context = updateLocale(newBase, newLocale)
        var configuration = Configuration(context.resources.configuration)
        configuration.setLocale(newLocale)
        // App.context gets a context carrying the chosen locale, for code that runs outside this
        // activity.
        App.context = context.createConfigurationContext(configuration)
        super.attachBaseContext(context)
    }
}
