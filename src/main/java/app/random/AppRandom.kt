package app.random

import app.platform.PlatformImplementations
import java.io.Serializable

/**
 * Source of random numbers; [Default] hands its calls on to the platform generator.
 */
public abstract class AppRandom {

    public abstract fun nextBits(): Int

    public companion object Default : AppRandom(), Serializable {
        /**
         * The platform generator is chosen once, when the companion is first initialized.
         */
        private val platformRandom: AppRandom = PlatformImplementations.instance.defaultPlatformRandom()

        override fun nextBits(): Int = platformRandom.nextBits()

        /**
         * Its fixed serialVersionUID of 0 and readResolve make deserialization return the one
         * Default instead of a new AppRandom.
         */
        private object Serialized : Serializable {
            private const val serialVersionUID = 0L

            private fun readResolve(): Any = Default
        }

        // The serialized form resolves back to the shared Default instance
        private fun writeReplace(): Any = Serialized
    }
}
