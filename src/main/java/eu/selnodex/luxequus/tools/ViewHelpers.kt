/*
 * Top-level view helpers for the app's screens. They draw pagination dots, debounce place searches
 * typed into an autocomplete field, and suggest @mentions or #hashtags for the word under the
 * cursor. They also build popup menus for posts, users and stories, size a media gallery, switch
 * the locale and toggle the chat badge. Most of them share the `App.context`/`App.activity`
 * globals and the signed-in `Usuario.actual`. The popup builders only configure and return a
 * `PopupMenu`, so the caller must call `show()`. `buscarMencionHashtag` likewise only returns a
 * `Runnable` that the caller schedules.
 */
package eu.selnodex.luxequus.tools

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.os.Handler
import android.os.LocaleList
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.GridLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat
import com.bumptech.glide.request.RequestOptions
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import eu.selnodex.luxequus.R
import eu.selnodex.luxequus.activities.InicioActivity
import eu.selnodex.luxequus.activities.publicacion.SubidaActivity
import eu.selnodex.luxequus.adapters.publicacion.PublicacionAdapter
import eu.selnodex.luxequus.api.ApiClient
import eu.selnodex.luxequus.models.Medio
import eu.selnodex.luxequus.models.Publicacion
import eu.selnodex.luxequus.models.Ubicacion
import eu.selnodex.luxequus.models.Usuario
import java.util.Locale
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.textColor

/**
 * Rebuilds the dot indicator with one dot per page, giving the dot at `posicion` the active
 * drawable. A `posicion` outside 0 until `size` leaves every dot inactive, and a `size` of 0
 * leaves the row empty. Example: size 3, posicion 1 gives inactive, active, inactive.
 */
fun creaPaginacion(vistaPuntos: LinearLayout, posicion: Int, size: Int) {
    val vistas = Array(size) {
        ImageView(App.context)
    }

    // Earlier dots are removed first, so a repeated call redraws the row instead of appending to
    // it.
    vistaPuntos.removeAllViews()
    for (i in vistas.indices) {
        vistas[i] = ImageView(App.context)
        if (i == posicion) {
            vistas[i].setImageDrawable(ContextCompat.getDrawable(App.context, R.drawable.punto_paginacion_activo))
        } else {
            vistas[i].setImageDrawable(ContextCompat.getDrawable(App.context, R.drawable.punto_paginacion))
        }

        val params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        )
        // Margins are raw pixels, so each dot gets 12 px on both sides, which puts 24 px between
        // neighbouring dots.
        params.setMargins(12, 0, 12, 0)

        vistaPuntos.addView(vistas[i], params)
    }
}

/**
 * Wires a debounced place search into `vista`. Every edit clears the coordinates held in
 * `ubicacion`. Once the text has at least 3 characters, one search runs a second after the last
 * keystroke, and its results replace the adapter's contents. The no-argument `Handler` binds to
 * the calling thread's Looper, so this must be called on a thread that has one, normally the main
 * thread.
 */
fun autocompletarUbicacion(vista: AutoCompleteTextView, adaptador: ArrayAdapter<String>, token: AutocompleteSessionToken, ubicacion: Ubicacion) {
    // The runnable reads this variable when it fires, not when it is posted, so it always searches
    // the latest text.
    var terminoBusqueda = ""
    val manejadorTexto = Handler()
    val ejecutable = Runnable() {
        // The callback replaces the suggestion list wholesale with the returned results.
        ApiClient().buscarUbicaciones(terminoBusqueda, token) {
            adaptador.clear()
            adaptador.addAll(it)
            adaptador.notifyDataSetChanged()
        }
    }

    vista.setAdapter(adaptador)
    vista.addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {}

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Any change to the text invalidates a previously chosen place, so `ubicacion` only
            // carries coordinates until the next edit.
            ubicacion.placeId = ""
            ubicacion.lat = 0.0
            ubicacion.long = 0.0
            // Elvis binds tighter than `>`, so this reads `(length or 0) > 2`; a null text counts
            // as 0. Example: "Ma" does nothing, while "Mad" schedules a search.
            if (s?.length ?: 0 > 2) {
                // Old suggestions are cleared at once so they are not shown during the one-second
                // wait.
                adaptador.clear()
                adaptador.notifyDataSetChanged()
                terminoBusqueda = s.toString()
                // Cancelling the pending search before posting a new one is what makes this a
                // debounce. Typing "Madr" quickly results in a single search, for "Madr".
                manejadorTexto.removeCallbacks(ejecutable)
                manejadorTexto.postDelayed(ejecutable, 1000)
            }
        }
    })
}

