package app.ads.data

abstract class Task<out T> {
    abstract fun run()

    /**
     * Covariant in T, so a Task<Sub> can stand where a Task<Super> is expected; compute may yield
     * null.
     */
    abstract fun compute(): T?
}
