package app.platform

import kotlin.random.Random

/**
 * Base for platforms without Throwable.addSuppressed: suppressed exceptions are dropped, and the
 * generator is Kotlin's default one.
 */
open class SuppressSupport {

    open fun addSuppressed(cause: Throwable, exception: Throwable) {
    }

    open fun createRandom(): Random = Random.Default
}
