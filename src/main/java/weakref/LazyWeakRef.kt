package weakref

import java.lang.ref.WeakReference
import kotlin.reflect.KProperty

/**
 * 工具类 把属性委托给一个弱引用
 *
 */
class LazyWeakRef<T>(private val initializer: () -> T) {
    /**
     * initializer runs eagerly at construction, and again on a read after its result was
     * collected; only a weak reference to its result is kept.
     */
    private var referent = WeakReference(initializer())

    operator fun getValue(thisRef: Any?, property: KProperty<*>): T {
        return referent.get() ?: initializer().also { referent = WeakReference(it) }
    }
}
