// Stand-in for com.video.trimmer's OnVideoListener (not served).
package com.video.trimmer.interfaces

interface OnVideoListener {
    fun onVideoPrepared()
}
