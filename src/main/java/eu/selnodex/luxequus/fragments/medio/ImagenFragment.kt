/*
 * Shows a single Medio image. The Medio arrives as JSON in the medio argument; the view starts a
 * loader animation, loads the URL with Glide using fitCenter and full disk caching, and swaps the
 * loader for the image whether loading succeeds or fails. An empty URL skips the request and shows
 * the empty image view straight away.
 */
package eu.selnodex.luxequus.fragments.medio

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.gson.Gson
import eu.selnodex.luxequus.R
import eu.selnodex.luxequus.models.Medio
import eu.selnodex.luxequus.tools.GlideApp
import eu.selnodex.luxequus.tools.detenerAnimacionCargador
import eu.selnodex.luxequus.tools.iniciarAnimacionCargador

class ImagenFragment : androidx.fragment.app.Fragment() {
    lateinit var medio: Medio
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments and the non-null assertion throw if the fragment is created without a
        // medio string, so callers must always pass one.
        medio = Gson().fromJson(requireArguments().getString("medio")!!, Medio::class.java)
    }
    @SuppressLint("CheckResult")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.view_holder_imagen, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        iniciarAnimacionCargador(requireView().findViewById<TextView>(R.id.cargador))
        if(medio.url.isNotEmpty()) {
            val request = GlideApp.with(this).load(medio.url).fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
            // In both outcomes the listener, not Glide's default handling, sets the final
            // visibility of the loader and the image.
            request.listener(object : RequestListener<Drawable> {
                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any?,
                    target: Target<Drawable>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean,
                ): Boolean {
                    requireView().findViewById<ImageView>(R.id.imagen).setImageDrawable(resource)
                    detenerAnimacionCargador(requireView().findViewById<TextView>(R.id.cargador))
                    requireView().findViewById<View>(R.id.cargador).visibility = View.GONE
                    requireView().findViewById<View>(R.id.imagen).visibility = View.VISIBLE
                    // The drawable is already set above, so Glide must not apply it to the target
                    return true
                }
                // On failure the loader is hidden and the image view is shown anyway; returning
                // false lets Glide carry on with its normal failure handling on the target.
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any,
                    target: Target<Drawable>,
                    isFirstResource: Boolean,
                ): Boolean {
                    detenerAnimacionCargador(requireView().findViewById<TextView>(R.id.cargador))
                    requireView().findViewById<View>(R.id.cargador).visibility = View.GONE
                    requireView().findViewById<View>(R.id.imagen).visibility = View.VISIBLE
                    return false
                }
            })
            request.into(
                requireView().findViewById(R.id.imagen)
            )
        }
        else {
            requireView().findViewById<View>(R.id.cargador).visibility = View.GONE
            requireView().findViewById<View>(R.id.imagen).visibility = View.VISIBLE
        }
    }

}
