/*
 * Draws Caballo items for a Google Maps cluster manager. It keeps the library's default drawing
 * for clusters and overrides only how single, unclustered horses appear on the map.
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
import eu.selnodex.luxequus.models.Caballo

internal class CaballoClusterRenderer(
    context: Context?, map: GoogleMap?,
    clusterManager: ClusterManager<Caballo>
) : DefaultClusterRenderer<Caballo>(context, map, clusterManager) {

    /**
     * Icon generator built from the same context; init replaces its content with a plain
     * ImageView.
     */
    private val mClusterIconGenerator: IconGenerator = IconGenerator(context)

    init {
        mClusterIconGenerator.setContentView(ImageView(context))
    }

    override fun onBeforeClusterItemRendered(item: Caballo, markerOptions: MarkerOptions) {
        // Every single horse marker uses the same horse icon with an empty title; super runs first,
        // as it sets the item's title.
        super.onBeforeClusterItemRendered(item, markerOptions)
        markerOptions.title("").icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_map_caballo))
    }
}
