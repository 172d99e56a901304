/*
 * Gives a ViewPager2 a single page showing one media item. createFragment picks an image or a
 * video fragment by the item's type and passes the item to it as JSON in its arguments.
 */
package eu.selnodex.luxequus.adapters

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import eu.selnodex.luxequus.fragments.medio.ImagenFragment
import eu.selnodex.luxequus.fragments.medio.VideoFragment
import eu.selnodex.luxequus.models.Medio

class MedioAdapter (private val posicionHistoria: Int, private val medio: Medio, fa: FragmentManager, lifeCycle: Lifecycle): FragmentStateAdapter(fa, lifeCycle) {

    override fun getItemCount(): Int {
        return 1
    }

    override fun createFragment(position: Int): Fragment {
        val medioFragment: Fragment
        val bundle = Bundle()

        if(medio.tipo == Medio.IMAGEN)
            medioFragment = ImagenFragment()
        else {
            medioFragment = VideoFragment()
            // Only the video fragment also receives the numeric id under idMedio, and any type
            // other than IMAGEN is treated as video.
            bundle.putInt("idMedio", medio.id)
        }

        bundle.putString("medio", medio.toJSON())
        medioFragment.arguments = bundle
        return medioFragment
    }
}
