package app.res

import screen.mirroring.screenmirroring.cast.R

/**
 * Holds ColorFilterImageView's attribute array and the positions of its normal, selected, disabled
 * and pressed colours within it, for reading with TypedArray.
 */
object Styleable {
    /**
     * An IntArray cannot be const, so it is exposed as a JvmField, which keeps it a plain static
     * field for Java callers.
     */
    @JvmField
    val ColorFilterImageView: IntArray = R.styleable.ColorFilterImageView
    const val ColorFilterImageView_normalColor = R.styleable.ColorFilterImageView_normalColor
    const val ColorFilterImageView_selectedColor = R.styleable.ColorFilterImageView_selectedColor
    const val ColorFilterImageView_disabledColor = R.styleable.ColorFilterImageView_disabledColor
    const val ColorFilterImageView_pressedColor = R.styleable.ColorFilterImageView_pressedColor
}
