package app.random

/**
 * A [PlatformRandom] whose generator is asked for again on every call.
 */
abstract class RandomBase : PlatformRandom() {
    abstract fun createRandom(): java.util.Random

    override val impl: java.util.Random
        get() = createRandom()
}
