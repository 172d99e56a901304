/*
 * Turns a response body and status code into a list of Usuario handed to the completion callback.
 * On 200 or 304 the body is read as a JSON array and each object is mapped through Gson. Any other
 * code, null included, yields an empty list.
 */
package eu.selnodex.luxequus.api

import com.google.gson.Gson
import eu.selnodex.luxequus.models.Usuario
import org.json.JSONArray
import java.net.HttpURLConnection

internal class VisualizadoresResponseHandler(private val completion: (ArrayList<Usuario>) -> Unit): (String, Int?) -> Unit{

    override fun invoke(respuesta: String, codigoRespuesta: Int?) {

        if(codigoRespuesta == HttpURLConnection.HTTP_OK || codigoRespuesta == HttpURLConnection.HTTP_NOT_MODIFIED){
            val gson = Gson()
            val arr = JSONArray(respuesta)
            val arrUsuarios = ArrayList<Usuario>()

            for(i in 0 until arr.length()) {
                // Each element must be an object; a body that is not a JSON array throws from
                // JSONArray.
                val json = arr.getJSONObject(i).toString()
                val usuario : Usuario = gson.fromJson(json, Usuario::class.java)
                arrUsuarios.add(usuario)
            }

            completion(arrUsuarios)
        }else {
            completion(ArrayList())
        }


    }

}
