/*
 * Shared UI and data helpers used across the app's activities, nearly all working through the
 * current `App.activity` and `App.context`. The loader start and stop calls are meant to be
 * paired, because the only copy of a button's text lives in `textoBotonTemporal` between them.
 * Incoming push payloads go through `procesaNotificacion`: they either open the matching screens
 * or update `Usuario.actual`'s notifications and chats in memory and then refresh whichever list
 * activity is showing. Other parts build dialogs, clickable mention and tag text, relative-time
 * labels, video frame sizes, dp and pixel conversions and keyboard visibility checks.
 */
package eu.selnodex.luxequus.tools

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.media.MediaMetadataRetriever
import android.os.Build
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import android.widget.Toast
import android.animation.AnimatorListenerAdapter

import androidx.appcompat.app.AlertDialog
import androidx.core.view.animation.PathInterpolatorCompat
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson

import eu.selnodex.luxequus.R
import eu.selnodex.luxequus.activities.InicioActivity
import eu.selnodex.luxequus.activities.caballo.PerfilCaballoActivity
import eu.selnodex.luxequus.activities.chat.ChatActivity
import eu.selnodex.luxequus.activities.chat.ChatsActivity
import eu.selnodex.luxequus.activities.publicacion.EtiquetaActivity
import eu.selnodex.luxequus.activities.usuario.IniciarSesionActivity
import eu.selnodex.luxequus.activities.usuario.PerfilUsuarioActivity
import eu.selnodex.luxequus.activities.usuario.RegistrarseActivity
import eu.selnodex.luxequus.api.ApiClient
import eu.selnodex.luxequus.models.Caballo
import eu.selnodex.luxequus.models.Chat
import eu.selnodex.luxequus.models.Etiqueta
import eu.selnodex.luxequus.models.Mencion
import eu.selnodex.luxequus.models.Mensaje
import eu.selnodex.luxequus.models.Notificacion
import eu.selnodex.luxequus.models.Usuario

import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.net.URLConnection

import org.jetbrains.anko.AlertBuilder
import org.jetbrains.anko.startActivity
import org.json.JSONObject

/**
 * Holds the text of the button most recently passed to `iniciarAnimacionCargador`, so
 * `detenerAnimacionCargador` can put it back; only one value is kept at a time.
 */
var textoBotonTemporal: CharSequence = ""

/**
 * Hides the soft keyboard using the window token of the focused view in the current activity; if
 * nothing has focus, nothing happens.
 */
fun ocultarTeclado() {
    val focusedView: View? = App.activity.currentFocus
    if (focusedView != null) {
        val inputMethodManager: InputMethodManager? =
            App.activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        inputMethodManager?.hideSoftInputFromWindow(focusedView.windowToken, 0)
    }
}

fun iniciarAnimacionCargador(cargador: TextView?) {
    iniciarAnimacionCargador(cargador, null)
}

fun iniciarAnimacionCargador(cargador: TextView?, boton: TextView?) {
    if (cargador != null) {
        // Spins the loader around its own centre (pivot 0.5, 0.5 relative to itself), one full
        // turn every 2000 ms, repeating until it is cleared.
        val animacionCargador = RotateAnimation(0.0F, 360.0F, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f)
        animacionCargador.duration = 2000L
        animacionCargador.repeatCount = Animation.INFINITE
        animacionCargador.interpolator =  PathInterpolatorCompat.create(1f, 0.35f, .1f, .7f)
        // The button's label is saved and blanked, and the button is dimmed to 0.75 alpha, so the
        // loader can show in its place; `detenerAnimacionCargador` with the same button undoes
        // this.
        if (boton != null) {
            textoBotonTemporal = boton.text
            boton.text = ""
            boton.alpha = .75f
        }
        cargador.visibility = View.VISIBLE
        cargador.startAnimation(animacionCargador)
    }
}

/**
 * With a null loader this does nothing, so no button is restored either.
 */
fun detenerAnimacionCargador(cargador: TextView?) {
    if (cargador != null) {
        detenerAnimacionCargador(cargador, null)
    }
}

fun detenerAnimacionCargador(cargador: TextView?, boton: TextView?) {
    if (boton != null) {
        boton.text = textoBotonTemporal
        boton.alpha =  1f
    }
    if (cargador != null) {
        cargador.visibility = View.GONE
        cargador.clearAnimation()
    }
}

/**
 * Each key names a field and maps to an array of messages, and the text goes to the view whose id
 * is "error" plus the capitalised key; for example, "email" with ["vacío","corto"] joins to
 * "\"vacío\", \"corto\"", which has its quotes removed and is shown as `vacío, corto` in
 * `errorEmail`.
 */
