/*
 * Turns a 200 or 304 reply holding a JSON array into a list of Usuario, parsing each element with
 * Gson. Any other status completes with an empty list, so callers never receive null.
 */
package eu.selnodex.luxequus.api

import com.google.gson.Gson
import eu.selnodex.luxequus.models.Usuario
import org.json.JSONArray

internal class FiltrarUsuariosRespuesta(private val completion: (usuarios: ArrayList<Usuario>) -> Unit) : (String, Int?) -> Unit {

    override fun invoke(respuesta: String, codigoRespuesta: Int?) {
        when (codigoRespuesta) {
            200, 304 -> {
                // A body that is not a JSON array throws here before the completion is reached.
                val jsonUsuarios = JSONArray(respuesta)
                val usuarios = arrayListOf<Usuario>()
                val totalUsuarios = jsonUsuarios.length()
                // An empty array skips the loop, and the completion gets an empty list, the same
                // result as a failed request.
                if (totalUsuarios > 0) {
                    for (i in 0 until totalUsuarios) {
                        val jsonUsuario = jsonUsuarios.getJSONObject(i)
                        val usuario = Gson().fromJson(jsonUsuario.toString(), Usuario::class.java)
                        usuarios.add(usuario)
                    }
                }
                completion(usuarios)
            }
            else -> completion(arrayListOf())
        }
    }
}
