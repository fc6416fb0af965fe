package sequences

import java.util.concurrent.atomic.AtomicReference

// Wraps a sequence so that it can be iterated only once.
internal class ConsumeOnceSequence<T>(sequence: Sequence<T>) : Sequence<T> {
    private val source = AtomicReference(sequence)

    override fun iterator(): Iterator<T> {
        // getAndSet hands the sequence to exactly one caller, even across threads; every later
        // call sees null and throws.
        val sequence = source.getAndSet(null)
            ?: throw IllegalStateException("This sequence can be consumed only once.")
        return sequence.iterator()
    }
}
