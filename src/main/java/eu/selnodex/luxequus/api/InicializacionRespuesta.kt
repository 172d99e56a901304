/*
 * Handles the start-up reply. It loads the session user into Usuario.actual, reads the API version
 * and stores seven lookup arrays in App.appPrefEdit. The callback reports success, the version,
 * and null or an error object.
 */
package eu.selnodex.luxequus.api

import com.google.gson.Gson
import eu.selnodex.luxequus.models.Usuario
import eu.selnodex.luxequus.tools.App
import org.json.JSONObject

internal class InicializacionRespuesta(private val completion: (success: Boolean, apiVersion: String, json: JSONObject?) -> Unit) : (String, Int?) -> Unit {

    override fun invoke(response: String, statusCode: Int?) {
        //Respuesta
        val json = objetoJSON(response)
        //Datos peticion
        var success = false
        // userSuccess records only whether the user parsed. The final success also needs
        // datosCargados.
        var userSuccess = false
        var apiVersion = ""
        // This flag becomes true only once all seven arrays were read and apply() ran.
        var datosCargados = false

        when (statusCode) {
            200, 304 -> {
                //Usuario en sesión
                try {
                    // A missing or bad "usuario" key throws and is swallowed. Usuario.actual and
                    // Usuario.seguidos are then left as they were.
                    val jsonUsuario = json.getJSONObject("usuario").toString()
                    Usuario.actual = Gson().fromJson(jsonUsuario, Usuario::class.java)
                    //Anulamos los seguidos
                    Usuario.seguidos.clear()
                    userSuccess = true
                } catch (e: Exception) {
                }
                //Versión de la API
                try {
                    // If "api_version" is missing, the lookup data is skipped too, and apiVersion
                    // stays empty.
                    apiVersion = json.getString("api_version")

                    // The arrays are read in a fixed order. A missing key throws, so apply() and
                    // every later key are skipped, and datosCargados stays false.
                    try {
                        //Capas
                        val capas = json.getJSONArray("capas")
                        // An empty array writes nothing, so an earlier stored value under that key
                        // is kept.
                        if (capas.length() > 0) {
                            App.appPrefEdit.putString("capas", capas.toString())
                        }
                        //Disciplinas
                        val disciplinas = json.getJSONArray("disciplinas")
                        if (disciplinas.length() > 0) {
                            App.appPrefEdit.putString("disciplinas", disciplinas.toString())
                        }
                        //Ocupaciones
                        val ocupaciones = json.getJSONArray("ocupaciones")
                        if (ocupaciones.length() > 0) {
                            App.appPrefEdit.putString("ocupaciones", ocupaciones.toString())
                        }
                        //Origenes
                        val origenes = json.getJSONArray("origenes")
                        if (origenes.length() > 0) {
                            App.appPrefEdit.putString("origenes", origenes.toString())
                        }
                        //Precios
                        val precios = json.getJSONArray("precios")
                        if (precios.length() > 0) {
                            App.appPrefEdit.putString("precios", precios.toString())
                        }
                        //Razas
                        val razas = json.getJSONArray("razas")
                        if (razas.length() > 0) {
                            App.appPrefEdit.putString("razas", razas.toString())
                        }
                        //Sexos
                        val sexos = json.getJSONArray("sexos")
                        if (sexos.length() > 0) {
                            App.appPrefEdit.putString("sexos", sexos.toString())
                        }
                        //Establecemos los valores para la info de la BD
                        App.appPrefEdit.apply()
                        datosCargados = true
                    } catch (e: Exception) {
                    }
                } catch (e: Exception) {
                }
                // For example, if the user parses and all arrays load, the result is (true,
                // version, null). If the arrays fail, the result is (false, version, empty object)
                // and the user is reset to a default Usuario.
                if (datosCargados) {
                    success = userSuccess
                } else {
                    //Sin datos de la BD: usuario por defecto
                    Usuario.actual = Usuario()
                }
                completion(success, apiVersion, if (datosCargados) null else JSONObject())
            }
            // Throws JSONException if a 409 body has no "errores" object.
            409 -> completion(false, "", json.getJSONObject("errores"))
            else -> completion(false, "", JSONObject())
        }
    }
}
