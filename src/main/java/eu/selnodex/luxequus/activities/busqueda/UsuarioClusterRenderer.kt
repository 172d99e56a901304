/*
 * Draws each user on the clustered map with a fixed user icon by extending the library's default
 * cluster renderer. MapActivity installs it as the renderer of its user ClusterManager.
 */
package eu.selnodex.luxequus.activities.busqueda

import android.content.Context
import android.widget.ImageView
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.view.DefaultClusterRenderer
import com.google.maps.android.ui.IconGenerator
import eu.selnodex.luxequus.R
import eu.selnodex.luxequus.models.Usuario

class UsuarioClusterRenderer(context: Context?, map: GoogleMap?, clusterManager: ClusterManager<Usuario>) :
    DefaultClusterRenderer<Usuario>(context, map, clusterManager) {

    private val mClusterIconGenerator = IconGenerator(context)

    init {
        val clusterIconView = ImageView(context)
        mClusterIconGenerator.setContentView(clusterIconView)
    }

    /**
     * Runs before each single-user marker is added. After the base fills in the options, the title
     * is replaced with an empty one and the icon with the user mipmap.
     */
    override fun onBeforeClusterItemRendered(item: Usuario, markerOptions: MarkerOptions) {
        super.onBeforeClusterItemRendered(item, markerOptions)
        markerOptions.title("").icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_map_usuario))
    }
}
