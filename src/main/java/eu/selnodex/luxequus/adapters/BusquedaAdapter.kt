/*
 * Feeds a three-tab search pager with fragments that are created once per adapter and returned by
 * position: 0 gives publications, 1 gives users, and any other position gives horses.
 */
package eu.selnodex.luxequus.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import eu.selnodex.luxequus.fragments.busqueda.BusquedaCaballosFragment
import eu.selnodex.luxequus.fragments.busqueda.BusquedaPublicacionesFragment
import eu.selnodex.luxequus.fragments.busqueda.BusquedaUsuariosFragment

/**
 * With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible tab is resumed, and the other tabs
 * stay at started.
 */
class BusquedaAdapter(fragmentManager: FragmentManager): FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT)  {

    private val busquedaPublicacionesFragment = BusquedaPublicacionesFragment()
    private val busquedaCaballosFragment = BusquedaCaballosFragment()
    private val busquedaUsuariosFragment = BusquedaUsuariosFragment()

    override fun getItem(position: Int): Fragment {
        return when(position){
            0 -> busquedaPublicacionesFragment
            1 -> busquedaUsuariosFragment
            else -> busquedaCaballosFragment
        }
    }

    /**
     * This must stay in step with the three cases in getItem.
     */
    override fun getCount(): Int {
        return 3
    }
}
