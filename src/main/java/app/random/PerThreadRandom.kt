/*
 * Supplies its Random from a Storage object, fetched again on every impl read.
 */
package app.random

import java.util.Random

class PerThreadRandom : PlatformRandom() {
    private val storage = Storage()

    override val impl: Random
        get() = storage.get()
}
