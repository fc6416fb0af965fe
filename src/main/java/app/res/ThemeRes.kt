/*
 * Style ids for the gallery's screens: the select, detail, simple detail, cutout detail and album
 * children themes, each in a light form and a _Dark form, plus the base dark and light themes.
 */
package app.res

import screen.mirroring.screenmirroring.cast.R

object ThemeRes {
    const val GalleryTheme_Select_NoActionBar = R.style.GalleryTheme_Select_NoActionBar
    const val GalleryTheme_Select_NoActionBar_Dark = R.style.GalleryTheme_Select_NoActionBar_Dark
    const val GalleryTheme_Detail_NoActionBar = R.style.GalleryTheme_Detail_NoActionBar
    const val GalleryTheme_Detail_NoActionBar_Dark = R.style.GalleryTheme_Detail_NoActionBar_Dark
    const val GalleryTheme_Simple_Detail_NoActionBar = R.style.GalleryTheme_Simple_Detail_NoActionBar
    const val GalleryTheme_Simple_Detail_NoActionBar_Dark = R.style.GalleryTheme_Simple_Detail_NoActionBar_Dark
    const val GalleryTheme_Cutout_Detail_NoActionBar = R.style.GalleryTheme_Cutout_Detail_NoActionBar
    const val GalleryTheme_Cutout_Detail_NoActionBar_Dark = R.style.GalleryTheme_Cutout_Detail_NoActionBar_Dark
    const val GalleryTheme_NoActionBar_Cutout_Album_Children = R.style.GalleryTheme_NoActionBar_Cutout_Album_Children
    const val GalleryTheme_NoActionBar_Cutout_Album_Children_Dark = R.style.GalleryTheme_NoActionBar_Cutout_Album_Children_Dark
    /**
     * dark and DARK both hold ThemeDark, and light and LIGHT both hold ThemeLight, so either name
     * gives the same style.
     */
    const val dark = R.style.ThemeDark
    const val light = R.style.ThemeLight
    const val DARK = R.style.ThemeDark
    const val LIGHT = R.style.ThemeLight
}
