/*
 * Drives an ItemTouchHelper for CaballoAdapter rows, allowing only vertical drags, with no
 * long-press start and no swipe. Each move is passed to the contract as a pair of adapter
 * positions. onRowSelected and onRowClear mark the start and end of a drag on a horse row.
 * esCargador keeps the loader row fixed, both as a row to drag and as a drop target.
 */
package eu.selnodex.luxequus.adapters.caballo

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Vertical drag to reorder the rows, started from each row's handle through StartDragListener; no
 * swipe. The loader row at the end can be neither dragged nor dropped on.
 */
class ItemMoveCallback(private val adapter: ItemTouchHelperContract) : ItemTouchHelper.Callback() {

    /**
     * Implemented by whoever receives the moves; its view holder type ties it to CaballoAdapter.
     */
    interface ItemTouchHelperContract {
        fun onRowMoved(fromPosition: Int, toPosition: Int)
        fun onRowSelected(myViewHolder: CaballoAdapter.ViewHolder?)
        fun onRowClear(myViewHolder: CaballoAdapter.ViewHolder?)
    }

    /**
     * With long press off, a drag starts only when ItemTouchHelper.startDrag is called.
     */
    override fun isLongPressDragEnabled(): Boolean = false

    override fun isItemViewSwipeEnabled(): Boolean = false

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        // The loader row gets no drag flags, so it cannot be picked up; every other row moves up
        // or down.
        val dragFlags = when (esCargador(viewHolder)) {
            true -> 0
            else -> ItemTouchHelper.UP or ItemTouchHelper.DOWN
        }
        // The swipe flags are 0, in line with isItemViewSwipeEnabled.
        return makeMovementFlags(dragFlags, 0)
    }

    override fun canDropOver(recyclerView: RecyclerView, current: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean =
        !esCargador(target)

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        // Positions are read at each step, and returning true tells ItemTouchHelper that the step
        // was made.
        adapter.onRowMoved(viewHolder.adapterPosition, target.adapterPosition)
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        // The idle state comes when a drag ends, so only the start of a drag on a horse row is
        // reported here; its end arrives through clearView.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE && viewHolder is CaballoAdapter.ViewHolder) {
            adapter.onRowSelected(viewHolder)
        }
        super.onSelectedChanged(viewHolder, actionState)
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        // The base reset of the row's view runs first, then the adapter is told.
        if (viewHolder is CaballoAdapter.ViewHolder) {
            adapter.onRowClear(viewHolder)
        }
    }

    // Solo la fila del cargador tiene la vista cargador.
    private fun esCargador(viewHolder: RecyclerView.ViewHolder): Boolean =
        (viewHolder as? CaballoAdapter.ViewHolder)?.cargador != null
}
