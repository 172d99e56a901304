// Stand-in for danikula's HttpProxyCacheServer (not served): no cache, the media plays from its own URL.
package com.danikula.videocache

import android.content.Context

/**
 * Returns the URL unchanged in this stub, while the library hands back a local proxy or
 * cached-file URL.
 */
class HttpProxyCacheServer(context: Context) {
    fun getProxyUrl(url: String): String = url
}
