/*
 * Provides extension helpers that build Int ranges and progressions and clamp Int or Long values
 * to a lower or upper bound.
 */
package app.range

public inline infix fun Int.until(to: Int): IntRange {
    // Guards the to - 1 below, which would overflow at Int.MIN_VALUE; otherwise 0 until 3 gives
    // 0..2.
    if (to <= Int.MIN_VALUE) return IntRange.EMPTY
    return IntRange(this, to - 1)
}
public inline fun Int.coerceAtLeast(minimumValue: Int): Int {
    return if (this < minimumValue) minimumValue else this
}
public inline fun Long.coerceAtLeast(minimumValue: Long): Long {
	return if (this < minimumValue) minimumValue else this
}
public inline fun Int.coerceAtMost(maximumValue: Int): Int {
    return if (this > maximumValue) maximumValue else this
}
public inline fun Long.coerceAtMost(maximumValue: Long): Long {
	return if (this > maximumValue) maximumValue else this
}

public inline infix fun Int.rangeTo(other: Int): IntProgression = IntProgression.fromClosedRange(this, other, 1)

@Suppress("NOTHING_TO_INLINE")
public inline infix fun IntProgression.step(step: Int): IntProgression {
    // Only a positive step is accepted; a receiver with a negative step gets -step, so the
    // progression keeps its direction.
    RangeUtils.checkStepIsPositive(step > 0, step)
    return IntProgression.fromClosedRange(first, last, if (this.step > 0) step else -step)
}
