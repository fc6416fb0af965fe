/*
 * Wraps a mutable integer index, starting at 0, as a MediaObject.
 */
package app.gallery.query

import com.fenvaro.photos.gallery.data.bean.MediaObject

class IndexHolder : MediaObject() {

    var index: Int = 0
}
