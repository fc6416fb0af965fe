package app.ads.data

abstract class Task {
    abstract fun run()

    /**
     * compute may yield null.
     */
    abstract fun compute(): Any?
}