/**
 * Returns a task that, when run, finds the space-separated word under the cursor. If that word
 * starts with '@' or '#', it fills `view` with matching users or tags from the server. Tapping a
 * suggestion replaces the typed word. The task shows or hides the `mencionesContenedor` layout
 * found in the text field's root view, so that id must exist there.
 */
fun buscarMencionHashtag(textField: EditText, view: GridLayout): Runnable {
    return Runnable {
        var mostrar = false
        view.removeAllViews()
        view.visibility = View.GONE
        // The cursor offset is read when the task runs; each click handler below reads the cursor
        // again.
        val cursor = textField.selectionStart
        var palabraActualIndice = 0
        // Only single spaces separate words, so a newline does not start a new word.
        val palabras = textField.text.split(" ")

        // Localiza la palabra sobre la que está el cursor
        var posicion = 0
        // Adds each word's length plus one for its space until the running total reaches the
        // cursor. Example: "hola @juan" with the cursor at 10: after "hola" the total is 4, below
        // 10, so the index becomes 1 and the total 5; after "@juan" it is 10, so the loop stops on
        // index 1.
        for (palabra in palabras) {
            posicion += palabra.length
            if (posicion >= cursor) {
                break
            }
            palabraActualIndice++
            posicion++
        }

        // The length check includes the prefix, so "@jua" searches but "@ju" does not. It runs
        // first, so `last()` is never reached on empty text, whose only word is "". A trailing
        // space anywhere at the end of the text also stops the search.
        if (palabras[palabraActualIndice].length > 3 && textField.text.last() != ' ') {
            when (palabras[palabraActualIndice].first()) {
                '@' -> {
                    // `replace` strips every '@' in the word, not only the leading one, before the
                    // query is sent.
                    ApiClient().buscarMencion(palabras[palabraActualIndice].replace("@", "")) { usuarios ->
                        view.removeAllViews()
                        // The grid is cleared again inside the callback, so these results replace
                        // anything shown by an earlier callback.
                        view.visibility = View.GONE
                        mostrar = usuarios.size > 0
                        if (mostrar) {
                            textField.rootView.findViewById<LinearLayout>(R.id.mencionesContenedor).visibility = View.VISIBLE
                            usuarios.forEach { usuario ->
                                val vista = LayoutInflater.from(view.context).inflate(R.layout._item_caballo_usuario, view, false)
                                // The avatar is forced to a square whose side is the
                                // `fuente_iconos` dimension in pixels.
                                vista.findViewById<ImageView>(R.id.avatar).layoutParams.height = App.activity.resources.getDimension(R.dimen.fuente_iconos).toInt()
                                vista.findViewById<ImageView>(R.id.avatar).layoutParams.width = App.activity.resources.getDimension(R.dimen.fuente_iconos).toInt()
                                vista.findViewById<TextView>(R.id.nombre)!!.text = usuario.nombre
                                vista.findViewById<TextView>(R.id.usuario)!!.visibility = View.VISIBLE
                                vista.findViewById<TextView>(R.id.usuario)!!.text = "@" + usuario.usuario
                                vista.findViewById<ImageView>(R.id.avatar)?.let {
                                    GlideApp.with(vista).load(usuario.avatar).override(400).centerCrop()
                                            .apply(RequestOptions.circleCropTransform())
                                            .into(it)
                                }
                                // The verification mark is set explicitly both ways.
                                if (usuario.validado) {
                                    vista.findViewById<ImageView>(R.id.ivVerificado).visibility = View.VISIBLE
                                } else {
                                    vista.findViewById<ImageView>(R.id.ivVerificado).visibility = View.GONE
                                }

                                // At tap time, replaces the partial word with "@user " plus a
                                // trailing space and puts the cursor after it. Example: "hola
                                // @jua" with the cursor at 9 has a word of length 4, so `inicio`
                                // is 5. The result is "hola @juan " with the cursor at 11.
                                vista.setOnClickListener {
                                    val text = textField.text
                                    val mencion = "@" + usuario.usuario + " "
                                    // This assumes the cursor sits at the end of the word found
                                    // when the task ran.
                                    val inicio = textField.selectionStart - palabras[palabraActualIndice].length
                                    textField.setText(text.subSequence(0, inicio).toString() + mencion + text.subSequence(textField.selectionStart, text.length).toString())
                                    textField.setSelection(inicio + mencion.length)
                                    view.removeAllViews()
                                    textField.rootView.findViewById<LinearLayout>(R.id.mencionesContenedor).visibility = View.GONE
                                }

                                view.addView(vista)
                                view.visibility = View.VISIBLE
                            }
                        } else {
                            textField.rootView.findViewById<LinearLayout>(R.id.mencionesContenedor).visibility = View.GONE
                        }
                    }
                }
                '#' -> {
                    // The hashtag path mirrors the mention path but builds plain coloured
                    // `TextView`s instead of inflating a layout.
                    ApiClient().buscarEtiqueta(palabras[palabraActualIndice].replace("#", "")) { etiquetas ->
                        view.removeAllViews()
                        view.visibility = View.GONE
                        mostrar = etiquetas.size > 0
                        if (mostrar) {
                            textField.rootView.findViewById<LinearLayout>(R.id.mencionesContenedor).visibility = View.VISIBLE
                            etiquetas.forEach { etiqueta ->
                                val params = LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.WRAP_CONTENT,
                                        LinearLayout.LayoutParams.WRAP_CONTENT
                                )
                                val vistaEtiqueta = TextView(App.context)
                                // `text` and `inicio` are captured when the suggestion is built;
                                // only the tail offset is read from the cursor at tap time.
                                val text = textField.text
                                val tagName = "#" + etiqueta.texto
                                val inicio = textField.selectionStart - palabras[palabraActualIndice].length
                                vistaEtiqueta.text = tagName
                                vistaEtiqueta.layoutParams = params
                                vistaEtiqueta.textColor = ContextCompat.getColor(App.context, R.color.primario)
                                vistaEtiqueta.textSize = 16f

                                vistaEtiqueta.setOnClickListener {
                                    // Unlike a mention, the inserted tag gets no trailing space.
                                    textField.setText(text.subSequence(0, inicio).toString() + tagName + text.subSequence(textField.selectionStart, text.length).toString())
                                    textField.setSelection(inicio + tagName.length)
                                    // Only the grid is emptied here; `mencionesContenedor` keeps
                                    // its current visibility.
                                    view.removeAllViews()
                                }

                                view.addView(vistaEtiqueta)
                                view.visibility = View.VISIBLE
                            }
                        } else {
                            textField.rootView.findViewById<LinearLayout>(R.id.mencionesContenedor).visibility = View.GONE
                        }
                    }
                }
            }
        } else {
            // This branch covers a short word or a text ending in a space; both the grid and its
            // container are hidden.
            view.visibility = View.GONE
            textField.rootView.findViewById<LinearLayout>(R.id.mencionesContenedor).visibility = View.GONE
        }
    }
}

