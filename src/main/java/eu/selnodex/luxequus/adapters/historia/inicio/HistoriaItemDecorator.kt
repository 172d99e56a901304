package eu.selnodex.luxequus.adapters.historia.inicio

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * Leaves espacio px between the items of the horizontal stories list; the first one gets none on
 * its left.
 */
class HistoriaItemDecorator(private val espacio: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // A removed view has position NO_POSITION (-1) and also gets no space. For example, three
        // items get offsets 0, espacio and espacio.
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.left = espacio
        }
    }
}
