/*
 * Tints its image with one of four colors read from XML attributes and replaces the color filter
 * whenever the pressed, selected or enabled state changes. Each override calls the superclass
 * first, so isEnabled and isSelected already hold the new state, then picks a color by its own
 * precedence.
 */
package com.fenvaro.photos.gallery.simple.widget.colorfilter

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import app.gallery.ui.createSrcAtopFilter
import app.res.Styleable

@SuppressLint("CustomViewStyleable")
class ColorFilterImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * Each color stays -1 when its attribute is absent from the XML.
     */
    private var normalColor = -1
    private var selectedColor = -1
    private var disabledColor = -1
    private var pressedColor = -1

    init {
        // The typed array is recycled once all four colors are read; the view starts out with
        // normalColor.
        val typedArray = context.obtainStyledAttributes(attrs, Styleable.ColorFilterImageView)
        normalColor = typedArray.getColor(Styleable.ColorFilterImageView_normalColor, normalColor)
        selectedColor = typedArray.getColor(Styleable.ColorFilterImageView_selectedColor, selectedColor)
        disabledColor = typedArray.getColor(Styleable.ColorFilterImageView_disabledColor, disabledColor)
        pressedColor = typedArray.getColor(Styleable.ColorFilterImageView_pressedColor, pressedColor)
        typedArray.recycle()

        colorFilter = createSrcAtopFilter(normalColor)
    }

    override fun dispatchSetPressed(pressed: Boolean) {
        super.dispatchSetPressed(pressed)
        // Pressed wins only while enabled, and on release a selected view goes back to
        // selectedColor. A disabled view that is pressed gets selectedColor or normalColor here,
        // not disabledColor.
        colorFilter = when {
            isEnabled && pressed -> createSrcAtopFilter(pressedColor)
            !pressed && isSelected -> createSrcAtopFilter(selectedColor)
            else -> createSrcAtopFilter(normalColor)
        }
    }

    override fun dispatchSetSelected(selected: Boolean) {
        super.dispatchSetSelected(selected)
        // Any disabled view gets disabledColor here, whether or not it is selected.
        colorFilter = when {
            isEnabled && selected -> createSrcAtopFilter(selectedColor)
            !isEnabled -> createSrcAtopFilter(disabledColor)
            else -> createSrcAtopFilter(normalColor)
        }
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        colorFilter = when {
            !isEnabled -> createSrcAtopFilter(disabledColor)
            isSelected -> createSrcAtopFilter(selectedColor)
            else -> createSrcAtopFilter(normalColor)
        }
    }
}
