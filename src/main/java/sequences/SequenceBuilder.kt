/*
 * Turns an iterator into a sequence whose first iterator() call hands out that same iterator.
 * constrainOnce makes any later call throw and never wraps a sequence twice.
 */
package sequences

fun <T> Iterator<T>.asSequence(): Sequence<T> {
    val iterator = this
    return object : Sequence<T> {
        override fun iterator(): Iterator<T> {
            return iterator
        }
    }.constrainOnce()
}

internal fun <T> Sequence<T>.constrainOnce(): Sequence<T> {
    return if (this is ConsumeOnceSequence<T>) this else ConsumeOnceSequence(this)
}
