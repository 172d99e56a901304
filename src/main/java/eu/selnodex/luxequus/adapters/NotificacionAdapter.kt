/*
 * Shows the current user's notifications in a RecyclerView and reacts to taps on them. Rows are
 * drawn from the list held in Usuario.actual.notificaciones. actualizaNotificaciones re-reads that
 * list, updates the fragment's read-all button and redraws the rows. Tapping a row or its image
 * marks the notification read in the shared user data, on the server and on screen, and then opens
 * the publication, user or horse the notification refers to.
 */
package eu.selnodex.luxequus.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.request.RequestOptions
import eu.selnodex.luxequus.R
import eu.selnodex.luxequus.activities.caballo.PerfilCaballoActivity
import eu.selnodex.luxequus.activities.publicacion.PublicacionDetalleActivity
import eu.selnodex.luxequus.activities.usuario.PerfilUsuarioActivity
import eu.selnodex.luxequus.api.ApiClient
import eu.selnodex.luxequus.fragments.NotificacionesFragment
import eu.selnodex.luxequus.models.Medio
import eu.selnodex.luxequus.models.Notificacion
import eu.selnodex.luxequus.models.Usuario
import eu.selnodex.luxequus.tools.App
import eu.selnodex.luxequus.tools.GlideApp
import eu.selnodex.luxequus.tools.compruebaNotificacionesSinLeer
import eu.selnodex.luxequus.tools.tiempoHumanizado
import org.jetbrains.anko.startActivity

class NotificacionAdapter(val vista: View, val notificacionFragment: NotificacionesFragment): RecyclerView.Adapter<NotificacionAdapter.ViewHolder>() {

    /**
     * This keeps the list reference taken at construction. If Usuario.actual.notificaciones is
     * replaced by a new list, the rows keep showing the old one until actualizaNotificaciones
     * runs.
     */
    private var notificaciones = Usuario.actual.notificaciones

    override fun getItemCount(): Int {
        return notificaciones.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout._item_notificacion, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val notificacion = notificaciones[position]
        holder.vista.tag = notificacion

        GlideApp.with(holder.vista).load(notificacion.usuario?.avatar).override(400).centerCrop().apply(RequestOptions.circleCropTransform()).into(holder.avatar)
        holder.vista.findViewById<TextView>(R.id.nombreUsuario).apply{
            this.text = notificacion.usuario?.nombre
        }

        // Horse-related types get the horse icon, comentario gets the comments icon and the love
        // types get the love icon. Any other type, such as publicacion_mencion or an unknown type,
        // gets the user icon.
        holder.iconoNotificacion.text = App.context.getString(when(notificacion.tipo){
            "seguir_caballo", "transferir_caballo", "publicacion_mencion_caballo", "comentario_mencion_caballo" -> R.string.icono_caballo
            "comentario" -> R.string.icono_comentarios
            "publicacion_amar", "comentario_amar" -> R.string.icono_amar
            else -> R.string.icono_usuario
        })

        // The message is the string named notificacion_ followed by the type, so type comentario
        // reads notificacion_comentario. Every type therefore needs a matching string resource.
        holder.mensajeNotificacion.text = App.context.getString(App.context.resources.getIdentifier("notificacion_${notificacion.tipo}", "string", App.context.packageName))
        holder.fechaAccion.text = tiempoHumanizado(notificacion.fecha)

        // Every branch sets both visibilities because holders are recycled, and a branch that left
        // one unset would keep the state of an earlier row.
        when(notificacion.tipo) {
            "seguir_caballo", "transferir_caballo" -> {
                holder.iconoPublicacion.visibility = View.GONE
                holder.imagen.visibility = View.VISIBLE

                // These types are expected to carry a horse, and the !! throws if caballo is null.
                GlideApp.with(holder.vista).load(notificacion.caballo!!.avatar).override(120).centerCrop().apply(RequestOptions.circleCropTransform()).into(holder.imagen)
            }
            "comentario", "publicacion_amar", "publicacion_mencion_caballo", "comentario_amar", "publicacion_mencion", "comentario_mencion_caballo", "comentario_mencion" -> {
                // Only the first image among the publication's media is used. With no image or no
                // publication, the publication icon is shown instead.
                val medio = notificacion.publicacion?.medios?.firstOrNull{ el -> el.tipo == Medio.IMAGEN }

                if(medio != null) {
                    holder.iconoPublicacion.visibility = View.GONE
                    holder.imagen.visibility = View.VISIBLE

                    // This load is tied to the fragment's lifecycle, while the other loads use the
                    // row view.
                    GlideApp.with(notificacionFragment).load(medio.url).centerCrop().apply(RequestOptions.circleCropTransform()).into(holder.imagen)
                } else {
                    holder.iconoPublicacion.visibility = View.VISIBLE
                    holder.imagen.visibility = View.GONE
                }
            }
            else -> {
                holder.iconoPublicacion.visibility = View.GONE
                holder.imagen.visibility = View.GONE
            }
        }

        // Read rows are white and unread rows grey. The background is set on every bind for the
        // same recycling reason as the visibilities.
        holder.vista.background = App.context.getDrawable(if(notificacion.leida) R.color.blanco else R.color.gris)
        holder.vista.setOnClickListener {
            // The notification is marked read first. Publication types then open the publication
            // detail and all other types open the sender's profile, so horse rows reach the horse
            // only through the image.
            leerNotificacion(notificacion, holder.vista)

            when(notificacion.tipo) {
                "comentario", "publicacion_amar", "publicacion_mencion_caballo", "comentario_amar", "publicacion_mencion", "comentario_mencion_caballo", "comentario_mencion" ->
                    vista.context.startActivity<PublicacionDetalleActivity>("publicacion" to notificacion.publicacion?.toJSON())
                else -> vista.context.startActivity<PerfilUsuarioActivity>("usuario" to notificacion.usuario?.toJSON())
            }
        }

        // Tapping the image opens the horse profile on horse rows; on publication rows it does what
        // tapping the row does.
        holder.vista.findViewById<ImageView>(R.id.imagen).setOnClickListener {
            when(notificacion.tipo) {
                "seguir_caballo", "transferir_caballo" -> {
                    leerNotificacion(notificacion, holder.vista)
                    vista.context.startActivity<PerfilCaballoActivity>("caballo" to notificacion.caballo?.toJSON())
                }
                else -> holder.vista.performClick()
            }
        }
    }

