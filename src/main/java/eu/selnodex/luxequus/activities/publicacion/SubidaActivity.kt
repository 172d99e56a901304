/*
 * Screen for composing a new post or editing an existing one. The "tipo" extra picks the mode. In
 * publish mode it checks permissions, opens the image picker, and turns the picked files into
 * Medio entries. Any videos go to TrimmerActivity first, then configurarVista shows everything in
 * a paged gallery. In edit mode it loads the post's tagged horses and fills the text fields. In
 * both modes the header title acts as the submit button and sends the description, the location
 * and the ids in caballosEtiquetados. That same list also drives the tagged-horse rows. The
 * enviando flag blocks leaving the screen while a request is in flight.
 */
package eu.selnodex.luxequus.activities.publicacion

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.GridLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat
import androidx.viewpager.widget.ViewPager

import com.bumptech.glide.request.RequestOptions
import com.esafirm.imagepicker.features.ImagePicker
import com.google.android.exoplayer2.Player
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.gson.Gson

import eu.selnodex.luxequus.R
import eu.selnodex.luxequus.activities.AppCompatEditTextActivity
import eu.selnodex.luxequus.activities.InicioActivity
import eu.selnodex.luxequus.activities.caballo.CaballosActivity
import eu.selnodex.luxequus.activities.caballo.PerfilCaballoActivity
import eu.selnodex.luxequus.adapters.AutocompletaUbicacionAdapter
import eu.selnodex.luxequus.adapters.publicacion.GaleriaPublicacionAdapter
import eu.selnodex.luxequus.api.ApiClient
import eu.selnodex.luxequus.models.Caballo
import eu.selnodex.luxequus.models.Medio
import eu.selnodex.luxequus.models.Publicacion
import eu.selnodex.luxequus.models.Ubicacion
import eu.selnodex.luxequus.models.Usuario
import eu.selnodex.luxequus.tools.App
import eu.selnodex.luxequus.tools.GlideApp
import eu.selnodex.luxequus.tools.autocompletarUbicacion
import eu.selnodex.luxequus.tools.buscarMencionHashtag
import eu.selnodex.luxequus.tools.creaPaginacion
import eu.selnodex.luxequus.tools.detenerAnimacionCargador
import eu.selnodex.luxequus.tools.getVideoWidthOrHeight
import eu.selnodex.luxequus.tools.iniciarAnimacionCargador
import eu.selnodex.luxequus.tools.isImageFile
import eu.selnodex.luxequus.tools.muestraCapa
import eu.selnodex.luxequus.tools.obtenerHeightGaleria
import eu.selnodex.luxequus.tools.ocultarTeclado
import eu.selnodex.luxequus.tools.updateLocale

import java.io.File
import java.util.Locale

import org.jetbrains.anko.intentFor
import org.jetbrains.anko.startActivityForResult
import org.json.JSONArray

/**
 * Inherits from AppCompatEditTextActivity. Most helpers it calls (loader animation, keyboard,
 * dialogs, location autocomplete) are top-level functions that work on App.activity, so that field
 * must point at this screen.
 */
class SubidaActivity : AppCompatEditTextActivity() {
    private lateinit var inflater: LayoutInflater

    /**
     * Keys of the launching intent's extras. "publicacion" holds a Publicacion as JSON and "tipo"
     * holds one of the Tipo values.
     */
    class Argumentos {
        companion object {
            const val tipo = "tipo"
            const val publicacion = "publicacion"
        }
    }

    /**
     * Screen modes. Only editar is tested directly, so publicar_historia follows exactly the same
     * path as publicar here.
     */
    class Tipo {
        companion object {
            const val publicar = 0
            const val editar = 1
            const val publicar_historia = 2
        }
    }

