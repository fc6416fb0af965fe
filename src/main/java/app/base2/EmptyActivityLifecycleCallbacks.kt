/*
 * Gives each abstract Application.ActivityLifecycleCallbacks method an empty body, so a subclass
 * overrides only the events it needs.
 */
package app.base2

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Abstract although nothing is left unimplemented, so it is only used through subclasses.
 */
abstract class EmptyActivityLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }
}
