/*
 * Lets the user create or edit a horse record. The horse arrives as JSON in the launching intent,
 * its fields are bound to the form, and on submit the edited model goes to ApiClient to be created
 * or updated. Sex, coat, price, breed, disciplines, parentage and the transfer target are each
 * picked in a separate activity started for result. onActivityResult writes each answer back into
 * the shared caballo model and refreshes the matching view. The mode in tipo decides the title,
 * whether transfer and delete are offered, and which API call submit uses, while usuarioValido and
 * enviando decide whether submit can run at all.
 */
package eu.selnodex.luxequus.activities.caballo

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.RadioButton
import android.widget.TextView
import android.widget.Toast

import androidx.core.view.children
import androidx.databinding.DataBindingUtil

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.esafirm.imagepicker.features.ImagePicker
import com.esafirm.imagepicker.model.Image
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.gson.Gson
import io.apptik.widget.MultiSlider

import eu.selnodex.luxequus.R
import eu.selnodex.luxequus.activities.AppCompatEditTextActivity
import eu.selnodex.luxequus.activities.usuario.UsuariosActivity
import eu.selnodex.luxequus.adapters.AutocompletaUbicacionAdapter
import eu.selnodex.luxequus.api.ApiClient
import eu.selnodex.luxequus.databinding.FormularioCaballoBinding
import eu.selnodex.luxequus.databinding.ItemDisciplinaRadioDerechaBinding
import eu.selnodex.luxequus.fragments.DatePickerFragment
import eu.selnodex.luxequus.models.Caballo
import eu.selnodex.luxequus.models.CaballoDisciplina
import eu.selnodex.luxequus.models.CaballoOrigenConfiguracion
import eu.selnodex.luxequus.models.Capa
import eu.selnodex.luxequus.models.Origen
import eu.selnodex.luxequus.models.Precio
import eu.selnodex.luxequus.models.Raza
import eu.selnodex.luxequus.models.Sexo
import eu.selnodex.luxequus.models.Ubicacion
import eu.selnodex.luxequus.models.Usuario
import eu.selnodex.luxequus.tools.App
import eu.selnodex.luxequus.tools.GlideApp
import eu.selnodex.luxequus.tools.autocompletarUbicacion
import eu.selnodex.luxequus.tools.detenerAnimacionCargador
import eu.selnodex.luxequus.tools.iniciarAnimacionCargador
import eu.selnodex.luxequus.tools.mostrarErrores
import eu.selnodex.luxequus.tools.muestraCapa
import eu.selnodex.luxequus.tools.ocultarTeclado
import eu.selnodex.luxequus.tools.updateLocale

import java.io.File
import java.util.Calendar
import java.util.Locale

import org.jetbrains.anko.startActivityForResult
import org.json.JSONArray

class FormularioCaballoActivity: AppCompatEditTextActivity(){
    /**
     * Set in onCreate before any listener is attached; every helper below reads views through it,
     * so none of them may run before setContentView.
     */
    lateinit var binding: FormularioCaballoBinding

    /**
     * Parsed from the intent in onCreate and changed in place by the form, the result handlers and
     * the remove buttons; submit sends this same object.
     */
    lateinit var caballo: Caballo
    /**
     * Holds Tipo.AGREGAR or Tipo.ACTUALIZAR from the intent; any value other than ACTUALIZAR makes
     * submit take the create branch.
     */
    var tipo: String? = null

    /**
     * Last image returned by the picker; its file is sent only when imagenSeleccionada is true and
     * the file exists on disk.
     */
    private var imagen: Image? = null
    private var imagenSeleccionada: Boolean = false
    /**
     * True from the moment submit starts until the API callback runs, so repeated taps in between
     * do nothing.
     */
    private var enviando: Boolean = false

    /**
     * Starts false and changes only in the user-name watcher, so submit stays disabled until that
     * field has been edited into a value matching patronUsuario.
     */
    private var usuarioValido: Boolean = false

    /**
     * Assigned at the end of the popup setup in onCreate; the avatar click listener reads it only
     * when clicked, which is after that assignment.
     */
    private lateinit var popupMenu: PopupMenu

