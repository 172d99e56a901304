package eu.selnodex.luxequus.tools

import android.os.Handler
import android.os.Looper

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import eu.selnodex.luxequus.api.ApiClient
import eu.selnodex.luxequus.models.Usuario

/**
 * Recibe los avisos push: guarda el token del dispositivo y entrega cada aviso a procesaNotificacion.
 */
class NotificacionesService : FirebaseMessagingService() {

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        // commit writes at once. The token is kept even when the server is not told.
        App.appPrefEdit.putString("tokenNotificaciones", token).commit()
        // The server is told only while notifications are on and someone is signed in.
        if (App.appPref.getBoolean("notificacionesActivadas", true) && Usuario.actual.id != 0) {
            ApiClient().suscripcionNotificaciones(token)
        }
    }

    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
        // Read on the service thread, before the post to the main thread.
        val datos = message.data
        // procesaNotificacion touches views and adapters, so it runs on the main thread.
        Handler(Looper.getMainLooper()).post {
            // Missing fields become empty strings; notificacion_id stays null.
            procesaNotificacion(datos["tipo"] ?: "", datos["notificacion_id"], datos["chat_id"] ?: "", datos["cuerpo"] ?: "", false)
        }
    }
}
