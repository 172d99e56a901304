/*
 * Models a post received as JSON, whose fields are mapped by Gson through the serialized names,
 * and lets the same object serve as a map cluster item. Position, title and snippet are not read
 * from JSON. They stay at (0,0) and empty until setClusterItems in the companion fills them, so
 * that call must come before the posts are given to a cluster manager.
 */
package eu.selnodex.luxequus.models

import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.SerializedName
import com.google.maps.android.clustering.ClusterItem

import eu.selnodex.luxequus.api.JSONConvertable

/**
 * ubicacion and ultimoAmante are nullable despite non-null defaults, so a JSON null can clear
 * them.
 */
data class Publicacion(

        @SerializedName("id")
        var id: Int = 0,

        @SerializedName("usuario")
        var usuario: Usuario = Usuario(),

        @SerializedName("descripcion")
        var descripcion: String = "",

        @SerializedName("amantes_cont")
        var amantesCont: Int = 0,

        @SerializedName("comentarios_cont")
        var comentariosCont: Int = 0,

        @SerializedName("fecha")
        var fecha: Long = 0,

        @SerializedName("medios")
        var medios: List<Medio> = listOf(),

        @SerializedName("caballos")
        var caballos: String = "",

        @SerializedName("ubicacion")
        var ubicacion: Ubicacion? = Ubicacion(),

        @SerializedName("amada")
        var amada: Boolean = false,

        @SerializedName("menciones")
        var menciones: List<Mencion> = listOf(),

        @SerializedName("etiquetas")
        var etiquetas: List<Etiqueta> = listOf(),

        @SerializedName("oculta")
        var oculta: Boolean = false,

        @SerializedName("caballos_ids")
        var caballosIds: List<Int> = listOf(),

        @SerializedName("ultimo_amante")
        var ultimoAmante: Usuario? = Usuario(),

        @SerializedName("publicacion_promocionada_id")
        var publicacionPromocionadaId: Long? = null,

        ):JSONConvertable, ClusterItem {

        //Generado en el momento de recibir las publicaciones
        private var position = LatLng(0.0,0.0)
        private var title = ""
        private var snippet = ""

        /**
         * Returns the stored field, which is not recomputed when ubicacion changes later.
         */
        override fun getPosition(): LatLng = position

        fun setPosition(position: LatLng) {
                this.position = position
        }

        override fun getTitle(): String = title

        fun setTitle(title: String) {
                this.title = title
        }

        /**
         * setClusterItems never writes snippet, so it stays empty unless setSnippet is called.
         */
        override fun getSnippet(): String = snippet

        fun setSnippet(snippet: String) {
                this.snippet = snippet
        }


        companion object {
                //Cuando se reciben las publicaciones
                //se setean los clusterItems.
                fun setClusterItems(publicaciones: List<Publicacion>) {
                        // Mutates each post in place. Posts with a null ubicacion keep position
                        // (0,0) and an empty title.
                        publicaciones.forEach {
                                if (it.ubicacion != null) {
                                        it.setPosition(LatLng(
                                                it.ubicacion!!.lat, it.ubicacion!!.long))
                                        // For example, a 25-character description becomes its
                                        // first 20 characters plus "...", 23 in all.
                                        it.setTitle(if (it.descripcion.length > 20) {
                                                it.descripcion.take(20) + "..."
                                        } else {
                                                // Here the length is at most 20, so take(20) keeps
                                                // the whole description.
                                                it.descripcion.take(20)
                                        })
                                }
                        }
                }
        }
}
