package selector

import screen.mirroring.screenmirroring.cast.R

object StringIds {
    /**
     * The pseudo-folder that lists all recent media.
     */
    const val defaultFolder = R.string.fenvaro_recent
}
