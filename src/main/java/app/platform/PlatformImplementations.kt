package app.platform

import app.random.AppRandom
import app.random.PerThreadRandom

/**
 * Platform-specific parts of the random and suppression support; [instance] is the one in use.
 */
open class PlatformImplementations {

    open fun defaultPlatformRandom(): AppRandom = object : AppRandom() {
        private val random = PerThreadRandom()

        override fun nextBits(): Int = random.nextInt()
    }

    companion object {
        @JvmField
        val instance = PlatformImplementations()
    }
}
