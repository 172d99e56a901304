/*
 * Reads a whole file into memory at construction and pairs its bytes with a file name and optional
 * MIME type for a multipart file part.
 */
package eu.selnodex.luxequus.api

import java.io.BufferedInputStream
import java.io.DataInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException

class DataPart @Throws(FileNotFoundException::class) constructor(name: String, file: File, mimeType: String?){

    var fileName: String = name
    var content: ByteArray = ByteArray(file.length().toInt())
    var type: String?

    init{
        type = mimeType
        val input = DataInputStream(BufferedInputStream(FileInputStream(file)))
        // use closes the stream even when readFully throws.
        input.use { it.readFully(content) }
    }

}
