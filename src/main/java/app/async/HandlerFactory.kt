/*
 * Builds Android Handlers for dispatching coroutines and exposes a main-looper dispatcher built
 * from one. Asynchronous handlers are preferred because their messages are not held back by sync
 * barriers.
 */
package app.async

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import java.lang.reflect.Constructor

@JvmField
internal val mainDispatcher: BaseCoroutineHandler? = runCatching { HandlerDispatcher(createHandler(Looper.getMainLooper(), true)) }.getOrNull()
internal fun createHandler(looper: Looper, async: Boolean): Handler =
    when {
        !async -> Handler(looper)
        // From API 28 the public createAsync is invoked by reflection. Older levels try the hidden
        // three-argument constructor with async set to true.
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java).invoke(null, looper) as Handler
        else -> {
            val constructor: Constructor<Handler>? = try {
                Handler::class.java.getDeclaredConstructor(Looper::class.java, Handler.Callback::class.java, Boolean::class.javaPrimitiveType)
            } catch (e: NoSuchMethodException) {
                // Hidden constructor absent. Fall back to non-async constructor.
                null
            }
            // When that constructor is absent, a plain synchronous Handler is returned, so the
            // async request is best-effort.
            constructor?.newInstance(looper, null, true) ?: Handler(looper)
        }
    }


@Volatile
private var choreographer: Choreographer? = null
