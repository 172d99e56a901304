/*
 * Supplies autocomplete suggestions through an ArrayAdapter whose filter never narrows them: any
 * typed text yields the whole items list, and publishing the results only asks the attached view
 * to redraw.
 */
package eu.selnodex.luxequus.adapters

import android.content.Context
import android.widget.ArrayAdapter
import android.widget.Filter

class AutocompletaUbicacionAdapter<T>(contexto: Context, recursoVistaId: Int, var items: List<T>) : ArrayAdapter<T>(contexto, recursoVistaId, items) {

    private val filtro: Filter = NoFiltro()

    override fun getFilter(): Filter {
        return filtro
    }

    // Filter that always returns every item, so suggestions are never narrowed locally
    private inner class NoFiltro() : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            var filterResults = FilterResults()
            // The constraint is ignored, and count is the list size, so an empty list yields zero
            // results.
            filterResults.values = items
            filterResults.count = items.size

            return filterResults
        }

        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            notifyDataSetChanged()
        }
    }
}
