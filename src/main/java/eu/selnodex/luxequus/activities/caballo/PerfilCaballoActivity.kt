/*
 * Shows a horse's profile from a JSON horse passed in the launching intent, binds it to the layout
 * and wires up the header, follow, edit, detail and share actions. Before the follow button is
 * labelled, the session-wide followed and unfollowed id lists in Usuario are applied, so the
 * horse's seguido flag and follower count match actions taken elsewhere in the app. Tapping follow
 * sends the request through ApiClient and updates those same lists. A result from the detail
 * screen replaces the horse, while a delete or transfer result from the edit form is passed back
 * to this activity's caller before it closes. Back navigation goes through atras, so a profile
 * opened from a link returns to InicioActivity.
 */
package eu.selnodex.luxequus.activities.caballo

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.util.TypedValue
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil

import com.bumptech.glide.request.RequestOptions
import com.google.gson.Gson

import eu.selnodex.luxequus.R
import eu.selnodex.luxequus.activities.InicioActivity
import eu.selnodex.luxequus.activities.publicacion.SubidaActivity
import eu.selnodex.luxequus.activities.usuario.PerfilUsuarioActivity
import eu.selnodex.luxequus.activities.usuario.UsuariosActivity
import eu.selnodex.luxequus.api.ApiClient
import eu.selnodex.luxequus.databinding.ActivityPerfilCaballoBinding
import eu.selnodex.luxequus.fragments.PublicacionesFragment
import eu.selnodex.luxequus.models.Caballo
import eu.selnodex.luxequus.models.Usuario
import eu.selnodex.luxequus.tools.App
import eu.selnodex.luxequus.tools.GlideApp
import eu.selnodex.luxequus.tools.muestraCapaAnonimo
import eu.selnodex.luxequus.tools.updateLocale

import java.util.Locale

import org.jetbrains.anko.intentFor
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.startActivityForResult

