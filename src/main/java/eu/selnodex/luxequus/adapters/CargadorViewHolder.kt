/*
 * Caches the loader row's text view, looked up once when the holder is created.
 */
package eu.selnodex.luxequus.adapters

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import eu.selnodex.luxequus.R

class CargadorViewHolder(vista: View): RecyclerView.ViewHolder(vista) {
    val cargador: TextView = vista.findViewById(R.id.cargador)
}
