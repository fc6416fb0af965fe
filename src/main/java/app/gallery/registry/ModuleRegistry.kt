/*
 * Contract for a module initialized with a Context that supplies AdControllers by type, a count,
 * Activity classes and teardown.
 */
package app.gallery.registry

import android.app.Activity
import android.content.Context
import app.ads.AdController

interface ModuleRegistry {
    fun init(context : Context)
    fun getListener(type : Int): AdController?
    fun getCount(): Int
    fun destroy()
    fun getActivityClasses(): List<Class<out Activity>>
}