    private lateinit var adaptadorUbicaciones: AutocompletaUbicacionAdapter<String>
    /**
     * Media picked in the current selection, in picker order. Each entry's id is its index, which
     * is later used to match trimmed videos. atras also uses it: while it is non-empty, leaving
     * asks for confirmation.
     */
    private val medios = ArrayList<Medio>()
    //Request Codes
    private val permisoCamaraCodigo = 12
    /**
     * Request code for CaballosActivity, which returns one horse to tag.
     */
    private var caballoEtiquetadoCodigo = 13
    /**
     * Request code for TrimmerActivity. Its result replaces the paths of the trimmed videos.
     */
    private var videosFiltradosCodigo = 14
    /**
     * Horses tagged on the post. It supplies the ids sent on submit and the ids excluded from the
     * horse chooser. It must stay in step with the rows in listaCaballosEtiquetados.
     */
    private val caballosEtiquetados = ArrayList<Caballo>()
    /**
     * True from the moment a submit starts until an error comes back. While it is true, atras
     * ignores back presses that would otherwise show the discard dialog.
     */
    private var enviando = false
    /**
     * Nullable because it comes from intent.extras?. With no extras it is null, which differs from
     * editar, so the screen runs in publish mode.
     */
    private var tipo : Int? = 0

    var publicacion: Publicacion? = null

    /**
     * Place chosen from the autocomplete dropdown. While its placeId is empty, submits send only
     * the typed text as the location name.
     */
    private var ubicacion = Ubicacion()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must be set before LayoutInflater.from(App.activity) and seleccionarImagen below, since
        // both read it.
        App.activity = this

        window.statusBarColor = getColor(R.color.grisClaro)
        setContentView(R.layout.activity_subida)

        // Edit mode needs this extra. The edit branch dereferences publicacion with !!.
        publicacion = if(intent.extras?.getString(Argumentos.publicacion, null) != null)  {
            Gson().fromJson(intent.extras?.getString(Argumentos.publicacion), Publicacion::class.java)
        } else {null}

        tipo = intent.extras?.getInt(Argumentos.tipo, Tipo.publicar)

        // Optional horse to pre-tag, passed as JSON under "caballo". A parsed horse whose id is 0
        // is treated as no horse.
        val caballo = if(intent.extras?.getString("caballo", "{}") != null) { Gson().fromJson(intent.extras?.getString("caballo", "{}"), Caballo::class.java)} else null

        if(caballo==null || caballo.id ==0 ) {}else caballosEtiquetados.add(caballo)

        inflater = LayoutInflater.from(App.activity)

        findViewById<LinearLayout>(R.id.atras).setOnClickListener{ atras() }