fun mostrarErrores(errores: JSONObject) {
    errores.keys().forEach { nombre ->
        var textoError = ""
        val propiedades = errores.getJSONArray(nombre)
        textoError += propiedades.join(", ")
        textoError = textoError.replace("\"", "")
        App.activity.findViewById<TextView>(App.context.resources.getIdentifier("error${nombre.capitalize()}", "id", App.context.packageName)).apply {
            text = textoError
        }
    }
}

/**
 * `type` selects the handling. With `abrirActivity` set, the user is sent to the matching screen;
 * otherwise the payload updates the in-memory data and any visible list.
 */
fun procesaNotificacion(type: String = "", notificacionId: String? = null, chatId: String = "", data: String = "", abrirActivity: Boolean = false) {
    when (type) {
        "notificacion" -> {
            if (abrirActivity) {
                App.activity.startActivity<InicioActivity>("fragmentInicial" to "notificaciones")
            } else {
                if (notificacionId != null) {
                    // Fetches the full notification by id and puts it at the front of the list, so
                    // the newest comes first, then refreshes the adapter and the unread icon.
                    ApiClient().notificacion(notificacionId.toInt()) { notificacion: Notificacion? ->
                        if (notificacion != null) {
                            Usuario.actual.notificaciones = listOf(notificacion) + Usuario.actual.notificaciones
                            App.adaptadorNotificaciones?.actualizaNotificaciones()
                            compruebaNotificacionesSinLeer()
                        }
                    }
                }
            }
        }
        "chat" -> {
            val chat: Chat = Gson().fromJson(data, Chat::class.java)
            if (abrirActivity) {
                // Starting three activities in a row leaves a back stack of inicio, chat list,
                // then this chat, so Back walks out through the list.
                App.activity.startActivity<InicioActivity>()
                App.activity.startActivity<ChatsActivity>()
                App.activity.startActivity<ChatActivity>("chat" to chat.toJSON())
            } else {
                // A new chat is appended and the list is sorted again by last-message date, newest
                // first, so the new chat lands in its place.
                Usuario.actual.chats.add(chat)
                Usuario.actual.chats.let {
                    if (it.size > 1) {
                        it.sortByDescending { prop ->
                            prop.fechaUltimoMensaje
                        }
                    }
                }
                setBadgeChatNotification()
                App.activity.let {
                    if (it is ChatsActivity) {
                        // The adapter is refreshed on the UI thread, as Android views require, and
                        // only when the chat list screen is in front.
                        it.runOnUiThread {
                            it.adapter.update()
                        }
                    }
                }
            }
        }
        "mensaje" -> {
            if (abrirActivity) {
                // Looks up the chat by id among the user's loaded chats; if there is no match,
                // only `InicioActivity` is opened.
                var chat: Chat? = null
                Usuario.actual.chats.forEach {
                    if (it.id == chatId.toInt()) {
                        chat = it
                    }
                }
                App.activity.startActivity<InicioActivity>()
                if (chat != null) {
                    App.activity.startActivity<ChatsActivity>()
                    App.activity.startActivity<ChatActivity>("chat" to chat!!.toJSON())
                }
            } else {
                val chatIdInt: Int = chatId.toInt()
                val mensaje: Mensaje =  Gson().fromJson(data, Mensaje::class.java)
                addMessageToChatRoom(chatIdInt, mensaje)
            }
        }
        else -> return
    }
}

/**
 * Shows the notifications menu icon when at least one notification is unread. Once an unread one
 * sets `sinLeer` to true, the loop keeps it true. Passing `force` always clears the icon. Nothing
 * happens when `App.inicioActivity` is null.
 */
fun compruebaNotificacionesSinLeer(force: Boolean = false) {
    if (App.inicioActivity != null) {
        var sinLeer = false
        Usuario.actual.notificaciones.forEach {
            if (!sinLeer && it.leida) {
                sinLeer = false
            } else {
                sinLeer = true
            }
        }
        sinLeer = if (force) {false} else {sinLeer}
        App.inicioActivity!!.findViewById<AppBottomNavigationView>(R.id.menuNavegacion).menu.findItem(R.id.botonMenuNotificaciones).icon =
            if (sinLeer) {App.inicioActivity!!.getDrawable(R.drawable.notificacion)} else {null}
    }
}

/**
 * Builds a custom two-button dialog from `_capa`. Each button dismisses the dialog before running
 * its action.
 */
