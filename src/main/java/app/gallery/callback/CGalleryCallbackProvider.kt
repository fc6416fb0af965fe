package app.gallery.callback

/**
 * Where the host app registers its gallery callback; null until it does.
 */
object CGalleryCallbackProvider {
    private var proxy: Proxy? = null

    fun get(): Proxy? = proxy

    fun set(proxy: Proxy?) {
        this.proxy = proxy
    }

    interface Proxy {
        fun getCGalleryCallback(): CGalleryCallback
    }
}