        // Built in code and added to the header. Its click listener is set per mode and performs
        // the submit.
        val titulo = TextView(this)
        titulo.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.fuente_grande))
        titulo.typeface = ResourcesCompat.getFont(this, R.font.proxima_nova_scosf_regular)
        titulo.setTextColor(getColor(R.color.primarioOscuro))

        findViewById<LinearLayout>(R.id.accionesCabecera).addView(titulo)


        // Any mode other than editar creates a new post from the picked media.
        if (tipo != Tipo.editar) {
            titulo.text = getString(R.string.publicar)
            titulo.setOnClickListener {
                findViewById<LinearLayout>(R.id.contenedorCargador).visibility = LinearLayout.VISIBLE
                iniciarAnimacionCargador(findViewById<TextView>(R.id.cargador))
                // Bloquea la salida mientras se envía
                enviando = true
                // The location is the chosen place, or a nameless-place Ubicacion holding only the
                // typed text. A null error argument means success: the user's post counter goes
                // up, RESULT_OK is returned and the screen closes. On error, enviando is cleared
                // so back works again.
                ApiClient().publicar(medios, findViewById<EditText>(R.id.inputDescripcion).text.toString(), if (ubicacion.placeId == "") Ubicacion(nombre = findViewById<AutoCompleteTextView>(R.id.inputUbicacion).text.toString()) else ubicacion, caballosEtiquetados.map { it.id }) {
                    findViewById<LinearLayout>(R.id.contenedorCargador).visibility = LinearLayout.GONE
                    detenerAnimacionCargador(findViewById<TextView>(R.id.cargador))
                    if(it == null) {
                        Usuario.actual.publicacionesCont++
                        setResult(Activity.RESULT_OK, Intent())
                        finish()
                    } else {
                        enviando = false
                    }
                }
            }

            // Publish mode starts straight into media selection. If the picker is cancelled, the
            // screen closes (see onActivityResult).
            seleccionarImagen()

            // Shows a row for a horse pre-tagged from the intent.
            for(caballo in caballosEtiquetados) {
                agregarCaballoEtiquetado(caballo)
            }

        } else {
            titulo.text = getString(R.string.subida_editar)

            // Tagged horses are fetched only when the post lists horse ids. The loader stays
            // visible until the request answers, whether it succeeds or fails.
            if (publicacion!!.caballosIds.isNotEmpty()) {
                findViewById<LinearLayout>(R.id.contenedorCargador).visibility = LinearLayout.VISIBLE
                iniciarAnimacionCargador(findViewById<TextView>(R.id.cargador))

                // Each returned horse is added to the list and also gets its row. If an error
                // comes back, nothing is added.
                ApiClient().caballosPublicacion(publicacion!!.id) { caballos, error ->
                    if(error == null) {
                        for (caballo in caballos!!) {
                            caballosEtiquetados.add(caballo)
                            agregarCaballoEtiquetado(caballo)
                        }
                    }

                    detenerAnimacionCargador(findViewById<TextView>(R.id.cargador))
                    findViewById<LinearLayout>(R.id.contenedorCargador).visibility =
                        LinearLayout.GONE
                }
            }


            titulo.setOnClickListener {
                findViewById<LinearLayout>(R.id.contenedorCargador).visibility =
                    LinearLayout.VISIBLE
                iniciarAnimacionCargador(findViewById<TextView>(R.id.cargador))
                // Bloquea la salida mientras se envía
                enviando = true
                // Edits send only description, location and tagged horse ids, never media. On
                // success the task is cleared and the app restarts at InicioActivity instead of
                // returning a result.
                ApiClient().actualizarPublicacion(
                    publicacion!!.id,
                    findViewById<EditText>(R.id.inputDescripcion).text.toString(),
                    if (ubicacion.placeId == "") Ubicacion(nombre = findViewById<AutoCompleteTextView>(
                            R.id.inputUbicacion
                        ).text.toString()
                    ) else ubicacion, caballosEtiquetados.map { it.id }) { nuevaPublicacion, error ->
                    findViewById<LinearLayout>(R.id.contenedorCargador).visibility = LinearLayout.GONE
                    detenerAnimacionCargador(findViewById<TextView>(R.id.cargador))
                    if (error == null) {
                        publicacion = nuevaPublicacion
                        val intent = intentFor<InicioActivity>()
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        startActivity(intent)
                    } else {
                        enviando = false
                    }
                }
            }

            // Prefills the fields from the edited post. A null ubicacion gives an empty location
            // box.
            findViewById<EditText>(R.id.inputDescripcion).setText(publicacion!!.descripcion)
            findViewById<AutoCompleteTextView>(R.id.inputUbicacion).setText(publicacion!!.ubicacion?.nombre)
        }


        // Etiquetar caballo
        findViewById<TextView>(R.id.agregarCaballoEtiquetado).setOnClickListener {
            findViewById<TextView>(R.id.agregarCaballoEtiquetado).requestFocusFromTouch()
            ocultarTeclado()
            // Already-tagged ids are excluded from the chooser so the same horse cannot be added
            // twice. The result arrives under caballoEtiquetadoCodigo.
            startActivityForResult<CaballosActivity>(caballoEtiquetadoCodigo, "tipo" to "subida", "caballosExcluidosIds" to caballosEtiquetados.map { it.id })
        }

        // Mencionar usuario
        val manejadorMenciones = Handler()
        // Debounce for mention and hashtag search. Each edit cancels the pending search and
        // schedules a new one 1000 ms later. For example, typing "@ab" in quick succession runs
        // only one search, one second after the "b".
        var buscarMenciones : Runnable? = null

        findViewById<EditText>(R.id.inputDescripcion).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

                buscarMenciones?.let { manejadorMenciones.removeCallbacks(it) }
                //Elimina las sugerencias anteriores si existen y comienza a temporizar
                buscarMenciones = buscarMencionHashtag(findViewById<EditText>(R.id.inputDescripcion), findViewById<GridLayout>(R.id.listaMenciones))
                manejadorMenciones.postDelayed(buscarMenciones!!,1000)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        // The adapter starts empty because ArrayList<Ubicacion>() has no items.
        // autocompletarUbicacion is given the adapter and the place state.
        adaptadorUbicaciones = AutocompletaUbicacionAdapter(App.activity, android.R.layout.simple_dropdown_item_1line, ArrayList<Ubicacion>().map { it.nombre })

        autocompletarUbicacion(findViewById<AutoCompleteTextView>(R.id.inputUbicacion), adaptadorUbicaciones, AutocompleteSessionToken.newInstance(), ubicacion)

        // getPlace(i) returning null leaves the previous ubicacion in place. A non-null place
        // replaces it, so later submits send that place.
        findViewById<AutoCompleteTextView>(R.id.inputUbicacion).setOnItemClickListener { adapterView, view, i, l -> ubicacion = Ubicacion.getPlace(i) ?: return@setOnItemClickListener }

    }

    /**
     * Back press uses the same confirmation logic as the header back button.
     */
    override fun onBackPressed() {
        atras()
    }

    override fun onResume() {
        super.onResume()
        // Reclaims App.activity when this screen returns to the front, so the shared helpers act
        // on this screen again.
        App.activity = this

    }

    /**
     * Three cases. With media selected and no submit running, a dialog asks before finishing. With
     * a submit running, nothing happens. With no media, it finishes at once, which includes edit
     * mode because medios is never filled there.
     */
    fun atras() {
        if (medios.isNotEmpty()) {
            if (!enviando) {
                muestraCapa(R.string.subida_mensaje_alert_titulo, R.string.subida_mensaje_alert_cuerpo, R.string.subida_mensaje_alert_positivo, R.string.cancelar, { finish() }, {})
            }
        } else {
            finish()
        }
    }

    /**
     * On API 23 and later, if camera or write-storage permission is missing, it requests camera,
     * write and read together, and the answer comes to onRequestPermissionsResult. Otherwise, or
     * below API 23, the picker opens directly.
     */
    fun seleccionarImagen() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (App.activity.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED || App.activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE), permisoCamaraCodigo)
            } else {
                abrirImagePicker()
            }
        } else {
            abrirImagePicker()
        }
    }

    /**
     * Picker allows videos, folder browsing and the camera. Its result is handled under request
     * code 553 in onActivityResult.
     */
    private fun abrirImagePicker() {
        ImagePicker.create(this@SubidaActivity)
            .includeVideo(true)
            .folderMode(true)
            .showCamera(true)
            .theme(R.style.imagePicker)
            .enableLog(false) // disabling log
            .start() // start image picker activity with request code
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode == permisoCamaraCodigo && grantResults.isNotEmpty()) {
            // Only the first result, the camera, is checked; on grant the picker opens, and on
            // denial the screen closes.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                abrirImagePicker()
            } else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                finish()
            }
        }
    }


    /**
     * Dispatches on resultCode first, then on requestCode. super is called last in every case.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        // Si el código de la petición es el esperado y existe un resultado
        if (resultCode == Activity.RESULT_OK && data != null) {
             // Se añaden los resultados de las imagenes y se evita se se repitan al volver a entrar o al editar la selección

            if (requestCode == 553) {
                // A new picker result replaces the whole previous selection rather than adding to
                // it.
                if (medios.isNotEmpty()) {
                    medios.clear()
                }

                // Almacena el resultado de imagenes y videos seleccionados
                val lista = ImagePicker.getImages(data)

                // The loop index becomes the Medio id. Trimmed videos are matched back by that id,
                // so ids are unique within one selection.
                for ((i, archivo) in lista.withIndex()) {

                    val mediaMetadataRetriever = MediaMetadataRetriever()
                    val file = File(archivo.path)
                    try {
                        mediaMetadataRetriever.setDataSource(applicationContext, Uri.fromFile(file))
                    }catch (e:Exception) {}
                    mediaMetadataRetriever.release()

                    // Obtiene la altura y anchura
                    val options = BitmapFactory.Options()
                    // Only the size is read, not the pixels. For video files the options stay
                    // unused and the size comes from getVideoWidthOrHeight instead.
                    options.inJustDecodeBounds = true
                    BitmapFactory.decodeFile(file.absolutePath, options)
                    var imageHeight: Int
                    var imageWidth: Int

                    val esImagen: Boolean
                    if (!archivo.path.isImageFile()) {


                        esImagen = false
                        imageWidth = file.getVideoWidthOrHeight("width")
                        imageHeight = file.getVideoWidthOrHeight("height")

                    }
                    else{
                        esImagen = true
                        imageHeight = options.outHeight
                        imageWidth = options.outWidth
                    }

                    // The type flag and esImagen both come from isImageFile on the path, so they
                    // always agree.
                    medios.add(Medio(i, archivo.path, file, if (!archivo.path.isImageFile()) Medio.VIDEO else Medio.IMAGEN, imageHeight, imageWidth, esImagen))
                }

                // Obtiene todos los videos
                val videos = medios.filter { !it.esImagen }

                // Recoge los videos seleccionados y pasa al Trimer para el ajuste
                if (videos.isNotEmpty()) {
                    // When any video is picked, the gallery waits for the trimmer to return. Only
                    // the videos, as JSON, go to TrimmerActivity. Images stay in medios unchanged.
                    startActivityForResult<TrimmerActivity>(videosFiltradosCodigo, "videos" to Gson().toJson(videos))
                } else {
                    configurarVista()
                }
            } else {
                // Si se ha vuelto del recortador
                if (requestCode == videosFiltradosCodigo) {
                    // The trimmer returns a JSON array of Medio objects. For each one, its id
                    // finds the original entry, and url and archivo are replaced with the trimmed
                    // file.
                    val videos = JSONArray(data.extras?.getString("videos", "[]")!!)
                    val videosLista = ArrayList<Medio>()
                    for (i in 0 until videos.length()) {
                        videosLista.add(Gson().fromJson(videos.getJSONObject(i).toString(), Medio::class.java))
                    }

                    for(medio in videosLista) {
                        val medioActualizar = medios.find { it.id == medio.id }!!
                        medioActualizar.url = medio.url
                        medioActualizar.archivo = File(medioActualizar.url)
                    }

                    configurarVista()

                    // Si se ha vuelto de etiquetar un caballo
                } else if (requestCode == caballoEtiquetadoCodigo) {

                    // The horse picked in CaballosActivity is appended to the list and gets its
                    // own row.
                    var caballo = data.extras?.getString("caballo", "{}")?.let { Gson().fromJson(it, Caballo::class.java) }

                    if (caballo != null) {
                        caballosEtiquetados.add(caballo)
                        agregarCaballoEtiquetado(caballo)
                    }
                } else if (requestCode == 1) {
                    // Request code 1 is the result from PerfilCaballoActivity opened from a row.
                    // getInt returns 0 for a missing key, so 0 means "not set". ELIMINAR is
                    // checked first, and TRANSFERIR only when ELIMINAR is 0. Either one untags
                    // that horse.
                    val extras = data.extras
                    if (extras != null) {
                        var eliminarId = extras.getInt("ELIMINAR")
                        var transferirId = extras.getInt("TRANSFERIR")

                        if (eliminarId != 0) {
                            var caballoBorrar = caballosEtiquetados.firstOrNull { it.id == eliminarId }
                            if(caballoBorrar!=null) { caballosEtiquetados.remove(caballoBorrar)}
                        } else {
                            if (transferirId != 0) {
                                var caballoBorrar = caballosEtiquetados.firstOrNull { it.id == transferirId }
                                if(caballoBorrar!=null) { caballosEtiquetados.remove(caballoBorrar)}
                            }
                        }

                        // All rows are rebuilt from caballosEtiquetados, so the view shows exactly
                        // the list after the removal.
                        findViewById<LinearLayout>(R.id.listaCaballosEtiquetados).removeAllViews()

                        for (caballo in caballosEtiquetados) {
                            agregarCaballoEtiquetado(caballo)
                        }
                    }

                }
            }
            // Si se cancela el ImagePicker se cierra la actividad; si se cancela el recortador se vuelve a abrir el picker
        } else if (resultCode == Activity.RESULT_CANCELED) {
            // Cancelling the picker closes the screen. Cancelling the trimmer reopens the picker,
            // so the user chooses again from scratch.
            if (requestCode == 553) {
                finish()
            } else {
                if (requestCode == videosFiltradosCodigo) {
                    seleccionarImagen()
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Adds one row for a tagged horse. The row's remove button drops the horse from both the list
     * and the view. Tapping the row opens its profile with request code 1, handled in
     * onActivityResult.
     */
    fun agregarCaballoEtiquetado(caballo: Caballo) {
        // The row is inflated with the list as parent, for layout params, but not attached. It is
        // attached explicitly with addView at the end.
        var view = this.inflater.inflate(R.layout._item_caballo_usuario, findViewById<LinearLayout>(R.id.listaCaballosEtiquetados), false)
        view.setPadding(0, 0, 0, 0)
        GlideApp.with(this)
            .load(caballo.avatar)
            .override(80 , 80)
            .centerCrop()
            .apply(RequestOptions.circleCropTransform())
            .into(view.findViewById<ImageView>(R.id.avatar))
        view.findViewById<TextView>(R.id.nombre).text = caballo.nombre
        view.findViewById<TextView>(R.id.eliminarElemento).visibility = TextView.VISIBLE
        view.findViewById<TextView>(R.id.eliminarElemento).setOnClickListener {
            caballosEtiquetados.remove(caballo)
            findViewById<LinearLayout>(R.id.listaCaballosEtiquetados).removeView(view)
        }

        view.setOnClickListener {
            startActivityForResult<PerfilCaballoActivity>(1, "caballo" to caballo.toJSON())
        }

        findViewById<LinearLayout>(R.id.listaCaballosEtiquetados).addView(view)

    }

    private fun configurarVista() {

        // Pagination dots appear only for more than one medium. For example, 3 media give dots for
        // 3 pages with page 0 marked.
        if(this.medios.size > 1)   {
            findViewById<LinearLayout>(R.id.paginacion).visibility = LinearLayout.VISIBLE
            creaPaginacion(findViewById<LinearLayout>(R.id.paginacion), 0, this.medios.size)
        } else {
            findViewById<LinearLayout>(R.id.paginacion).visibility = LinearLayout.GONE
        }

        // The gallery is rebuilt with a fresh adapter from medios after every picker or trimmer
        // round.
        findViewById<ViewPager>(R.id.galeria).adapter = GaleriaPublicacionAdapter(this.medios, 0, "subida", true)

        // Establece cuantas paginas se cargar por defecto
        findViewById<ViewPager>(R.id.galeria).offscreenPageLimit = 99

        // Registra cuando se cambia de pagina
            findViewById<ViewPager>(R.id.galeria).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            // Stops every player, then starts the one stored under "subida-0-" plus the page. For
            // example, page 2 uses key "subida-0-2". The dots then move to the new position. Pages
            // with no player under that key just skip playback.
            override fun onPageSelected(position: Int) {

                App.detenerReproductores()

                val player: Player? = App.repoductores["subida-0-" + position]
                player?.playWhenReady = true

                val player2: Player? = App.repoductores["subida-0-" + position]
                player2?.prepare()
                creaPaginacion(findViewById<LinearLayout>(R.id.paginacion), position, medios.size)
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageScrollStateChanged(state: Int) {}
        })

        // The pager height is computed from the selected media, after the adapter is set.
        findViewById<ViewPager>(R.id.galeria).layoutParams.height = obtenerHeightGaleria(this.medios)

    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the players registered under the same "subida" prefix used for the gallery
        // keys.
        App.destruyeReproductores("subida")
    }

    /**
     * Uses the saved "idioma" language when present. On first run it stores "es" but still uses
     * the device locale for this launch. The base context gets the updated locale, and App.context
     * receives a configuration context built with the same locale.
     */
    override fun attachBaseContext(newBase: Context) {
        var nuevoIdioma = App.appPref.getString("idioma", null)
        val locale : Locale
        if (nuevoIdioma != null) {
            locale = Locale(nuevoIdioma)
        } else {
            //Si no hay idioma guardado se guarda el español y se usa el idioma del dispositivo
            App.appPrefEdit.putString("idioma", "es").apply()
            locale= Locale.getDefault()
        }
        val contextoActualizado = updateLocale(newBase, locale)
        val configuracion = Configuration(contextoActualizado.resources.configuration)
        configuracion.setLocale(locale)
        val contexto = contextoActualizado.createConfigurationContext(configuracion)
        App.context = contexto
        super.attachBaseContext(contextoActualizado)
    }
}