fun muestraCapa(titulo: Int, texto: Int?, textoCancelar: Int, textoAceptar: Int, accionCancelar: () -> Unit, accionAceptar: () -> Unit, cancelable: Boolean = true) {
    val capa = LayoutInflater.from(App.activity).inflate(R.layout._capa, null)
    // The builder is made cancelable, but the `setCancelable(cancelable)` call further down is the
    // one that takes effect on the shown dialog.
    val builder = AlertDialog.Builder(App.activity).setView(capa).setCancelable(true)
    val dialogo = builder.show()
    // The transparent inset leaves a 56 px margin around the custom layout on every side.
    dialogo.window!!.setBackgroundDrawable(InsetDrawable(ColorDrawable(Color.TRANSPARENT), 56))
    dialogo.apply {
        findViewById<TextView>(R.id.titulo)!!.text = App.context.getString(titulo)
        if (texto != null) {
            findViewById<TextView>(R.id.texto)!!.text = App.context.getString(texto)
        } else {
            findViewById<TextView>(R.id.texto)!!.visibility = View.GONE
        }
        findViewById<TextView>(R.id.botonCancelar)!!.text = App.context.getString(textoCancelar)
        findViewById<TextView>(R.id.botonAceptar)!!.text = App.context.getString(textoAceptar)
        findViewById<TextView>(R.id.botonCancelar)!!.setOnClickListener {
            dialogo.dismiss()
            accionCancelar()
        }
        findViewById<TextView>(R.id.botonAceptar)!!.setOnClickListener {
            dialogo.dismiss()
            accionAceptar()
        }
        setCancelable(cancelable)
    }
}


/**
 * Offers sign-in (the cancel slot) or registration (the accept slot) to a user without an account.
 */
fun muestraCapaAnonimo() {
    muestraCapa(R.string.necesitas_una_cuenta, R.string.iniciar_sesion_o_registro, R.string.iniciar_sesion, R.string.registrarse, {
        App.activity.startActivity<IniciarSesionActivity>()
    }, {
        App.activity.startActivity<RegistrarseActivity>()
    })
}

fun preparaMencionesEtiquetas(texto: String, menciones: List<Mencion>, etiquetas: List<Etiqueta>, destino: TextView) {
    if (texto.isNotBlank()) {
        var enlace = SpannableString(texto)
        menciones.forEach {
            if (it.tipo == "usuario") {
                enlace = configuraEnlaces(enlace, it.usuario, texto, "@${it.usuario.usuario}", "usuario")
            } else if (it.tipo == "caballo") {
                enlace = configuraEnlaces(enlace, it.caballo, texto, "@${it.caballo.usuario}", "caballo")
            }
        }
        etiquetas.forEach {
            enlace = configuraEnlaces(enlace, it, texto, "#${it.texto}","etiqueta")
        }
        destino.setText(enlace, TextView.BufferType.SPANNABLE)
        // Without `LinkMovementMethod`, the clickable spans would be drawn but would not react to
        // taps.
        destino.movementMethod = LinkMovementMethod.getInstance()
    }
}

fun configuraEnlaces(enlace: SpannableString, mencion: Any, texto: String, palabra: String, tipo: String): SpannableString {
    var indice = texto.indexOf(palabra, 0)
    while (indice >= 0) {
        enlace.setSpan(object : ClickableSpan() {
            override fun onClick(view: View) {
                when (tipo) {
                    "usuario" -> {
                        App.activity.startActivity<PerfilUsuarioActivity>("usuario" to (mencion as Usuario).toJSON())
                    }
                    "caballo" -> {
                        App.activity.startActivity<PerfilCaballoActivity>("caballo" to (mencion as Caballo).toJSON())
                    }
                    "etiqueta" -> {
                        App.activity.startActivity<EtiquetaActivity>("etiqueta" to (mencion as Etiqueta).toJSON())
                    }
                }
            }

            // Links are drawn in the dark primary colour with no underline.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
                ds.color = App.context.getColor(R.color.primarioOscuro)
            }
        }, indice, indice + palabra.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        // Searching resumes one character past the last match, so overlapping and repeated
        // occurrences are all found and the loop ends when `indexOf` returns -1.
        indice = texto.indexOf(palabra, indice + 1)
    }
    return enlace

}


/**
 * `fecha` is a Unix time in seconds and is compared with the current time in milliseconds. A time
 * in the future, or equal to now, gives "ahora mismo".
 */
