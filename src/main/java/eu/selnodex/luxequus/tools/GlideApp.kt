package eu.selnodex.luxequus.tools

import android.app.Activity
import android.content.Context
import android.view.View

import androidx.fragment.app.Fragment

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager

/**
 * Entry point for every image load; each form ties the request to the lifecycle of what is passed.
 */
object GlideApp {
    /**
     * Loads stop when this activity is destroyed.
     */
    fun with(activity: Activity): RequestManager = Glide.with(activity)
    fun with(fragment: Fragment): RequestManager = Glide.with(fragment)
    fun with(view: View): RequestManager = Glide.with(view)
    /**
     * A context that is not an activity ties the load to the app's life, not to a screen's.
     */
    fun with(context: Context): RequestManager = Glide.with(context)
}