    /**
     * Created on first use with an empty list of names, then handed to autocompletarUbicacion in
     * onCreate.
     */
    private val adaptadorUbicaciones by lazy { AutocompletaUbicacionAdapter<String>(
        this,
        android.R.layout.simple_dropdown_item_1line,
        arrayListOf<Ubicacion>().map{it.nombre}
    ) }
    /**
     * Requires one or more letters or digits, at most one character from the class [_|-], then one
     * or more letters or digits: "ab" and "a_b" match, while "a" and "a__b" do not.
     */
    private val patronUsuario = Regex("^[a-zA-Z0-9]+[_|-]?[a-zA-Z0-9]+\$")
    /**
     * Replaced when a suggestion is chosen; a blank placeId at submit means nothing was chosen,
     * and the typed text is used instead.
     */
    private var ubicacion: Ubicacion = Ubicacion()

    /**
     * Values of the "tipo" extra that select create or update mode.
     */
    class Tipo {
        companion object {
            const val AGREGAR = "AGREGAR"
            const val ACTUALIZAR = "ACTUALIZAR"
        }
    }

    /**
     * These strings equal the extra keys put in the result on transfer and on delete, so the
     * caller can tell the two outcomes apart.
     */
    class Argumentos {
        companion object {
            const val TRANSFERIR = "TRANSFERIR"
            const val ELIMINAR = "ELIMINAR"
        }
    }

    /**
     * Request codes used to route permission and activity results; each must differ from the
     * others and from 553, or onActivityResult would run the wrong branch.
     */
    private val permisoCode: Int = 1
    private val sexoCode: Int = 2
    private val capaCode: Int = 3
    private val precioCode: Int = 4
    private val razaCode: Int = 5
    private val disciplinasCode: Int = 6
    val transferirCode: Int = 7
    private val origenCode: Int = 8

    /**
     * When false, submit stores 0 as the height instead of the slider value.
     */
    private var incluirAltura = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window.statusBarColor = getColor(R.color.grisClaro)

        binding = DataBindingUtil.setContentView(this, R.layout.formulario_caballo)

        binding.root.findViewById<LinearLayout>(R.id.atras).visibility = View.GONE

        val extras = intent?.extras

        // extras must be present; a missing "caballo" string parses "{}" into a Caballo with
        // default fields.
        caballo = Gson().fromJson(extras!!.getString("caballo") ?: "{}", Caballo::class.java)

        tipo = extras.getString("tipo")

        if (tipo == Tipo.AGREGAR) {
            binding.root.findViewById<TextView>(R.id.tituloPrincipal).text = getString(R.string.agregar_caballo_titulo)
        } else if(tipo == Tipo.ACTUALIZAR) {
            binding.root.findViewById<TextView>(R.id.tituloPrincipal).text = getString(R.string.conf_caballo_titulo, caballo.nombre)

            findViewById<LinearLayout>(R.id.contenedorTranferirPropiedad).visibility = View.VISIBLE
            binding.contenedorEliminarCaballo.visibility = View.VISIBLE
        }

        binding.caballo = caballo
        binding.incluirAltura = incluirAltura

        binding.root.findViewById<LinearLayout>(R.id.atras).visibility = View.VISIBLE
        binding.root.findViewById<LinearLayout>(R.id.atras).setOnClickListener { finish() }

        // --- menu de cambio de avatar ---
        findViewById<LinearLayout>(R.id.cambiarAvatar).setOnClickListener { popupMenu.show() }

        // Built with App.context, which attachBaseContext sets to the localized context, so the
        // menu text follows the chosen language.
        val popupMenu = PopupMenu( App.context, findViewById<LinearLayout>(R.id.cambiarAvatar) )

