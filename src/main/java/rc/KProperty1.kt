package rc

interface KProperty1<in T, out V> : kotlin.reflect.KProperty<V>, (T) -> V {
    /**
     * Inside KProperty1, Getter means this nested one; it is both KFunction<V> and (T) -> V.
     */
    interface Getter<in T, out V> : KFunction<V>, (T) -> V

    fun getter(): Getter<T, V>

    operator fun get(key: T): V
}
