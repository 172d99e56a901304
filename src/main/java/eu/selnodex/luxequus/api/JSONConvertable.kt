/*
 * Gives implementers a default toJSON that serializes the object itself with Gson.
 */
package eu.selnodex.luxequus.api

import com.google.gson.Gson

interface JSONConvertable{
    fun toJSON() : String {
        return Gson().toJson(this)
    }

}