/**
 * Sends the report and shows the confirmation toast at once, without waiting for the request's
 * outcome.
 */
fun reportarPublicacion(publicacionId: Int, motivo: String) {
    ApiClient().reportarPublicacion(publicacionId, motivo)
    Toast.makeText(App.context, App.context.getString(R.string.publicacion_reportada), Toast.LENGTH_LONG).show()
}

/**
 * `menuPublicacion` uses this one call both to hide a post and to allow it again.
 */
fun ocultarPublicacion(publicacionId: Int) {
    ApiClient().ocultarPublicacion(publicacionId)
}

/**
 * Builds the overflow menu for a post. Extra items appear when the post is the user's own, when
 * the user shares a horse with it, and when it is promoted. The click listener runs the chosen
 * action and always reports the click as unhandled by returning false.
 */
fun menuPublicacion(posicion: View, publicacion: Publicacion, adapter: PublicacionAdapter): PopupMenu {
    val esPropia = Usuario.actual.id == publicacion.usuario.id
    // True when the current user and the post have at least one horse id in common. In that case
    // the user may hide or allow someone else's post.
    val caballosComunes = Usuario.actual.caballosIds.intersect(publicacion.caballosIds).isNotEmpty()
    // This is a local copy flipped by the hide/allow items; `publicacion.oculta` itself is not
    // changed here.
    var oculta = publicacion.oculta
    val menu = PopupMenu(posicion.context, posicion)

    menu.setOnMenuItemClickListener { item ->
        item?.let {
            when (it.itemId) {
                R.id.cancelar -> {
                    menu.dismiss()
                }
                R.id.esPublicidad -> {
                    reportarPublicacion(publicacion.id, "es_publicidad")
                }
                R.id.noDeberiaEstar -> {
                    reportarPublicacion(publicacion.id, "no_deberia_estar")
                }
                R.id.noMeGusta -> {
                    reportarPublicacion(publicacion.id, "no_me_gusta")
                }
                R.id.no_permitida -> {
                    ocultarPublicacion(publicacion.id)
                    // Flipping the local flag lets the dismiss listener swap the hide item for the
                    // allow item the next time this menu opens.
                    oculta = !oculta
                }
                R.id.permitida -> {
                    ocultarPublicacion(publicacion.id)
                    oculta = !oculta
                }
                R.id.editar_publicacion -> {
                    // Opens the editor with `tipo` 1 and the post serialised as JSON.
                    posicion.context.startActivity<SubidaActivity>(
                            "tipo" to 1,
                            "publicacion" to publicacion.toJSON()
                    )
                }
                R.id.compartir -> {
                    val sendIntent: Intent = Intent().apply {
                        action = Intent.ACTION_SEND
                        // Shares a plain-text link ending with the post id through the system
                        // chooser.
                        putExtra(Intent.EXTRA_TEXT, "https://www.app-ejemplo.example/publicaciones/" + publicacion.id)
                        type = "text/plain"
                    }

                    val shareIntent = Intent.createChooser(sendIntent, posicion.context.getString(R.string.compartir))
                    posicion.context.startActivity(shareIntent)
                }
                R.id.compartirFacebook -> {
                    val sendIntent: Intent = Intent().apply {
                        action = Intent.ACTION_SEND
                        type = "text/plain"
                        // `setPackage` limits the intent to one app. If it is not installed,
                        // `startActivity` throws `ActivityNotFoundException`, which is caught and
                        // shown as a toast.
                        setPackage("com.facebook.katana")
                        putExtra(Intent.EXTRA_TEXT, "https://www.app-ejemplo.example/publicaciones/" + publicacion.id)
                    }
                    try {
                        posicion.context.startActivity(sendIntent)
                    } catch (ex: ActivityNotFoundException) {
                        Toast.makeText(posicion.context, "Facebook have not been installed.", Toast.LENGTH_SHORT)
                            .show();
                    }
                }
                R.id.compartirWhatsapp -> {
                    val sendIntent: Intent = Intent().apply {
                        action = Intent.ACTION_SEND
                        type = "text/plain"
                        setPackage("com.whatsapp")
                        putExtra(Intent.EXTRA_TEXT, "https://www.app-ejemplo.example/publicaciones/" + publicacion.id)
                    }
                    try {
                        posicion.context.startActivity(sendIntent)
                    } catch (ex: ActivityNotFoundException) {
                        Toast.makeText(posicion.context, "Whatsapp have not been installed.", Toast.LENGTH_SHORT)
                            .show();
                    }
                }
                R.id.no_me_interesa -> {
                    // Asks for confirmation first; the cancel lambda does nothing. Confirming
                    // removes the post from the list, then tells the server to ignore the
                    // promotion.
                    muestraCapa(R.string.confirmacion_no_interesa, null, R.string.cancelar, R.string.seguro,
                        {
                        },
                        {
                            adapter.eliminaPublicacion(publicacion.id)
                            // The `!!` relies on this item being made visible only when
                            // `publicacionPromocionadaId` is non-null.
                            ApiClient().ignorarPublicacion(publicacion.publicacionPromocionadaId!!)
                        }
                    )
                }
                R.id.eliminar_publicacion -> {
                    muestraCapa(R.string.confirmacion_eliminar, null, R.string.cancelar, R.string.eliminar,
                        {
                        },
                        {
                            adapter.eliminaPublicacion(publicacion.id)
                            ApiClient().eliminarPublicacion(publicacion.id)
                        }
                    )
                }
            }
        }
        false
    }

    // The menu must be inflated before the `findItem` calls below, which would otherwise find
    // nothing.
    menu.inflate(R.menu.publicacion_menu)

    // Visibility is reapplied on dismiss using the possibly flipped `oculta`. Unlike the first
    // setup, this also hides the opposite item, so only one of hide and allow is visible.
    menu.setOnDismissListener {
        if (esPropia) {
            menu.menu.findItem(R.id.eliminar_publicacion).isVisible = true
            menu.menu.findItem(R.id.editar_publicacion).isVisible = true
            menu.menu.findItem(R.id.reportar).isVisible = false
        }

        if (caballosComunes && !esPropia && !oculta) {
            menu.menu.findItem(R.id.no_permitida).isVisible = true
            menu.menu.findItem(R.id.permitida).isVisible = false
        }

        if (caballosComunes && !esPropia && oculta) {
            menu.menu.findItem(R.id.permitida).isVisible = true
            menu.menu.findItem(R.id.no_permitida).isVisible = false
        }
    }

    // Own posts can be deleted and edited but not reported.
    if (esPropia) {
        menu.menu.findItem(R.id.eliminar_publicacion).isVisible = true
        menu.menu.findItem(R.id.editar_publicacion).isVisible = true
        menu.menu.findItem(R.id.reportar).isVisible = false
    }

    if (caballosComunes && !esPropia && !oculta) {
        menu.menu.findItem(R.id.no_permitida).isVisible = true
    }

    if (caballosComunes && !esPropia && oculta) {
        menu.menu.findItem(R.id.permitida).isVisible = true
    }

    // Only promoted posts offer "not interested", which is what makes the `!!` in that item's
    // handler hold.
    if (publicacion.publicacionPromocionadaId != null) {
        menu.menu.findItem(R.id.no_me_interesa).isVisible = true
    }

    return menu
}

