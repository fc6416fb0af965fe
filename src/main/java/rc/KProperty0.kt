/*
 * Property interface that extends kotlin.reflect.KProperty and can be called with no arguments;
 * get returns its value.
 */
package rc

interface KProperty0<out V> : kotlin.reflect.KProperty<V>, () -> V {
    fun get(): V
}
