package app.range

object RangeUtils {
    fun checkStepIsPositive(isPositive: Boolean, step: Number) {
        if (!isPositive) throw IllegalArgumentException("Step must be positive, was: $step.")
    }
}