/**
 * Builds the menu for a user profile. Block or unblock actions fire the request and update the
 * local user, and then `usuariosBloqueados`, straight away without waiting for the server. After
 * each click, item visibility follows `usuario.bloqueado` alone.
 */
fun menuUsuario(posicion: View, usuario: Usuario): PopupMenu {
    val menu = PopupMenu(posicion.context, posicion)
    // The action items set this flag, and it is cleared again before the listener returns.
    var cargando = false

    menu.inflate(R.menu.usuario_menu)

    // On first display, both the user's flag and the global blocked list count. With `bloqueado`
    // true and the id in the list, only unblock shows; with `bloqueado` false and the id absent,
    // only block shows.
    menu.menu.findItem(R.id.desbloquearUsuario).isVisible = usuario.bloqueado || Usuario.usuariosBloqueados.any { it == usuario.id }
    menu.menu.findItem(R.id.bloquearUsuario).isVisible = !usuario.bloqueado || Usuario.usuariosBloqueados.none { it == usuario.id }

    menu.setOnMenuItemClickListener { item ->
        item?.let {
            if (!cargando) {
                when (it.itemId) {
                    R.id.cancelar -> {
                        menu.dismiss()
                    }
                    R.id.reportar -> {
                        cargando = true
                        ApiClient().reportarUsuario(usuario.id)
                        Toaster.longToast(posicion.context.getString(R.string.usuario_reportado), 5000)
                    }
                    R.id.bloquearUsuario -> {
                        cargando = true
                        // Blocking and unblocking send the same request; the local flag and list
                        // record which way it went.
                        ApiClient().modificarBloqueoUsuario(usuario.id)
                        usuario.bloqueado = true
                        Usuario.usuariosBloqueados.add(usuario.id)
                        Toaster.longToast(posicion.context.getString(R.string.bloquear_usuario_mensaje), 5000)
                    }
                    R.id.desbloquearUsuario -> {
                        cargando = true
                        ApiClient().modificarBloqueoUsuario(usuario.id)
                        usuario.bloqueado = false
                        Usuario.usuariosBloqueados.remove(usuario.id)
                        Toaster.longToast(posicion.context.getString(R.string.desbloquear_usuario_mensaje), 5000)
                    }
                    R.id.compartir -> {
                        val sendIntent: Intent = Intent().apply {
                            action = Intent.ACTION_SEND
                            putExtra(Intent.EXTRA_TEXT, "https://www.app-ejemplo.example/usuarios/" + usuario.id)
                            type = "text/plain"
                        }

                        val shareIntent = Intent.createChooser(sendIntent, posicion.context.getString(R.string.compartir))
                        posicion.context.startActivity(shareIntent)
                    }
                    R.id.compartirFacebook -> {
                        val sendIntent: Intent = Intent().apply {
                            action = Intent.ACTION_SEND
                            type = "text/plain"
                            setPackage("com.facebook.katana")
                            putExtra(Intent.EXTRA_TEXT, "https://www.app-ejemplo.example/usuarios/" + usuario.id)
                        }
                        try {
                            posicion.context.startActivity(sendIntent)
                        } catch (ex: ActivityNotFoundException) {
                            Toast.makeText(posicion.context, "Facebook have not been installed.", Toast.LENGTH_SHORT)
                                .show();
                        }
                    }
                    R.id.compartirWhatsapp -> {
                        val sendIntent: Intent = Intent().apply {
                            action = Intent.ACTION_SEND
                            type = "text/plain"
                            setPackage("com.whatsapp")
                            putExtra(Intent.EXTRA_TEXT, "https://www.app-ejemplo.example/usuarios/" + usuario.id)
                        }
                        try {
                            posicion.context.startActivity(sendIntent)
                        } catch (ex: ActivityNotFoundException) {
                            Toast.makeText(posicion.context, "Whatsapp have not been installed.", Toast.LENGTH_SHORT)
                                .show();
                        }
                    }
                }

                cargando = false
                // After any handled click, only `usuario.bloqueado` decides which of block and
                // unblock is offered.
                menu.menu.findItem(R.id.desbloquearUsuario).isVisible = usuario.bloqueado
                menu.menu.findItem(R.id.bloquearUsuario).isVisible = !usuario.bloqueado
            }
        }
        false
    }

    return menu
}

