/*
 * Yields first, first + step and so on up to last. It stops only when the running value equals
 * last exactly, so last is taken to lie on the step sequence that starts at first.
 */
package app.range

import java.util.NoSuchElementException

class IntProgressionIterator(first: Int, last: Int, step: Int) : IntIterator() {
    private val finalElement = last
    private var hasNext: Boolean = if (step > 0) first <= last else first >= last
    private val step = step
    /**
     * When the progression is empty, next is set to last, so the first nextInt call throws.
     */
    private var next = if (hasNext) first else finalElement

    override fun hasNext(): Boolean = hasNext

    override fun nextInt(): Int {
        val value = next
        // For example, first 1, last 5 and step 2 yield 1, 3 and 5; the call that returns 5 sets
        // hasNext to false.
        if (value == finalElement) {
            if (!hasNext) throw NoSuchElementException()
            hasNext = false
        } else {
            next += step
        }
        return value
    }
}
