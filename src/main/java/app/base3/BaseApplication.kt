/*
 * Application base that stores itself in a static field during onCreate and then runs
 * AppInitializer. getInstance returns that object and throws NullPointerException if it is called
 * before onCreate has set it.
 */
package app.base3

import android.annotation.SuppressLint
import android.app.Application
import net.fenvaro.android.xmlparser.application.AbstractApplication
import util.AppInitializer

abstract class BaseApplication : AbstractApplication() {

    companion object {
        @SuppressLint("StaticFieldLeak")
        private var instance: Application? = null
        fun getInstance(): Application {
            return instance!!
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Assigned before AppInitializer.init, so getInstance already works during initialization.
        instance = this

        AppInitializer.init(this)
    }
}
