/*
 * createRandom returns the calling thread's ThreadLocalRandom.
 */
package app.random2

import app.random.RandomBase
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

class RandomImpl : RandomBase() {
    override fun createRandom(): Random = ThreadLocalRandom.current()
}
