/*
 * Gives short names to the gallery's four animation resource ids: enter, exit and their two pop
 * forms.
 */
package app.res

import screen.mirroring.screenmirroring.cast.R

object AnimRes {
    const val enter = R.anim.gallery_enter
    const val exit = R.anim.gallery_exit
    const val popEnter = R.anim.gallery_pop_enter
    const val popExit = R.anim.gallery_pop_exit
}
