package eu.selnodex.luxequus.tools

import android.graphics.drawable.Drawable
import android.widget.ImageView

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestListener

object Tools {
    /**
     * validado marks a full image shown as content (a full-screen story): it is fitted whole into
     * the view. Otherwise the url is an avatar or a preview thumbnail, cropped to fill the view.
     */
    fun loadImage(iv: ImageView, url: String, listener: RequestListener<Drawable>? = null, validado: Boolean = false) {
        val peticion = if (validado) {
            // DiskCacheStrategy.ALL keeps both the source and the fitted result on disk.
            GlideApp.with(iv).load(url).fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL)
        } else {
            // Decoded at 400 px at most, which is enough for avatars and thumbnails.
            GlideApp.with(iv).load(url).override(400).centerCrop()
        }
        peticion.listener(listener).into(iv)
    }
}