fun tiempoHumanizado(fecha: Long): String {
    val time: Long = System.currentTimeMillis()
    val responseText: String
    if (time > fecha*1000) {
        // Elapsed seconds decide the label, and each unit is derived by integer division; for
        // example, 2000 s gives 33 minutes ("hace x minutos"), and 3000 s falls past 2700 into
        // "hace una hora".
        val tiempoTranscurrido = (time - fecha*1000)/1000
        val minutos = tiempoTranscurrido/60
        val horas = minutos/60
        val dias = horas/24
        val meses = dias/31
        val anos = dias/365
        responseText = when {
            tiempoTranscurrido < 0 -> App.context.getString(R.string.ahora_mismo)
            tiempoTranscurrido < 60 -> {
                if (tiempoTranscurrido == 1L) {
                    App.context.getString(R.string.hace_un_segundo)
                } else {
                    App.context.getString(R.string.hace_x_segundos, tiempoTranscurrido)
                }
            }
            tiempoTranscurrido < 120 -> App.context.getString(R.string.hace_un_minuto)
            tiempoTranscurrido < 2700 -> App.context.getString(R.string.hace_x_minutos, minutos)
            tiempoTranscurrido < 5400 -> App.context.getString(R.string.hace_una_hora)
            tiempoTranscurrido < 86400 -> App.context.getString(R.string.hace_x_horas, horas)
            tiempoTranscurrido < 86400 * 2 -> App.context.getString(R.string.ayer)
            tiempoTranscurrido < 86400 * 30 -> App.context.getString(R.string.hace_x_dias, dias)
            // Months are counted as days/31, so 40 days gives `meses` = 1 and "hace un mes".
            tiempoTranscurrido < 86400 * 30 * 12 -> {
                if (meses <= 1) {
                    App.context.getString(R.string.hace_un_mes)
                } else {
                    App.context.getString(R.string.hace_x_meses, meses)
                }
            }
            else -> {
                // Years are counted as days/365, so the first ages past 360 days give 0 or 1 year
                // and both read "hace un año".
                if (anos <= 1) {
                    App.context.getString(R.string.hace_un_ano)
                } else {
                    App.context.getString(R.string.hace_x_anos, anos)
                }
            }
        }
    } else {
        responseText = App.context.getString(R.string.ahora_mismo)
    }
    return responseText
}


/**
 * Guesses the MIME type from the file name's extension alone; for example, "foto.png" gives
 * "image/png" and returns true. A name with no known type returns false.
 */
fun String?.isImageFile(): Boolean {
    val mimeType: String? = URLConnection.guessContentTypeFromName(this)
    return mimeType?.startsWith("image") == true
}


/**
 * Reads the frame nearest the start of the video and returns its width when the argument is
 * exactly "width", and its height for any other value. A missing frame throws a
 * `NullPointerException`, which is a `RuntimeException`, so it is caught like the I/O errors and
 * the result is 0.
 */
@Throws(IOException::class)
fun File.getVideoWidthOrHeight(widthOrHeight: String): Int {
    var inputStream: FileInputStream? = null
    var mediaMetadataRetriever: MediaMetadataRetriever? = null
    try {
        mediaMetadataRetriever = MediaMetadataRetriever()
        inputStream = FileInputStream(absolutePath)
        mediaMetadataRetriever!!.setDataSource(inputStream.fd)
        val thumb = mediaMetadataRetriever.frameAtTime
        return if (widthOrHeight == "width") thumb!!.width else thumb!!.height
    } catch (e: FileNotFoundException) {
        e.printStackTrace()
    } catch (e: IOException) {
        e.printStackTrace()
    } catch (e: RuntimeException) {
        e.printStackTrace()
    } finally {
        // Runs on success and on failure, so the retriever and the stream are always released.
        mediaMetadataRetriever?.release()
        inputStream?.close()
    }

    return 0
}

/**
 * From API 26, a light bar colour gets the light-navigation-bar flag, so the system draws dark
 * buttons on it; a dark colour clears the flag. Other UI flags are kept.
 */
fun setNavigationBarButtonsColor(activity: Activity, navigationBarColor: Int) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val decorView = activity.window.decorView
        var systemUiVisibilityFlags = decorView.systemUiVisibility
        if (isColorLight(navigationBarColor)) {
            systemUiVisibilityFlags = systemUiVisibilityFlags or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
        } else {
            systemUiVisibilityFlags = systemUiVisibilityFlags and View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR.inv()
        }
        decorView.systemUiVisibility = systemUiVisibilityFlags
    }
}

