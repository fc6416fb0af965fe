package app.resources

import screen.mirroring.screenmirroring.cast.R

/**
 * Attribute arrays of the custom views; the views read them by index, in the order aapt sorts
 * them (see the declare-styleable entries in res/values/app_core.xml).
 */
object StyleableIds {
    @JvmField
    val radiusCardView: IntArray = R.styleable.RadiusCardView

    @JvmField
    val gradientTabLayout: IntArray = R.styleable.GradientTabLayout
}