/**
 * Builds the menu for a story and hands each choice to a callback. Report reasons arrive as fixed
 * strings. A missing optional callback makes its item a no-op, while `cancelarClick` is required.
 */
fun menuHistoria(posicion: View, historiaPropia: Boolean, eliminarClick: ((Unit) -> Unit)? = null, reportarClick: ((Unit) -> Unit)? = null, reporteClick: ((String) -> Unit)? = null, cancelarClick: (Unit) -> Unit): PopupMenu {
    val menu = PopupMenu(posicion.context, posicion)

    menu.inflate(R.menu.historia)

    menu.setOnMenuItemClickListener { item ->
        item?.let {
            when (it.itemId) {
                R.id.cancelar -> {
                    cancelarClick(Unit)
                }
                R.id.esPublicidad -> {
                    reporteClick?.invoke("es_publicidad")
                }
                R.id.noDeberiaEstar -> {
                    reporteClick?.invoke("no_deberia_estar")
                }
                R.id.noMeGusta -> {
                    reporteClick?.invoke("no_me_gusta")
                }
                R.id.eliminar -> {
                    eliminarClick?.invoke(Unit)
                }
                R.id.reportar -> {
                    reportarClick?.invoke(Unit)
                }
            }
        }
        false
    }

    // Your own story can be deleted but not reported; someone else's story can be reported but not
    // deleted.
    if (historiaPropia) {
        menu.menu.findItem(R.id.eliminar).isVisible = true
        menu.menu.findItem(R.id.reportar).isVisible = false
    } else {
        menu.menu.findItem(R.id.eliminar).isVisible = false
        menu.menu.findItem(R.id.reportar).isVisible = true
    }

    return menu
}

