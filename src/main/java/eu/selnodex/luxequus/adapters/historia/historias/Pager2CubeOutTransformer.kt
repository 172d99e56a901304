/*
 * Gives ViewPager2 a cube-out swipe. Each page turns about its edge facing the centre page, by 45
 * degrees per page of offset, and is hidden once it is more than one page away.
 */
package eu.selnodex.luxequus.adapters.historia.historias

import android.view.View

import androidx.viewpager2.widget.ViewPager2

class Pager2CubeOutTransformer : ViewPager2.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        page.pivotX = if (position < 0f) page.width.toFloat() else 0f
        page.pivotY = page.height * 0.5f
        // At position -0.5 the page is turned -22.5 degrees about its right edge.
        page.rotationY = 45f * position
        if (position < -1f) { // [-Infinity,-1)
            page.alpha = 0f
        } else if (position <= 0f) { // [-1,0]
            page.alpha = 1f
        } else if (position <= 1f) { // (0,1]
            page.alpha = 1f
        } else { // (1,+Infinity]
            page.alpha = 0f
        }
    }
}