class PerfilCaballoActivity : AppCompatActivity() {
    /**
     * Data binding for the layout; assigning bind.caballo refreshes the views bound to the horse.
     */
    lateinit var bind: ActivityPerfilCaballoBinding
    /**
     * The current horse. It is replaced wholesale when the detail screen returns, and the click
     * listeners read this property when they run, so they act on the replacement.
     */
    lateinit var caballo: Caballo
    /**
     * Set from the launching intent's desdeEnlace extra; atras uses it to decide whether back
     * restarts the home screen or just finishes.
     */
    private var desdeEnlace = false
    /**
     * Assigned in setCompartir; the share button shows it only for a logged-in user.
     */
    private lateinit var popupMenu: PopupMenu
    /**
     * Request codes that onActivityResult uses to tell a detail-screen result (1) from an
     * edit-form result (2).
     */
    private var caballoDetailCode = 1
    var editarCaballoCode = 2
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_perfil_caballo)
        this.window.statusBarColor = getColor(R.color.grisClaro)
        this.bind = DataBindingUtil.setContentView(this, R.layout.activity_perfil_caballo)
        // The intent must carry extras, or the !! throws. A missing caballo string falls back to
        // an empty Caballo instead of being parsed.
        val bundle = intent.extras!!
        caballo = if (bundle.getString("caballo") == null) Caballo() else Gson().fromJson(bundle.getString("caballo"), Caballo::class.java)
        desdeEnlace = bundle.getBoolean("desdeEnlace")
        bind.caballo = caballo
        findViewById<LinearLayout>(R.id.atras).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.atras).setOnClickListener{atras()}
        var btnPublicar = TextView(this)
        btnPublicar.setTextSize(TypedValue.COMPLEX_UNIT_PX,this.resources.getDimension(R.dimen.fuente_icono_cabecera))
        btnPublicar.typeface = ResourcesCompat.getFont(this, R.font.iconos)
        btnPublicar.text = getString(R.string.icono_publicar)
        // Publishing needs a signed-in user; id 0 is treated as anonymous and shows the sign-in
        // overlay instead.
        btnPublicar.setOnClickListener{ if (Usuario.actual.id!=0) startActivity<SubidaActivity>("caballo" to caballo.toJSON(), "tipo" to 0) else muestraCapaAnonimo()}
        findViewById<LinearLayout>(R.id.accionesCabecera).addView(btnPublicar)
        findViewById<TextView>(R.id.tituloPrincipal).text = "@${caballo.usuario}"
        findViewById<LinearLayout>(R.id.seguidores).setOnClickListener{
            startActivity<UsuariosActivity>("tipo" to "seguidores_caballo", "caballoId" to caballo.id)
        }
        // Age shows as "-" when the horse has no edad.
        if (caballo.edad!=null){
            bind.yoTitulo.text=caballo.edad.toString()
        }else{
            bind.yoTitulo.text="-"
        }
        bind.nombrePropietario.text = getString(R.string.perfil_nombre_caballo, caballo.propietario.nombre)
        bind.nombrePropietario.setOnClickListener {
            startActivity<PerfilUsuarioActivity>("usuario" to caballo.propietario.toJSON())
        }
        /*VERIFICAR NUMERO DE SEGUIDORES*/
        val caballoSeguidosFilter = Usuario.caballosSeguidos.find { s -> s == caballo.id }
        if (caballoSeguidosFilter!=null){
            if(!caballo.seguido){
                caballo.seguidoresCont++
                caballo.seguido=true
            }
        }
        // A horse on the unfollowed list is forced to not-followed. The counter is only
        // decremented when the passed data still shows it followed, and above zero, so it never
        // goes negative.
        val caballoDejadosFilter = Usuario.caballosDejadosDeSeguir.find { s -> s == caballo.id }
        if (caballoDejadosFilter!=null){
            if(caballo.seguido && caballo.seguidoresCont!=0){
                caballo.seguidoresCont--
            }
            caballo.seguido=false
        }
        // Owners see an edit action unless the horse is in caballosTransferidos for this session;
        // everyone else gets the follow toggle.
        if (caballo.propietario.id == Usuario.actual.id && Usuario.caballosTransferidos.find { r -> r == caballo.id } == null){
            findViewById<TextView>(R.id.perfilAccion).text = getString(R.string.perfil_editar)
            findViewById<TextView>(R.id.perfilAccion).setOnClickListener{
                // Started for a result so onActivityResult can react when the form reports a
                // deletion or a transfer.
                startActivityForResult<FormularioCaballoActivity>(editarCaballoCode,"tipo" to "ACTUALIZAR", "caballo" to caballo.toJSON())
            }
        }else{
            setSeguido()
            if (Usuario.actual.id!=0){
                findViewById<TextView>(R.id.perfilAccion).setOnClickListener{
                    // The request is sent and the local state flipped without waiting for a reply.
                    // Example: seguido true with 10 followers becomes false with 9, and the id
                    // moves from caballosSeguidos to caballosDejadosDeSeguir, which the checks
                    // above apply the next time the profile opens.
                    ApiClient().seguir("caballos",caballo.id)
                    caballo.seguido = !caballo.seguido
                    if (caballo.seguido){
                        caballo.seguidoresCont++
                        Usuario.caballosSeguidos.add(caballo.id)
                        Usuario.caballosDejadosDeSeguir.remove(caballo.id)
                    }else{
                        caballo.seguidoresCont--
                        Usuario.caballosDejadosDeSeguir.add(caballo.id)
                        Usuario.caballosSeguidos.remove(caballo.id)
                    }
                    // Re-evaluates every binding expression so the follower count redraws, then
                    // relabels the button.
                    bind.invalidateAll()
                    setSeguido()

                }
            }
            else {
                findViewById<TextView>(R.id.perfilAccion).setOnClickListener{
                    muestraCapaAnonimo()
                }
            }
        }
        findViewById<TextView>(R.id.perfilInfo).setOnClickListener{
            // The detail screen is expected to return the horse as JSON under the caballo key.
            startActivityForResult<CaballoDetalleActivity>(caballoDetailCode, "caballo" to caballo.toJSON())
        }
        setCompartir(bind.perfilCompartir)
        GlideApp
                .with(this)
                .load(caballo.avatar)
                .override(500)
                .centerCrop()
                .apply(RequestOptions.circleCropTransform())
                .into(findViewById<ImageView>(R.id.avatar))
        findViewById<ImageView>(R.id.avatar).visibility = View.VISIBLE
        //sacamos publicaciones
        val publicacionesFragment = PublicacionesFragment("perfil_caballo", 0, 0, caballo.id)
        val transaccion = this.supportFragmentManager.beginTransaction()
        transaccion.replace(R.id.fragmentoPublicaciones, publicacionesFragment).commit()
    }
    /**
     * Sets the action label from seguido alone; it does not change any listener.
     */
    private fun setSeguido(){
        if (caballo.seguido){
            findViewById<TextView>(R.id.perfilAccion).text = getString(R.string.perfil_dejar_de_seguir)
        }else{
            findViewById<TextView>(R.id.perfilAccion).text = getString(R.string.perfil_seguir)
        }
    }
    override fun onResume() {
        super.onResume()
        // Registers this activity as App.activity each time it comes to the foreground.
        App.activity = this
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK){
            if (requestCode == caballoDetailCode){
                // On RESULT_OK from the detail screen the caballo extra must be present, or the !!
                // throws. The parsed horse replaces the old one and is rebound.
                var caballoJSON = data?.extras?.getString("caballo")!!
                caballo = Gson().fromJson(caballoJSON,Caballo::class.java)
                setSeguido()
                bind.caballo = caballo
            }else if(requestCode == editarCaballoCode){
                val extras =  data?.extras
                if (extras!=null){
                    // getInt returns 0 when a key is absent, so 0 means no action. Deletion is
                    // checked first, and either value is forwarded unchanged to this activity's
                    // caller before finishing.
                    var eliminarCaballo = extras.getInt("ELIMINAR")
                    var transferirCaballo = extras.getInt("TRANSFERIR")
                    if (eliminarCaballo!=0){
                        var intent = Intent()
                        intent.putExtra("ELIMINAR", eliminarCaballo)
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    }else if (transferirCaballo!=0){
                        var intent = Intent()
                        intent.putExtra("TRANSFERIR", transferirCaballo)
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    }
                }
            }
        }//fin resultado ok
    }
    override fun attachBaseContext(newBase: Context) {
        var locale : Locale
        // Uses the saved idioma preference as the locale. When none is saved, es is stored for
        // later launches while this launch uses the device default.
        val idiomaLocale: String? = App.appPref.getString("idioma", null)
        if(idiomaLocale != null){
            locale= Locale(idiomaLocale)
        }
        else {
            App.appPrefEdit.putString("idioma", "es").apply()
            locale= Locale.getDefault()
        }
        var ctxt = updateLocale(newBase, locale)
        var config = Configuration(ctxt.resources.configuration)
        config.setLocale(locale)
        // App.context gets a context with the chosen locale; setCompartir builds its popup menu on
        // it.
        App.context = ctxt.createConfigurationContext(config)
        super.attachBaseContext(ctxt)
    }
    private fun atras(){
        if (desdeEnlace){
            // Opened from a link, there may be no screen below this one, so InicioActivity is
            // started as the root of a fresh task with the old task cleared.
            var intent = intentFor<InicioActivity>()
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        }else{
            finish()
        }
    }
    override fun onBackPressed() {
        atras()
    }
    private fun setCompartir(btnCompartir: ImageView) {
        val popupMenuAux = PopupMenu(App.context, btnCompartir)
        // Each option sends the horse's profile URL as plain text. The generic option goes through
        // a chooser; the other two target a single app package and show a toast when that app is
        // missing.
        popupMenuAux.setOnMenuItemClickListener { item: MenuItem? ->
            if (item != null)
                when (item.itemId){
                    R.id.compartir -> {
                        val sendIntent: Intent = Intent().apply {
                            action = Intent.ACTION_SEND
                            putExtra(Intent.EXTRA_TEXT,"https://www.perfiles-hipicos.example/caballos/${caballo.id}")
                            type = "text/plain"
                        }
                        val shareIntent = Intent.createChooser(sendIntent,btnCompartir.context.getString(R.string.compartir))
                        btnCompartir.context.startActivity(shareIntent)
                    }
                    R.id.compartirFacebook -> {
                        var sendIntent = Intent().apply {
                            action = Intent.ACTION_SEND
                            type = "text/plain"
                            setPackage("com.facebook.katana")
                            putExtra(Intent.EXTRA_TEXT,"https://www.perfiles-hipicos.example/caballos/${caballo.id}")
                        }
                        try {
                            btnCompartir.context.startActivity(sendIntent)
                        }   catch (exception : ActivityNotFoundException){
                            Toast.makeText(btnCompartir.context,"Facebook have not been installed.",Toast.LENGTH_SHORT).show()
                        }
                    }
                    R.id.compartirWhatsapp -> {
                        var sendIntent = Intent().apply {
                            action = Intent.ACTION_SEND
                            type = "text/plain"
                            setPackage("com.whatsapp")
                            putExtra(Intent.EXTRA_TEXT,"https://www.perfiles-hipicos.example/caballos/${caballo.id}")
                        }
                        try {
                            btnCompartir.context.startActivity(sendIntent)
                        }   catch (exception : ActivityNotFoundException){
                            Toast.makeText(btnCompartir.context,"Whatsapp have not been installed.",Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            // Returning false reports the menu click as not consumed.
            false
        }
        popupMenuAux.inflate(R.menu.compartir_menu)
        popupMenu = popupMenuAux
        btnCompartir.setOnClickListener {
            // Sharing is offered only when the user id is positive; otherwise the anonymous
            // overlay appears.
            if (Usuario.actual.id > 0) this.popupMenu.show()
            else
                muestraCapaAnonimo()
        }
    }
}
