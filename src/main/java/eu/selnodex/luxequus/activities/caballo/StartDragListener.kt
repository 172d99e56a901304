/*
 * Callback through which a list row asks for a drag to start.
 */
package eu.selnodex.luxequus.activities.caballo

import androidx.recyclerview.widget.RecyclerView

interface StartDragListener {

    fun requestDrag(viewHolder: RecyclerView.ViewHolder)

}
