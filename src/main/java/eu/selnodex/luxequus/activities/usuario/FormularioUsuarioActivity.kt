/*
 * Shows a user profile form that serves both first registration and later edits, prefilled from a
 * Usuario passed in the intent as JSON. Watchers on the email and username inputs keep two
 * validity flags, and those flags decide whether the active or the disabled send button is shown.
 * On send, every input is copied back into usuario, which ApiClient.actualizaUsuario uploads
 * together with an optional avatar file. Avatar choice goes through a permission request and the
 * image picker, and occupations are edited in another activity; both results come back through
 * onActivityResult. The enviando flag blocks repeated sends until the API callback runs.
 */
package eu.selnodex.luxequus.activities.usuario

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.MotionEvent
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.esafirm.imagepicker.features.ImagePicker
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.gson.Gson

import eu.selnodex.luxequus.R
import eu.selnodex.luxequus.activities.AppCompatEditTextActivity
import eu.selnodex.luxequus.activities.InicioActivity
import eu.selnodex.luxequus.adapters.AutocompletaUbicacionAdapter
import eu.selnodex.luxequus.api.ApiClient
import eu.selnodex.luxequus.databinding.ActivityActualizarUsuarioBinding
import eu.selnodex.luxequus.models.Ocupacion
import eu.selnodex.luxequus.models.Ubicacion
import eu.selnodex.luxequus.models.Usuario
import eu.selnodex.luxequus.tools.App
import eu.selnodex.luxequus.tools.GlideApp
import eu.selnodex.luxequus.tools.autocompletarUbicacion
import eu.selnodex.luxequus.tools.detenerAnimacionCargador
import eu.selnodex.luxequus.tools.iniciarAnimacionCargador
import eu.selnodex.luxequus.tools.mostrarErrores
import eu.selnodex.luxequus.tools.ocultarTeclado

import java.io.File

import org.jetbrains.anko.startActivity
import org.jetbrains.anko.startActivityForResult
import org.json.JSONArray

class FormularioUsuarioActivity : AppCompatEditTextActivity() {
    /**
     * Values for the "modificando" extra; only MODIFICACION is compared, so any other value or a
     * missing extra opens the form in registration mode.
     */
    class Tipo {
        companion object {
            const val REGISTRO = "registro"
            const val MODIFICACION = "modificacion"
        }
    }

    /**
     * Set when a send starts and cleared in the API callback, so taps made while a request is
     * pending are ignored.
     */
    internal var enviando = false
    var modificando = false
    private val permisoCamaraCodigo = 12
    private val editarOcupacionActivityCode = 2
    /**
     * Assigned in onCreate from the "usuario" extra and then mutated in place by the send handler
     * and the occupation result.
     */
    lateinit var usuario: Usuario
    /**
     * Set only after imagen is assigned in onActivityResult; the send handler relies on that order
     * when it dereferences imagen with !!.
     */
    private var imagenSeleccionada = false
    private var imagen: File? = null
    /**
     * Both flags start false and are set only by the text watchers, so the send button stays
     * disabled until each field has been edited into a valid value.
     */
    private var usuarioValido = false
    private var emailValido = false
    private val patronEmail = "^\\w+([\\.\\+\\-]\\w+)*@\\w+([\\.-]\\w+)*(\\.\\w{2,})+$".toRegex()
    /**
     * Needs at least two alphanumerics, with at most one underscore or hyphen that cannot come
     * first or last: "ab" and "a_b" match, while "a", "_ab", "a__b" and "a_b_c" fail.
     */
    private val patronUsuario = "^[a-zA-Z0-9]+[_-]?[a-zA-Z0-9]+$".toRegex()
    /**
     * Created on first use with an empty list, which is the initial content of the adapter before
     * autocompletarUbicacion starts using it.
     */
    private val adaptadorUbicaciones by lazy { AutocompletaUbicacionAdapter(
        this,
        android.R.layout.simple_dropdown_item_1line,
        ArrayList<Ubicacion>().map { it.nombre }
    ) }
    /**
     * Holds the last suggestion picked in the location dropdown; the send handler uses it only
     * when its placeId is not empty.
     */
    private var ubicacion = Ubicacion()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.statusBarColor = this.getColor(R.color.grisClaro)

        val binding: ActivityActualizarUsuarioBinding = DataBindingUtil.setContentView(
            this,
            R.layout.activity_actualizar_usuario
        )

        binding.root.findViewById<LinearLayout>(R.id.atras).visibility = LinearLayout.GONE
        binding.root.findViewById<TextView>(R.id.tituloPrincipal).text = getText(R.string.perfil)

