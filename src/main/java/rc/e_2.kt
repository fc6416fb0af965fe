package rc

/**
 * Also a () -> V, so instances can be called like lambdas.
 */
interface e_2<out V> : kotlin.reflect.KProperty<V>, () -> V {
    fun get(): V
}
