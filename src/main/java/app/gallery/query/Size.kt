/*
 * Holds a width, height and enabled flag as a MediaObject, defaulting to 0×0 and enabled.
 */
package app.gallery.query

import com.fenvaro.photos.gallery.data.bean.MediaObject

class Size(
    val width: Int = 0,
    val height: Int = 0,
    val enabled: Boolean = true
) : MediaObject()
