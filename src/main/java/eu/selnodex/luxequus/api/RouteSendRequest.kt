/*
 * Specializes the multipart request so its body parameters and headers come from an ApiRoute, and
 * records each response's HTTP status on the ApiClient before the base class wraps it.
 */
package eu.selnodex.luxequus.api

import com.android.volley.NetworkResponse
import com.android.volley.Response
import java.io.FileNotFoundException

class RouteSendRequest(private val route: ApiRoute, private val client: ApiClient, method: Int,
                       url: String, listener: Response.Listener<NetworkResponse>, errorListener: Response.ErrorListener) :
        SendRequest(method, url, listener, errorListener){


    @Throws(FileNotFoundException::class)
    override fun parameters(): Map<String, Any?>? {
        return route.getParametros()
    }

    override fun getHeaders(): MutableMap<String, String> {
        return route.getCabeceras()
    }

    override fun parseNetworkResponse(response: NetworkResponse?): Response<NetworkResponse> {

        // Set before the base parse, so the status is kept even if header parsing fails; a null
        // response sets it to null.
        client.responseCode = response?.statusCode
        return super.parseNetworkResponse(response)
    }
}