    /**
     * Does nothing for a notification that is already read, so repeated taps send no further
     * server calls. Otherwise it sets leida on every entry with the same id in the shared list,
     * tells the server, turns the row white and rechecks the unread indicator.
     */
    private fun leerNotificacion(notificacion: Notificacion, vista: View) {
        if(!notificacion.leida) {
            Usuario.actual.notificaciones.forEach{ if(it.id == notificacion.id) it.leida = true }

            ApiClient().leerNotificacion(notificacion.id)
            vista.background = App.context.getDrawable(R.color.blanco)
            compruebaNotificacionesSinLeer()
        }
    }

    /**
     * Call this after Usuario.actual.notificaciones changes, so the list reference, the read-all
     * button and the fragment's own check are refreshed before every row redraws.
     */
    fun actualizaNotificaciones(){
        notificaciones = Usuario.actual.notificaciones

        // The read-all button is shown only while some notification is still unread.
        if(notificaciones.firstOrNull { !it.leida } != null) notificacionFragment.muestraBotonLeerTodas(true)
        else notificacionFragment.muestraBotonLeerTodas(false)

        notificacionFragment.comprobarNotificaciones()
        notifyDataSetChanged()
    }

    /**
     * Looks up the row's views once per holder, so each bind reuses them.
     */
    inner class ViewHolder(val vista: View): RecyclerView.ViewHolder(vista) {
        val iconoNotificacion: TextView = vista.findViewById(R.id.notificacionIcono)
        val avatar: ImageView = vista.findViewById(R.id.avatar)
        val nombre: TextView = vista.findViewById(R.id.nombreUsuario)
        val mensajeNotificacion: TextView = vista.findViewById(R.id.mensajeNotificacion)
        val fechaAccion: TextView = vista.findViewById(R.id.fechaNotificacion)
        val iconoPublicacion: TextView = vista.findViewById(R.id.iconoPublicacion)
        val imagen: ImageView = vista.findViewById(R.id.imagen)
    }
}
