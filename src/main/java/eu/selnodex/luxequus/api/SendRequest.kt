/*
 * Builds a Volley request whose body is multipart/form-data assembled from parameters(), and
 * passes the raw NetworkResponse to the listener. getBody walks the parameter map through
 * processParams, which writes text parts for scalars and file parts for DataPart values, then
 * appends the closing delimiter. Subclasses supply the fields by overriding parameters().
 */
package eu.selnodex.luxequus.api

import com.android.volley.NetworkResponse
import com.android.volley.ParseError
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.HttpHeaderParser
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.util.LinkedHashMap

open class SendRequest : Request<NetworkResponse> {

    private val twoHyphens = "--"
    private val lineEnd = "\r\n"
    /**
     * Fixed once per instance, so every part in getBody and the header from getBodyContentType use
     * the same value.
     */
    private val boundary = "apiclient-" + System.currentTimeMillis()
    private val listener: Response.Listener<NetworkResponse>

    constructor(method: Int, url: String?, listener_: Response.Listener<NetworkResponse>, errorListener: Response.ErrorListener) :
            super(method, url, errorListener) {

        listener = listener_
    }


    override fun getBody(): ByteArray? {

        val bos = ByteArrayOutputStream()
        val dos = DataOutputStream(bos)

        try {

            // A null or empty map still yields a body holding only the closing delimiter.
            val params = parameters()
            params?.let{
                for((key, value) in it){
                    // Entries with null values produce no part.
                    when{value != null -> {processParams(dos, key, value)}}
                }
            }

            dos.writeBytes(twoHyphens + boundary + twoHyphens + lineEnd)

            return bos.toByteArray()
        } catch (e: IOException) {
            // Do nothing
        }

        // Reached when parameters() or any write throws IOException, FileNotFoundException
        // included; the request then has no body.
        return null

    }


    /**
     * Nested keys are flattened bracket-style: "user" mapped to {"name": "x"} becomes a part named
     * user[name], and "tags" mapped to ["a","b"] becomes two parts both named tags[]. Values of
     * any other type are dropped.
     */
    @Throws(IOException::class)
    private fun processParams(dos: DataOutputStream, key: String, value: Any){

        value.let{
            // Matching is on the value's type, so any Map or List is sent whatever its class.
            when(it){
                is Int, is Float, is Long, is Double, is String, is Boolean ->
                    buildTextPart(dos, key, it.toString())

                is Map<*, *> ->
                    for((subkey, subvalue) in it as Map<String, Any?>){
                        if(subvalue != null){
                            processParams(dos, key+"[$subkey]", subvalue)
                        }
                    }
                is List<*> ->
                    for(subvalue in it as List<Any>){
                        processParams(dos, key+"[]", subvalue)
                    }

                is DataPart ->
                    buildDataPart(dos, key, it)

                else -> null
            }

        }
    }


    /**
     * Default supplies no fields.
     */
    @Throws(FileNotFoundException::class)
    open fun parameters(): Map<String, Any?>? {
        return LinkedHashMap()
    }

    override fun getBodyContentType(): String {
        return "multipart/form-data;boundary=" + boundary
    }

    override fun deliverResponse(response: NetworkResponse) {
        listener.onResponse(response)
    }

    override fun deliverError(error: VolleyError) {
        errorListener!!.onErrorResponse(error)
    }

    /**
     * Succeeds with the raw response and a cache entry derived from its headers; an exception here
     * becomes a ParseError.
     */
    override fun parseNetworkResponse(response: NetworkResponse?): Response<NetworkResponse> {
        try {
            return Response.success(
                response,
                HttpHeaderParser.parseCacheHeaders(response)
            )
        } catch (e: Exception) {
            return Response.error(ParseError(e))
        }

    }


    /**
     * Writes one part: delimiter, Content-Disposition, blank line, value, CRLF. writeBytes keeps
     * only the low byte of each header char, while toByteArray encodes the value as UTF-8.
     */
    @Throws(IOException::class)
    private fun buildTextPart(dataOutputStream: DataOutputStream, parameterName: String, parameterValue: String) {
        dataOutputStream.writeBytes(twoHyphens + boundary + lineEnd)
        dataOutputStream.writeBytes("Content-Disposition: form-data; name=\"$parameterName\"$lineEnd")
        dataOutputStream.writeBytes(lineEnd)
        dataOutputStream.write(parameterValue.toByteArray())
        dataOutputStream.writeBytes(lineEnd)
    }

    @Throws(IOException::class)
    private fun buildDataPart(dataOutputStream: DataOutputStream, inputName: String, dataFile: DataPart) {
        dataOutputStream.writeBytes(twoHyphens + boundary + lineEnd)
        dataOutputStream.writeBytes("Content-Disposition: form-data; name=\"" +
                inputName + "\"; filename=\"" + dataFile.fileName + "\"" + lineEnd)
        // The Content-Type line is written only when the type has non-whitespace text.
        if (dataFile.type != null && !dataFile.type!!.trim { it <= ' ' }.isEmpty()) {
            dataOutputStream.writeBytes("Content-Type: " + dataFile.type + lineEnd)
        }
        dataOutputStream.writeBytes(lineEnd)

        val fileInputStream = ByteArrayInputStream(dataFile.content)
        var bytesAvailable = fileInputStream.available()

        // Copied in chunks of at most 1 MiB, so 2.5 MiB is written as 1 MiB, 1 MiB, then 0.5 MiB;
        // empty content reads 0 bytes and skips the loop.
        val maxBufferSize = 1024 * 1024
        var bufferSize = Math.min(bytesAvailable, maxBufferSize)
        val buffer = ByteArray(bufferSize)

        var bytesRead = fileInputStream.read(buffer, 0, bufferSize)

        while (bytesRead > 0) {
            dataOutputStream.write(buffer, 0, bufferSize)
            bytesAvailable = fileInputStream.available()
            bufferSize = Math.min(bytesAvailable, maxBufferSize)
            bytesRead = fileInputStream.read(buffer, 0, bufferSize)
        }

        dataOutputStream.writeBytes(lineEnd)
    }
}
