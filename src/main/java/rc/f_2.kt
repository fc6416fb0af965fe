package rc

interface f_2<in T, out V> : kotlin.reflect.KProperty<V>, (T) -> V {
    /**
     * This nested a_2 shadows rc.a_2 inside f_2; it is both d_2<V> and (T) -> V.
     */
    interface a_2<in T, out V> : d_2<V>, (T) -> V

    fun f(): a_2<T, V>

    operator fun get(key: T): V
}
