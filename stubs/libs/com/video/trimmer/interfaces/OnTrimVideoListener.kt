// Stand-in for com.video.trimmer's OnTrimVideoListener (not served).
package com.video.trimmer.interfaces

import android.net.Uri

interface OnTrimVideoListener {
    fun onTrimStarted()
    fun getResult(uri: Uri)
    fun cancelAction()
    fun onError(message: String)
}
