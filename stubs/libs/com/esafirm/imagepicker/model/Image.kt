// Stand-in for the esafirm image picker's Image (not served): a chosen file by its path.
package com.esafirm.imagepicker.model

/**
 * Holds only the path here, while the library's Image also carries an id and a name.
 */
class Image(val path: String)