        val context = this
        // The activity must be started with extras; a missing "usuario" string falls back to "{}",
        // which Gson turns into a Usuario with default fields.
        val bundle = this.intent.extras!!
        val usuarioEnJson = bundle.getString("usuario") ?: "{}"
        usuario = Gson().fromJson(usuarioEnJson, Usuario::class.java)
        modificando = bundle.getString("modificando") == Tipo.MODIFICACION
        binding.usuario = usuario
        binding.modificando = modificando
        binding.root.findViewById<LinearLayout>(R.id.atras).visibility = LinearLayout.GONE


        // The skip link is added to the header only in registration mode; it opens InicioActivity
        // and finishAffinity closes this task's stack, so back does not return to the form.
        val botonOmitir = TextView(this)
        botonOmitir.text = getString(R.string.omitir)
        botonOmitir.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            resources.getDimension(R.dimen.fuente_minima)
        )
        botonOmitir.typeface = ResourcesCompat.getFont(this, R.font.roboto_light)
        botonOmitir.background = getDrawable(R.drawable.subrayado)
        botonOmitir.setOnClickListener {
            context.startActivity<InicioActivity>()
            finishAffinity()
        }

        if (modificando) {
            binding.root.findViewById<LinearLayout>(R.id.atras).visibility = LinearLayout.VISIBLE
            this.findViewById<ImageView>(R.id.avatar).visibility = ImageView.VISIBLE
            // Both Glide caches are bypassed, so the avatar is fetched again each time instead of
            // reusing a stored copy.
            GlideApp.with(context)
                .load(usuario.avatar)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .override(500)
                .centerCrop()
                .apply(RequestOptions.circleCropTransform())
                .into(this.findViewById<ImageView>(R.id.avatar))
            this.findViewById<TextView>(R.id.iconoAvatar).visibility = TextView.GONE
            binding.root.findViewById<LinearLayout>(R.id.atras).setOnClickListener {
                context.finish()
            }
            // The occupation list is drawn only when editing; in registration mode it is not drawn
            // until the occupation editor returns a result.
            this.configurarOcupaciones()
        } else {
            binding.root.findViewById<LinearLayout>(R.id.accionesCabecera).addView(botonOmitir)
        }

        findViewById<LinearLayout>(R.id.cambiarAvatar).setOnClickListener { context.seleccionarImagen() }

        val inputEmail = binding.root.findViewById<EditText>(R.id.inputEmail)
        inputEmail.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val email = s.toString()
                // Each change starts from valid and is cleared on either failure, so the flag
                // always reflects the whole current text rather than the previous state.
                emailValido = true

                if (email.isEmpty()) {
                    findViewById<EditText>(R.id.inputEmail).error = getString(R.string.email_vacio)
                    emailValido = false
                } else if (!patronEmail.matches(email)) {
                    findViewById<EditText>(R.id.inputEmail).error =
                        getString(R.string.email_no_valido)
                    emailValido = false
                }

                actualizaBotonEnviar()
            }
        })

        val inputNombreUsuario = binding.root.findViewById<EditText>(R.id.inputUsuario)
        inputNombreUsuario.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val nombreUsuario = s.toString()
                // Same scheme as the email watcher: reset to valid, then cleared by the empty or
                // pattern check.
                usuarioValido = true

                if (nombreUsuario.isEmpty()) {
                    findViewById<EditText>(R.id.inputUsuario).error =
                        getString(R.string.usuario_vacio)
                    usuarioValido = false
                } else if (!patronUsuario.matches(nombreUsuario)) {
                    findViewById<EditText>(R.id.inputUsuario).error =
                        getString(R.string.usuario_no_valido)
                    usuarioValido = false
                }

                actualizaBotonEnviar()
            }
        })

        // Mientras la descripción tiene el foco, el contenedor no intercepta su desplazamiento
        binding.root.findViewById<EditText>(R.id.inputDescripcion)
            .setOnTouchListener { view, motionEvent ->
                if (binding.root.findViewById<EditText>(R.id.inputDescripcion).hasFocus()) {
                    view.parent.requestDisallowInterceptTouchEvent(true)
                    when (motionEvent.action and MotionEvent.ACTION_MASK) {
                        MotionEvent.ACTION_SCROLL -> {
                            view.parent.requestDisallowInterceptTouchEvent(false)
                            return@setOnTouchListener true
                        }
                    }
                }
                // Returning false leaves the touch to the EditText, so cursor placement and its
                // own scrolling still work.
                false
            }

        binding.root.findViewById<TextView>(R.id.editarOcupacion).setOnClickListener {
            // The editor receives the current occupations as JSON and esFiltro false; its reply is
            // matched by editarOcupacionActivityCode in onActivityResult.
            context.startActivityForResult<OcupacionesActivity>(
                editarOcupacionActivityCode,
                "esFiltro" to false,
                "ocupaciones" to Gson().toJson(usuario.ocupaciones)
            )
        }

        val inputUbicacion = binding.root.findViewById<AutoCompleteTextView>(R.id.inputUbicacion)
        autocompletarUbicacion(
            inputUbicacion,
            adaptadorUbicaciones,
            AutocompleteSessionToken.newInstance(),
            ubicacion
        )
        // A null result from Ubicacion.getPlace keeps the previous selection instead of clearing
        // it.
        findViewById<AutoCompleteTextView>(R.id.inputUbicacion).setOnItemClickListener { _, _, i, _ ->
            val ubicacionSeleccionada = Ubicacion.getPlace(i)
            if (ubicacionSeleccionada != null) {
                ubicacion = ubicacionSeleccionada
            }
        }

        // Called once so the button matches the initial flags, which are both false at this point.
        actualizaBotonEnviar()

        findViewById<TextView>(R.id.botonEnviar).setOnClickListener {
            // actualizaBotonEnviar both refreshes the button and returns the validity, so an
            // invalid form or a send already pending makes this tap do nothing.
            if (actualizaBotonEnviar() && !enviando) {
                enviando = true
                ocultarTeclado()

                iniciarAnimacionCargador(
                    context.findViewById<TextView>(R.id.cargador),
                    context.findViewById<TextView>(R.id.botonEnviar)
                )

                // Error labels are emptied before each request, so messages from an earlier failed
                // attempt are not left on screen.
                binding.root.findViewById<TextView>(R.id.errorNombre).text =
                    ""
                binding.root.findViewById<TextView>(R.id.errorEmail).text =
                    ""
                binding.root.findViewById<TextView>(R.id.errorDescripcion).text =
                    ""
                binding.root.findViewById<TextView>(R.id.errorWeb).text =
                    ""
                binding.root.findViewById<TextView>(R.id.errorInstagram).text =
                    ""
                binding.root.findViewById<TextView>(R.id.errorTelegram).text =
                    ""
                binding.root.findViewById<TextView>(R.id.errorTelefono).text =
                    ""
                binding.root.findViewById<TextView>(R.id.errorUbicacion).text =
                    ""

                context.usuario.nombre =
                    binding.root.findViewById<EditText>(R.id.inputNombre).text.toString()
                context.usuario.email =
                    binding.root.findViewById<EditText>(R.id.inputEmail).text.toString()
                context.usuario.descripcion =
                    binding.root.findViewById<EditText>(R.id.inputDescripcion).text.toString()
                context.usuario.web =
                    binding.root.findViewById<EditText>(R.id.inputWeb).text.toString()
                context.usuario.instagram =
                    binding.root.findViewById<EditText>(R.id.inputInstagram).text.toString()
                context.usuario.telegram =
                    binding.root.findViewById<EditText>(R.id.inputTelegram).text.toString()
                context.usuario.telefono =
                    binding.root.findViewById<EditText>(R.id.inputTelefono).text.toString()

                // When no suggestion with a placeId was chosen, a new Ubicacion is sent holding
                // only the typed text as its nombre; otherwise the selected place is sent whole.
                context.usuario.ubicacion =
                    if (context.ubicacion.placeId == "") Ubicacion(
                        nombre = binding.root.findViewById<AutoCompleteTextView>(
                            R.id.inputUbicacion
                        ).text.toString()
                    ) else context.ubicacion

                // The file is passed to the API only when a picture was picked and it still exists
                // on disk; otherwise null is sent and the avatar is left out of the upload.
                val archivo = File(context.imagen?.path ?: "")

                ApiClient().actualizaUsuario(
                    context.usuario,
                    if (context.imagenSeleccionada && context.imagen!!.exists()) archivo else null
                ) {
                    enviando = false
                    detenerAnimacionCargador(
                        context.findViewById<TextView>(R.id.cargador),
                        context.findViewById<TextView>(R.id.botonEnviar)
                    )
                    // A null callback value means success: an edit just closes this screen, while
                    // a registration opens InicioActivity and clears the task stack; any other
                    // value goes to mostrarErrores.
                    when (it) {
                        null -> {
                            if (modificando) {
                                context.finish()
                            } else {
                                context.startActivity<InicioActivity>()
                                context.finishAffinity()
                            }
                        }
                        else -> mostrarErrores(it)
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // App.activity is reset whenever this screen comes back to the front, because the
        // permission checks read it.
        App.activity = this
    }

    /**
     * Swaps which of the two send buttons is visible and returns whether both the email and the
     * username are currently valid.
     */
    private fun actualizaBotonEnviar(): Boolean {
        return if (emailValido && usuarioValido) {
            findViewById<TextView>(R.id.botonEnviarDesactivado).visibility = TextView.GONE
            findViewById<TextView>(R.id.botonEnviar).visibility = TextView.VISIBLE
            true
        } else {
            findViewById<TextView>(R.id.botonEnviarDesactivado).visibility = TextView.VISIBLE
            findViewById<TextView>(R.id.botonEnviar).visibility = TextView.GONE
            false
        }
    }

    fun seleccionarImagen() {
        App.activity = this
        // Before Android M permissions are granted at install, so the picker opens directly. From
        // M on it opens only when neither camera nor write storage is denied; otherwise three
        // permissions are requested and onRequestPermissionsResult continues the flow.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (App.activity.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_DENIED && App.activity.checkSelfPermission(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_DENIED
            ) {
                this.abrirImagePicker()
            } else {
                requestPermissions(
                    arrayOf(
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    ), permisoCamaraCodigo
                )
            }
        } else {
            this.abrirImagePicker()
        }
    }

    private fun abrirImagePicker() {
        // Opens a picker limited to images, grouped by folder and offering the camera; its result
        // comes back to onActivityResult.
        ImagePicker.create(this)
            .includeVideo(false)
            .folderMode(true)
            .showCamera(true)
            .theme(R.style.imagePicker)
            .enableLog(false)
            .start()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Only the first result, the camera, is checked; once it is granted the picker opens, as
        // retrying the selection would ask again for a storage permission that was refused.
        if (requestCode == permisoCamaraCodigo && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            this.abrirImagePicker()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, datos: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            // Resultado del selector de imágenes
            if (requestCode == 553) {
                if (resultCode == Activity.RESULT_OK) {
                    // Every returned image overwrites imagen and the preview, so when several are
                    // returned the last one is the one uploaded.
                    for (imagen in ImagePicker.getImages(datos)) {
                        val archivo = File(imagen.path)
                        this.imagen = archivo
                        GlideApp.with(this)
                            .load(archivo.absolutePath)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(true)
                            .override(500)
                            .centerCrop()
                            .apply(RequestOptions.circleCropTransform())
                            .into(this.findViewById<ImageView>(R.id.avatar))
                        this.findViewById<TextView>(R.id.iconoAvatar).visibility = TextView.GONE
                        imagenSeleccionada = true
                        this.findViewById<ImageView>(R.id.avatar).visibility = ImageView.VISIBLE
                    }
                }
            } else if (requestCode == editarOcupacionActivityCode) {
                // The occupation editor must return extras; its "ocupaciones" JSON array is
                // converted item by item into Ocupacion objects through Gson, replacing the user's
                // list, and then the list is redrawn.
                val bundle = datos?.extras!!
                val array = JSONArray(bundle.getString("ocupaciones") ?: "[]")
                val ocupaciones = ArrayList<Ocupacion>()
                for (i in 0 until array.length()) {
                    ocupaciones.add(Gson().fromJson(array.getJSONObject(i).toString(), Ocupacion::class.java))
                }
                usuario.ocupaciones = ocupaciones
                configurarOcupaciones()
            }

        }
        // Called for every result, including cancelled ones and unhandled request codes.
        super.onActivityResult(requestCode, resultCode, datos)
    }

    /**
     * Redraws the list from scratch: non-principal occupations are added in their order and the
     * principal is then inserted at index 0 in a regular font. For [A, B principal, C] the list
     * shows B, A, C. If several are marked principal only the last is kept, and if none is, an
     * empty view is still inserted first.
     */
    private fun configurarOcupaciones() {
        this.findViewById<LinearLayout>(R.id.listaOcupaciones).removeAllViews()

        var ocupacionPrincipal: Ocupacion? = null

        for (ocupacion in usuario.ocupaciones) {
            if (!ocupacion.principal) {
                val view = TextView(this)
                view.text = ocupacion.nombre
                view.typeface =  ResourcesCompat.getFont(this, R.font.roboto_light)
                view.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        resources.getDimension(R.dimen.fuente_reducida)
                )
                this.findViewById<LinearLayout>(R.id.listaOcupaciones).addView(view)
            } else {
                ocupacionPrincipal = ocupacion
            }
        }

        // La ocupación principal se muestra en primer lugar
        val view = TextView(this)
        view.text = ocupacionPrincipal?.nombre
        view.typeface =  ResourcesCompat.getFont(this, R.font.roboto_regular)
        view.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            resources.getDimension(R.dimen.fuente_reducida)
        )
        view.visibility = TextView.VISIBLE
        this.findViewById<LinearLayout>(R.id.listaOcupaciones).addView(view, 0)
    }

}