private fun isColorLight(color: Int): Boolean {
    // Perceived brightness with weights 0.299/0.587/0.114; for example, white gives darkness 0,
    // and grey (128,128,128) gives about 0.498, so both count as light.
    val darkness = 1 - (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255
    return if (darkness < 0.5) {
        true // It's a light color
    } else {
        false // It's a dark color
    }
}

/**
 * Only fades the view to transparent; any change of visibility is left to the given listener.
 */
fun goneAnimation(view : View, animation: AnimatorListenerAdapter) {
    view.animate()
        .translationY(0F)
        .alpha(0.0f)
        .setListener(animation)
}

fun visibleAnimation(view : View, animation: AnimatorListenerAdapter) {
    // Alpha is set to 0 before the view becomes visible, so the fade starts from invisible instead
    // of flashing at full opacity.
    view.alpha = 0.0f
    view.visibility = View.VISIBLE
    view.animate()
        .translationY(0F)
        .alpha(1.0f)
        .setListener(animation)
}

/**
 * Anko dialog shortcuts that default to Android's built-in yes and no labels.
 */
fun AlertBuilder<*>.yesButton(text: Int = android.R.string.yes, handler: (DialogInterface) -> Unit) = positiveButton(text, handler)
fun AlertBuilder<*>.noButton(text: Int = android.R.string.no, handler: (DialogInterface) -> Unit) = negativeButton(text, handler)

/**
 * Scales by `densityDpi`/160; for example, 50 dp at 480 dpi gives 150 px.
 */
fun convertDpToPixel(dp: Float): Float {
    val density = App.context.getResources().displayMetrics.densityDpi
    return dp * (density.toFloat() / DisplayMetrics.DENSITY_DEFAULT)
}


/**
 * The inverse of `convertDpToPixel`; for example, 150 px at 480 dpi gives 50 dp.
 */
fun convertPixelsToDp(px: Float): Float {
    val density = App.context.getResources().displayMetrics.densityDpi
    return px / (density.toFloat() / DisplayMetrics.DENSITY_DEFAULT)
}

fun muestraErrorConexion() {
    Toast.makeText(App.context, App.context.getString(R.string.error_conexion), Toast.LENGTH_LONG).show()
}

/**
 * Appends the message to the chat with the matching id, marks that chat unread when someone else
 * sent the message, re-sorts the chats newest first, then updates whichever chat screen is showing
 * and the badge.
 */
fun addMessageToChatRoom(chatId: Int, mensaje: Mensaje) {
    Usuario.actual.chats.forEach {
        if (it.id == chatId) {
            if (mensaje.emisor_id != Usuario.actual.id) {
                it.leido = false
            }
            it.mensajes.add(mensaje)
            it.fechaUltimoMensaje = mensaje.fecha
        }
    }
    Usuario.actual.chats.let {
        if (it.size > 1) {
            it.sortByDescending { prop ->
                prop.fechaUltimoMensaje
            }
        }
    }
    App.activity.let {
        if (it is ChatsActivity) {
            it.runOnUiThread {
                it.adapter.update()
            }
        } else if (it is ChatActivity) {
            if (it.chat.id == chatId) {
                it.runOnUiThread {
                    it.adapter.add(arrayListOf(mensaje))
                    // After the add, size-2 is the index of the previous last message; if that
                    // message was fully visible, the user was at the bottom, so the list scrolls
                    // to the new message.
                    if(it.linearLayoutManager.findLastCompletelyVisibleItemPosition() == it.adapter.mensajes.size-2){
                        it.findViewById<RecyclerView>(R.id.rvMensajes).scrollToPosition(it.adapter.mensajes.size-1)
                    }
                    // A message from someone else arriving in the open chat is marked read at
                    // once.
                    if (mensaje.emisor_id != Usuario.actual.id) {
                        it.leerChat()
                    }
                }
            }
        }
    }
    setBadgeChatNotification()
}

fun Activity.getRootView(): View {
    return findViewById(android.R.id.content)
}

/**
 * Treats the keyboard as open when the visible window frame is more than 50 dp shorter than the
 * content root; for example, a 600 px gap at 480 dpi is more than 150 px, so it counts as open.
 */
fun Activity.isKeyboardOpen(): Boolean {
    val visibleBounds = Rect()
    this.getRootView().getWindowVisibleDisplayFrame(visibleBounds)
    val heightDiff = this.getRootView().height - visibleBounds.height()
    val marginOfError = Math.round(convertDpToPixel(50F))
    return heightDiff > marginOfError
}

fun Activity.isKeyboardClosed(): Boolean {
    return !this.isKeyboardOpen()
}