/**
 * Returns the pixel height of the tallest medium when scaled to the screen width, capped at 70% of
 * the screen height. An empty list gives 0. Example: a 1080x1920 screen and a 540x720 medium give
 * a factor of 0.5 and a height of 1440, capped to 1344.
 */
fun obtenerHeightGaleria(medios: List<Medio>): Int {
    val alturaMaxima: Int = (App.activity.resources.displayMetrics.heightPixels * 0.70).toInt()
    val anchoPantalla: Int = App.activity.resources.displayMetrics.widthPixels
    var maxAltura: Int = 0

    medios.forEach {
        // A zero width makes the quotient infinite, which `toInt` turns into `Int.MAX_VALUE`, so
        // the cap applies.
        val factor = it.ancho.toFloat() / anchoPantalla
        val altura = (it.alto / factor).toInt()
        if (altura > maxAltura) {
            maxAltura = altura
        }
    }

    return if (maxAltura <= alturaMaxima) maxAltura else alturaMaxima
}

/**
 * Applies `localeToSwitchTo` to the context's configuration and returns it wrapped. From API 24 it
 * also becomes the process-wide default `LocaleList`. From API 25 a new configuration context is
 * created; below that the existing resources are updated in place.
 */
fun updateLocale(context: Context, localeToSwitchTo: Locale?): ContextWrapper {
    // This shadows the parameter so it can be replaced by the configuration context.
    var context = context
    val resources: Resources = context.getResources()
    val configuration: Configuration = resources.getConfiguration()
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        val localeList = LocaleList(localeToSwitchTo)
        LocaleList.setDefault(localeList)
        configuration.setLocales(localeList)
    } else {
        configuration.locale = localeToSwitchTo
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
        context = context.createConfigurationContext(configuration)
    } else {
        resources.updateConfiguration(configuration, resources.getDisplayMetrics())
    }
    return ContextWrapper(context)
}

/**
 * Shows the chat badge when any of the current user's chats is unread and hides it otherwise; an
 * empty chat list hides it. It does nothing unless the current activity is `InicioActivity`, the
 * one holding the badge view.
 */
fun setBadgeChatNotification() {
    if (App.activity is InicioActivity) {
        var mensajesSinLeer = false
        Usuario.actual.chats.forEach {
            // mensajesSinLeer becomes true when any chat is unread, and that is what shows the
            // badge.
            mensajesSinLeer = mensajesSinLeer || !it.leido
        }

        // The view update is posted to the UI thread, so this function may be called from a
        // background callback.
        App.activity.runOnUiThread {
            App.activity.findViewById<View>(R.id.badgeChatNotification).visibility = if (mensajesSinLeer) View.VISIBLE else View.GONE
        }
    }
}
