/*
 * Builds the pages of a welcome pager from layouts. Page 0 uses an intro layout, and every later
 * page uses a shared page layout whose text comes from a string resource chosen by position. Each
 * page view is added to the container when it is created, removed when it is destroyed, and also
 * serves as the page key.
 */
package eu.selnodex.luxequus.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import eu.selnodex.luxequus.R
import eu.selnodex.luxequus.tools.App

class BienvenidaAdapter(private var paginas: Int = 1): PagerAdapter() {

    private val inflater = App.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }

    override fun getCount(): Int {
        return paginas
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val vista = if (position == 0) {
            inflater.inflate(R.layout._bienvenida_inicio, container, false)
        } else {
            inflater.inflate(R.layout._bienvenida_pagina, container, false).apply {
                // For position 2 this looks up bienvenida_pagina_2, so every position from 1 to
                // paginas minus 1 needs a matching string resource.
                findViewById<TextView>(R.id.texto).setText(App.activity.resources.getIdentifier("bienvenida_pagina_${position}", "string", App.activity.packageName))
            }
        }

        container.addView(vista)
        return vista
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }
}
