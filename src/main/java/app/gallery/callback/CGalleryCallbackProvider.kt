package app.gallery.callback

/**
 * Where a host app's gallery callback is found; this app registers none, so there is none.
 */
object CGalleryCallbackProvider {
    fun get(): Proxy? = null

    interface Proxy {
        fun getCGalleryCallback(): CGalleryCallback
    }
}
