/*
 * Base for main-thread dispatchers. toString gives the Dispatchers.Main name when this instance is
 * the installed main dispatcher or its immediate variant, and otherwise the class name with a hex
 * identity.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "DEPRECATION_ERROR", "CANNOT_OVERRIDE_INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE")
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package app.coroutine

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.classSimpleName
import kotlinx.coroutines.hexAddress

public abstract class MainDispatcherBase : CoroutineDispatcher() {
    public abstract val immediate: MainDispatcherBase

    // Name of this dispatcher when it is the main dispatcher or its immediate variant
    public fun describeMain(): String? {
        val main = Dispatchers.Main
        if (this === main) {
            return "Dispatchers.Main"
        }
        // If reading immediate throws UnsupportedOperationException, it is treated as having no
        // immediate variant, and the check falls through to null.
        val mainImmediate = try {
            main.immediate
        } catch (e: UnsupportedOperationException) {
            null
        }
        if (this === mainImmediate) {
            return "Dispatchers.Main.immediate"
        }
        return null
    }

    public open override fun toString(): String {
        // A subclass Foo that is not installed as Main prints as Foo@ followed by its hex address.
        return describeMain() ?: classSimpleName + '@' + hexAddress
    }
}
