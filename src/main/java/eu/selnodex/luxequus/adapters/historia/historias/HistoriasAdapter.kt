/*
 * Feeds a ViewPager2 with one HistoriasFragment per UsuarioHistoria. Pages are keyed by the user's
 * id rather than by position, so saved fragment state follows the user. A null list shows no
 * pages.
 */
package eu.selnodex.luxequus.adapters.historia.historias

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

import eu.selnodex.luxequus.fragments.historia.HistoriasFragment
import eu.selnodex.luxequus.models.UsuarioHistoria

class HistoriasAdapter(
    private val historias: ArrayList<UsuarioHistoria>?,
    fa: FragmentManager,
    lifeCycle: Lifecycle,
) :
    FragmentStateAdapter(fa, lifeCycle) {
    /**
     * This must agree with getItemId. FragmentStateAdapter compares the two to decide which kept
     * fragments still belong to the data.
     */
    override fun containsItem(itemId: Long): Boolean {
        return historias?.find { historia -> historia.usuario.id.toLong() == itemId } != null
    }

    override fun getItemId(position: Int): Long {
        return historias?.get(position)?.usuario?.id!!.toLong()
    }

    override fun getItemCount(): Int {
        return historias?.size ?: 0
    }

    override fun createFragment(position: Int): Fragment {
        val fragment = HistoriasFragment(usuarioHistorias = historias!![position])
        fragment.arguments = Bundle()
        return fragment
    }

    // The new stories have already been appended at the end of the list
    fun addHistorias(nHistorias: Int) {
        // For example, a list of 10 after appending 3 notifies 3 items inserted at position 7. A
        // null list notifies an empty range at 0.
        notifyItemRangeInserted(historias?.size?.minus(nHistorias) ?: 0, historias?.let { nHistorias } ?: 0)
    }
}
