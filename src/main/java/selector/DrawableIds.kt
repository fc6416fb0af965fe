package selector

import screen.mirroring.screenmirroring.cast.R

/**
 * Icons of the file picker's back button: searching and default.
 */
object DrawableIds {
    const val iconSearching = R.drawable.ic_selector_searching
    const val iconDefault = R.drawable.ic_selector_back
}