        popupMenu.setOnMenuItemClickListener { item ->
            when(item?.itemId){
                R.id.camara -> {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED || checkSelfPermission(
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                            ) != PackageManager.PERMISSION_GRANTED
                        ) {
                            requestPermissions(
                                arrayOf(
                                    Manifest.permission.CAMERA,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                                ),
                                permisoCode
                            );
                        } else {
                            selectImage(true)
                        }
                    } else {
                        selectImage(true)
                    }
                }
                R.id.galeria -> selectImage(false)
            }
            // Returning false reports the item as not consumed.
            false
        }

        popupMenu.inflate(R.menu.actualizacion_usuario_menu)

        this.popupMenu = popupMenu

        // Permite desplazar la descripcion sin que el contenedor intercepte el gesto
        binding.inputDescripcion.setOnTouchListener { view, event ->
            if (binding.inputDescripcion.hasFocus()) {
                // While the description has focus, the scrolling parent is told not to steal the
                // gesture, so drags scroll the text instead of the page.
                view.parent.requestDisallowInterceptTouchEvent(true)

                when (event.action and MotionEvent.ACTION_MASK) {
                    // A generic scroll event, such as a mouse wheel, hands interception back to
                    // the parent and is consumed here.
                    MotionEvent.ACTION_SCROLL -> {
                        view.parent.requestDisallowInterceptTouchEvent(false)
                        return@setOnTouchListener true
                    }
                }
            }

            // Every other event falls through, so the text field still handles its own taps and
            // drags.
            false
        }

        binding.inputUsuario.addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(s: Editable?) { }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }
            // Runs on every edit: empty text or a pattern mismatch sets an error and disables
            // submit; any other text enables it.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val nombre = s.toString()

                usuarioValido = true

                if(nombre.isEmpty()){
                    binding.inputUsuario.error = getString(R.string.usuario_vacio)
                    usuarioValido = false
                }else if(!patronUsuario.matches(nombre)){
                    binding.inputUsuario.error = getString(R.string.usuario_no_valido)
                    usuarioValido = false
                }

                actualizaBotonEnviar()
            }
        })

        binding.root.findViewById<TextView>(R.id.transferirTexto).text = getString(R.string.conf_caballo_transferir_cuerpo, caballo.nombre)
        binding.root.findViewById<TextView>(R.id.eliminarCaballo).text = getString(R.string.conf_caballo_eliminar_cuerpo, caballo.nombre)

        // --- origen ---
        val inflater: LayoutInflater = LayoutInflater.from(this)

        // One row per known origin; the row's view id is set to the origin id so that
        // modificarOrigen can find it later.
        for(origen in Origen.todos){
            val vistaOrigen: View = inflater.inflate(R.layout._item_origen, binding.listaOrigenes, false)

            vistaOrigen.id = origen.id

            // If the horse already has a relative for this origin, the row shows that relative's
            // name; otherwise it shows the origin's own name. Both are followed by the
            // nomenclature in parentheses.
            val caballoOrigenConfiguracion = caballo.origenes.find { it.id == origen.id }

            if(caballoOrigenConfiguracion != null) {
                vistaOrigen.findViewById<TextView>(R.id.origenTitle).text = "${caballoOrigenConfiguracion.caballo}(${origen.nomenclatura})"
            }else{
                vistaOrigen.findViewById<TextView>(R.id.origenTitle).text = "${origen.nombre}(${origen.nomenclatura})"
            }

            vistaOrigen.setOnClickListener {
                // The horse's own id is excluded from the list; the chosen horse comes back under
                // origenCode.
                startActivityForResult<CaballosActivity>(
                    origenCode,
                    Pair("origenId", origen.id),
                    Pair("caballosExcluidosIds", arrayListOf<Int>(caballo.id))
                )
            }

            binding.listaOrigenes.addView(vistaOrigen)
        }

        // --- disciplinas ---
        cargarDisciplinas(caballo.disciplinas)

        // --- carga opciones del menu de configuracion de caballo ---
        setUpDeleteButtons()

        // configura informacion del caballo
        binding.root.findViewById<TextView>(R.id.editarSexo).setOnClickListener{ startActivityForResult<SexoActivity>(sexoCode, Pair("sexoId", caballo.sexo.id)) }
        // Each picker receives the current id and answers under its own request code, which
        // onActivityResult handles.
        binding.root.findViewById<TextView>(R.id.editarCapa).setOnClickListener{ startActivityForResult<CapaActivity>(capaCode, Pair("capaId", caballo.capa.id)) }
        binding.root.findViewById<TextView>(R.id.editarPrecio).setOnClickListener{
            startActivityForResult<PrecioActivity>(precioCode, Pair("precioId", caballo.precio.id))
        }
        binding.root.findViewById<TextView>(R.id.editarRaza).setOnClickListener{ startActivityForResult<RazaActivity>(razaCode, Pair("razaId", caballo.raza.id)) }

        // configura las disciplinas
        binding.root.findViewById<TextView>(R.id.editarDisciplina).setOnClickListener{
            // Disciplines travel as JSON and come back as a JSON array under disciplinasCode.
            startActivityForResult<DisciplinasConfiguracionActivity>(disciplinasCode, Pair("disciplinas", Gson().toJson(caballo.disciplinas)))
        }

        // configuracion de transferir caballo
        binding.root.findViewById<TextView>(R.id.transferir).setOnClickListener {
            muestraCapa(R.string.conf_caballo_transferir_alert_titulo, R.string.conf_caballo_transferir_alert_cuerpo, R.string.cancelar, R.string.conf_caballo_transferir_alert_positivo, {}, {
                // Opens the user list in result mode; the chosen user comes back as JSON under
                // transferirCode.
                startActivityForResult<UsuariosActivity>(transferirCode, Pair("tipo", ""), Pair("forResult", true))
            })
        }

        // configuracion de eliminar caballo
        binding.root.findViewById<TextView>(R.id.eliminar).setOnClickListener {
            muestraCapa(R.string.conf_caballo_eliminar_alert_titulo, R.string.conf_caballo_eliminar_alert_cuerpo, R.string.cancelar, R.string.conf_caballo_eliminar_alert_positivo, {}, {
                // No callback is passed here, so the counter change, the result and finish all
                // happen right away, without waiting for any reply.
                ApiClient().eliminarCaballo(caballo.id)

                Usuario.actual.caballosCont -= 1

                val intent = Intent()
                // The key equals Argumentos.ELIMINAR, and the value is the id of the deleted
                // horse.
                intent.putExtra("ELIMINAR", caballo.id)

                setResult(Activity.RESULT_OK, intent)

                finish()
            })
        }

        // Configura autocompletar en inputUbicacion
        val sessionToken = AutocompleteSessionToken.newInstance()

        autocompletarUbicacion(binding.inputUbicacion, adaptadorUbicaciones, sessionToken, ubicacion)

        binding.inputUbicacion.setOnItemClickListener { _, _, position, _ ->
            val placeSeleccionado = Ubicacion.getPlace(position)
            if(placeSeleccionado != null)
                ubicacion = placeSeleccionado
        }

        // crear o actualizar caballo
        binding.botonEnviar.setOnClickListener {
            // Blocks a second send while one is in flight and any send while the user name is
            // invalid.
            if(enviando || !usuarioValido) return@setOnClickListener

            // The flag is cleared only inside the API callbacks below.
            enviando = true

            ocultarTeclado()
            iniciarAnimacionCargador(binding.cargador, binding.botonEnviar)

            caballo.nombre = binding.inputNombre.text.toString()
            caballo.descripcion = binding.inputDescripcion.text.toString()
            caballo.ueln = binding.inputUeln.text.toString()
            caballo.nTranspondedorElectronico = binding.inputNTranspondedorElectronico.text.toString()
            caballo.tarjetaFederativa = binding.inputTarjetaFederativa.text.toString()

            // Example: if no suggestion was picked, the typed text becomes a location with id 0,
            // an empty placeId and coordinates 0.0, 0.0.
            caballo.ubicacion = if(ubicacion.placeId != "") ubicacion else Ubicacion(0,"", binding.inputUbicacion.text.toString(), 0.0, 0.0)

            // Reads the first thumb of the slider only when height is included.
            caballo.estatura = if(incluirAltura) findViewById<MultiSlider>(R.id.inputEstatura).getThumb(0).value else 0
            caballo.web = binding.inputEcuestreUrl.text.toString()

            // Without an image the path is empty, and the exists() check below then sends null
            // instead of a file.
            val file = File((this.imagen?.let {imagen -> imagen.path } ?: ""))

            if(tipo == Tipo.ACTUALIZAR) {
                // In the callback a null error means success and closes the screen; any other
                // value is shown through mostrarErrores, and the form stays open for another try.
                ApiClient().actualizaCaballo(caballo, if(imagenSeleccionada && file.exists()) file else null){ jsonError ->
                    enviando = false

                    detenerAnimacionCargador(binding.cargador, binding.botonEnviar)
                    if (jsonError == null) {
                        finish()
                    } else {
                        mostrarErrores(jsonError)
                    }
                }
            }else{
                // On create, the owner is the current user, and an empty name falls back to the
                // user name: an empty name with user "ab12" gives nombre "ab12".
                caballo.propietario = Usuario.actual
                caballo.usuario = binding.inputUsuario.text.toString()
                val nombre = binding.inputNombre.text.toString()
                caballo.nombre = if(nombre.isEmpty()) caballo.usuario else nombre

                ApiClient().crearCaballo(caballo, if(imagenSeleccionada && file.exists()) file else null){ jsonError ->
                    enviando = false

                    detenerAnimacionCargador(binding.cargador, binding.botonEnviar)
                    if (jsonError == null) {
                        val intent = Intent()
                        // RESULT_OK with no extras tells the caller that a horse was created.
                        setResult(Activity.RESULT_OK, intent)

                        finish()
                    } else {
                        mostrarErrores(jsonError)
                    }
                }
            }
        }

        // Applies the initial state; usuarioValido is still false at this point, so the disabled
        // button shows.
        actualizaBotonEnviar()

        // Manejo de la fecha
        if(caballo.fecha().isEmpty()){
            val calendario = Calendar.getInstance()
            val dia = calendario.get(Calendar.DAY_OF_MONTH).toString()
            val anio = calendario.get(Calendar.YEAR).toString()
            val mes = (calendario.get(Calendar.MONTH) + 1).toString()

            val diaFinal = if(dia.length == 1) "0$dia" else dia
            val mesFinal = if(mes.length == 1) "0$mes" else mes

            binding.root.findViewById<TextView>(R.id.tvEditarFecha).text = "$diaFinal/$mesFinal/$anio"

        }else{
            binding.root.findViewById<TextView>(R.id.tvEditarFecha).text = caballo.fecha()
        }

        binding.root.findViewById<TextView>(R.id.tvEditarFecha).setOnClickListener {
            // The picker opens at the shown date. Its month is zero-based, so it is raised by one
            // and padded before being stored on the model and shown.
            DatePickerFragment.newInstance(binding.root.findViewById<TextView>(R.id.tvEditarFecha).text.toString()) { _, year, month, dayOfMonth ->

                var day = dayOfMonth.toString()
                var monthF = (month + 1).toString()

                if (day.length == 1) day = "0$dayOfMonth"
                if (monthF.length == 1) monthF = "0${month + 1}"

                caballo.setFecha("$day/$monthF/$year")
                binding.tvEditarFecha.text = "$day/$monthF/$year"
            }.show(supportFragmentManager, "datePicker")
        }

        // Manejo de la estatura
        findViewById<MultiSlider>(R.id.inputEstatura).getThumb(0).setValue(caballo.estatura)
        // Height 0 shows 50 in the label.
        binding.lbEstatura.text = getString(R.string.conf_caballo_estatura_valor, if(caballo.estatura == 0) 50 else caballo.estatura.toString())

        // Keeps the label in step with the slider thumb.
        findViewById<MultiSlider>(R.id.inputEstatura).setOnThumbValueChangeListener { multiSlider, _, thumbIndex, value ->

            binding.lbEstatura.text = getString(R.string.conf_caballo_estatura_valor, value.toString())
        }

        // Toggling the checkbox enables or disables the slider and updates the flag that submit
        // reads, also pushing it to the layout binding.
        binding.cbAltura.setOnCheckedChangeListener { _, isChecked ->
            findViewById<MultiSlider>(R.id.inputEstatura).isEnabled = isChecked
            incluirAltura = isChecked
            binding.incluirAltura = incluirAltura
        }
    }

    override fun onResume() {
        super.onResume()

        // Registers this screen as the app's current activity each time it comes to the front.
        App.activity = this
    }

    /**
     * Swaps between the enabled and disabled submit buttons; exactly one of them is visible after
     * each call.
     */
    private fun actualizaBotonEnviar(){
        if(!usuarioValido){
            binding.botonEnviarDesactivado.visibility = View.VISIBLE
            binding.botonEnviar.visibility = View.GONE
        }else{
            binding.botonEnviarDesactivado.visibility = View.GONE
            binding.botonEnviar.visibility = View.VISIBLE
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        // Only RESULT_OK answers are handled; every result still reaches super at the end.
        if (resultCode == Activity.RESULT_OK) {
            val bundle = data?.extras

            // Request code 553 carries the image read by ImagePicker.getImages. The first image is
            // shown circle-cropped and marked for upload.
            if (requestCode == 553) {
                imagen = ImagePicker.getImages(data)[0]

                if (resultCode == Activity.RESULT_OK && imagen != null) {
                    val path = imagen!!.path

                    // Carga la imagen usando Glide.

                    val file =
                        File(path)

                    binding.avatar.visibility = View.VISIBLE

                    // Disk and memory caches are skipped, so the image is always loaded again from
                    // the file.
                    GlideApp.with(this).load(file.absolutePath).diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true).override(500).centerCrop()
                        .apply(RequestOptions.circleCropTransform()).into(binding.avatar)

                    findViewById<TextView>(R.id.iconoAvatar).visibility = View.GONE

                    imagenSeleccionada = true
                }
            }else if(requestCode == sexoCode){
                // The answer must carry extras. A missing key reads as 0, and an id with no match
                // leaves the current sex unchanged.
                val sexoId = bundle!!.getInt("sexoId")

                val sexo: Sexo? = Sexo.todos.find { x -> x.id == sexoId }

                if(sexo != null) {
                    caballo.sexo = sexo

                    binding.root.findViewById<TextView>(R.id.sexo).text = caballo.sexo.nombre
                }

                // Runs again so the remove button appears for the newly chosen value.
                setUpDeleteButtons()
            }else if(requestCode == capaCode){
                val capaId = bundle!!.getInt("capaId")

                val capa: Capa? = Capa.todas.find { x -> x.id == capaId }

                if(capa != null) {
                    caballo.capa = capa

                    binding.root.findViewById<TextView>(R.id.capa).text = caballo.capa.nombre
                }

                setUpDeleteButtons()
            }else if(requestCode == precioCode){
                val precioId = bundle!!.getInt("precioId")

                val precio: Precio? = Precio.todos.find { x -> x.id == precioId }

                if(precio != null) {
                    caballo.precio = precio

                    binding.root.findViewById<TextView>(R.id.precio).text = caballo.precio.nombre
                }

                setUpDeleteButtons()
            }else if(requestCode == razaCode){
                val razaId = bundle!!.getInt("razaId")

                val raza: Raza? = Raza.todas.find { x -> x.id == razaId }

                if(raza != null) {
                    caballo.raza = raza

                    binding.root.findViewById<TextView>(R.id.raza).text = caballo.raza.nombre
                }

                setUpDeleteButtons()
            }else if(requestCode == disciplinasCode){
                // A missing key defaults to "[]", which yields an empty list and hides the
                // discipline section.
                val disciplinasString = bundle!!.getString("disciplinas", "[]")

                val disciplinasArray = JSONArray(disciplinasString)

                val disciplinas: ArrayList<CaballoDisciplina> = arrayListOf()

                for(i in 0 until disciplinasArray.length()){
                    val disciplinaString = disciplinasArray.getJSONObject(i).toString()
                    val disciplina = Gson().fromJson(disciplinaString, CaballoDisciplina::class.java)

                    disciplinas.add(disciplina)
                }

                // Assigned before cargarDisciplinas, because that method loops over
                // caballo.disciplinas.
                caballo.disciplinas = disciplinas

                cargarDisciplinas(disciplinas)
            }else if(requestCode == transferirCode){
                val usuarioString = bundle?.getString("usuario")

                // Without a "usuario" string nothing happens and the screen stays open.
                val usuario: Usuario? = if(usuarioString != null) Gson().fromJson(usuarioString, Usuario::class.java) else null

                if(usuario != null) {
                    // After the transfer call, the local user state is updated: one horse fewer,
                    // the transferred flag set, and this id added to the transferred list.
                    ApiClient().transferir(caballo.id, usuario.id)

                    Usuario.actual.caballosCont -= 1
                    Usuario.caballoTransferido =true
                    Usuario.caballosTransferidos.add(caballo.id)

                    val toast =
                        Toast.makeText(this, R.string.conf_caballo_transferir_alert_resultado_positivo , Toast.LENGTH_LONG)
                    toast.show()

                    val intent = Intent()
                    // The key equals Argumentos.TRANSFERIR, and the value is the id of the
                    // transferred horse.
                    intent.putExtra("TRANSFERIR", caballo.id)
                    setResult(Activity.RESULT_OK, intent)

                    finish()
                }
            }else if(requestCode == origenCode){
                val caballoString = bundle?.getString("caballo")
                val caballoEmparentado: Caballo? = if(caballoString != null) Gson().fromJson(caballoString, Caballo::class.java) else null

                if(caballoEmparentado != null){
                    // The answer must carry extras. An existing relative for this origin is
                    // overwritten in place, and otherwise a new entry is added; either way the
                    // matching row is relabelled.
                    val origenId = bundle!!.getInt("origenId")
                    val caballoOrigenConfiguracion = caballo.origenes.find {x -> x.id == origenId}

                    if(caballoOrigenConfiguracion != null){
                        caballoOrigenConfiguracion.apply {
                            caballo = caballoEmparentado.nombre
                            this.caballoId = caballoEmparentado.id
                        }

                        modificarOrigen(origenId, caballoOrigenConfiguracion)
                    }else{
                        val nuevoEmparentado = CaballoOrigenConfiguracion().apply {
                            id = origenId
                            caballo = caballoEmparentado.nombre
                            this.caballoId = caballoEmparentado.id
                            nomenclatura = Origen.todos.first { x -> x.id == origenId }.nomenclatura
                        }

                        this.caballo.origenes.add(nuevoEmparentado)

                        modificarOrigen(origenId, nuevoEmparentado)
                    }
                }
            }
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * The camera path takes a photo only; the gallery path picks a single image in folder mode,
     * with videos and the camera tile left out.
     */
    private fun selectImage(camera: Boolean) {
        if(camera){
            ImagePicker.cameraOnly().start(this)
        }else{
            ImagePicker.create(this).folderMode(true).includeVideo(false).showCamera(false).theme(R.style.imagePicker)
                .single().enableLog(false).start()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == permisoCode) {
            // Only the first grant result, the camera one in request order, is checked; on denial
            // nothing happens.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                selectImage(true)
            }
        }
    }

    // --- carga las disciplinas del caballo ---
    private fun cargarDisciplinas(disciplinas: ArrayList<CaballoDisciplina>){
        // Shows the list and the "principal" label only when there is at least one discipline, and
        // clears old rows first so repeated calls do not duplicate them.
        if(disciplinas.isNotEmpty()) {

            binding.principal.visibility = View.VISIBLE

            binding.listaDisciplinas.removeAllViews()

            binding.listaDisciplinas.visibility = View.VISIBLE

            var principalSeteado = false

            // Loops over caballo.disciplinas, so callers must assign that list before calling.
            for (disciplina in caballo.disciplinas) {
                val vInflater = LayoutInflater.from(this)

                // Se expande un _item_disciplina_radio_derecha por disciplina
                val v = ItemDisciplinaRadioDerechaBinding.inflate(
                    vInflater,
                    binding.listaOrigenes,
                    false
                )

                val radio = v.radioButton

                // The tag holds the discipline id, which setDisciplinaPrincipal compares to find
                // the row to check.
                radio.tag = disciplina.id
                radio.isChecked = disciplina.principal

                // Becomes true once any discipline is flagged principal, and then stays true.
                if(!principalSeteado) {
                    principalSeteado = disciplina.principal
                }

                v.disciplina.text = "${disciplina.nombre} | ${disciplina.nivel.nombre}"

                v.radioButton.setOnClickListener {
                    setDisciplinaPrincipal(disciplina)
                }

                v.disciplina.setOnClickListener {
                    setDisciplinaPrincipal(disciplina)
                }

                // Se añade al RadioGroup de listaDisciplinas
                binding.listaDisciplinas.addView(v.root)
            }

            // If no discipline is principal, the first row's radio is checked on screen only,
            // while the model flags stay false. This expects each row to be a LinearLayout with
            // its RadioButton at index 1.
            if(!principalSeteado) ((binding.listaDisciplinas.getChildAt(0) as LinearLayout).getChildAt(1) as RadioButton).isChecked = true
        }else{
            binding.principal.visibility = View.GONE
            binding.listaDisciplinas.visibility = View.GONE
        }
    }

    private fun setDisciplinaPrincipal(disciplinaPrincipal: CaballoDisciplina){
        // Sets the flag on every discipline whose id equals the chosen id and clears it on all
        // others, then checks the radios whose tag holds that id.
        for(disciplina in caballo.disciplinas){
            disciplina.principal = disciplina.id == disciplinaPrincipal.id
        }

        for(radio in binding.listaDisciplinas.children) {
            val boton = (radio as LinearLayout).getChildAt(1) as RadioButton
            boton.isChecked = boton.tag == disciplinaPrincipal.id
        }
    }

    private fun modificarOrigen(origenId: Int, nuevoCaballoEmparentado: CaballoOrigenConfiguracion){
        // Rows are found by the view id set to the origin id in onCreate, and each child must be a
        // LinearLayout.
        for(origen in binding.listaOrigenes.children){
            if((origen as LinearLayout).id == origenId){
                origen.findViewById<TextView>(R.id.origenTitle).text = "${nuevoCaballoEmparentado.caballo}(${nuevoCaballoEmparentado.nomenclatura})"
            }
        }
    }

    private fun setUpDeleteButtons(){
        // An id of 0 means no value. For any other id, the remove button is shown, and a click
        // resets the field to a default object, rebinds the model and hides the button. This
        // method never hides a button itself.
        if (caballo.sexo.id != 0) {
            binding.eliminarSexo.visibility = View.VISIBLE

            binding.eliminarSexo.setOnClickListener {
                caballo.sexo = Sexo()

                binding.caballo = caballo

                binding.eliminarSexo.visibility = View.GONE
            }
        }

        if (caballo.capa.id != 0) {
            binding.eliminarCapa.visibility = View.VISIBLE

            binding.eliminarCapa.setOnClickListener {
                caballo.capa = Capa()

                binding.caballo = caballo

                binding.eliminarCapa.visibility = View.GONE
            }
        }

        if (caballo.precio.id != 0) {
            binding.eliminarPrecio.visibility = View.VISIBLE

            binding.eliminarPrecio.setOnClickListener {
                caballo.precio = Precio()

                binding.caballo = caballo

                binding.eliminarPrecio.visibility = View.GONE
            }
        }

        if (caballo.raza.id != 0) {
            binding.eliminarRaza.visibility = View.VISIBLE

            binding.eliminarRaza.setOnClickListener {
                caballo.raza = Raza()

                binding.caballo = caballo

                binding.eliminarRaza.visibility = View.GONE
            }
        }
    }

    override fun attachBaseContext(newBase: Context) {
        val config: Configuration
        val locale: Locale

        val idioma = App.appPref.getString("idioma", null)

        // With a stored language, that language is used. Otherwise "es" is stored for later runs,
        // but the device default is used this time.
        if (idioma != null) {
            locale = Locale(idioma)
        } else {
            // Se setea el idioma por defecto.
            App.appPrefEdit.putString("idioma", "es").apply()

            locale = Locale.getDefault()
        }

        val newerBase = updateLocale(newBase, locale)

        config = Configuration(newerBase.resources.configuration)
        config.setLocale(locale)

        // The localized context is published in App.context, where other code such as the avatar
        // popup picks it up.
        App.context = newerBase.createConfigurationContext(config)

        // The activity itself is attached to the context that updateLocale returned.
        super.attachBaseContext(newerBase)
    }
}
