/*
 * Holds AdController instances in a SparseArray keyed by int type; subclasses fill it via
 * getListeners, lookups of absent types return null, and destroy destroys every stored controller.
 */
package app.gallery.registry

import android.util.SparseArray
import app.ads.AdController

abstract class AbstractModuleRegistry : ModuleRegistry {
    private val listeners = SparseArray<AdController>()

    override fun destroy() {
        for (i in 0 until listeners.size()) {
            listeners.valueAt(i).destroy()
        }
    }

    override fun getListener(type: Int): AdController? {
        return listeners.get(type, null)
    }

    protected fun getListeners(): SparseArray<AdController> {
        return listeners
    }
}
