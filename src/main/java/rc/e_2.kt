package rc

/**
 * Also a () -> V, so instances can be called like lambdas.
 */
interface e_2<out V> : g_2<V>, () -> V {
    fun get(): V
}
