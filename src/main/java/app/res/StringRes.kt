package app.res

import screen.mirroring.screenmirroring.cast.R

object StringRes {
    const val maxSelectToast = R.string.max_select_toast
}
