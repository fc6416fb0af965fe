/*
 * Supplies BaseTabActivity with MainActivity as its target screen and an empty launch-tip list.
 */
package com.fenvaro.cast.ui.activity

import com.fenvaro.cast.ui.activity.main.MainActivity
import launch.BaseTabActivity

class LaunchActivity : BaseTabActivity() {

    override fun getMainActivityClass(): Class<MainActivity> = MainActivity::class.java
    override fun getLaunchTips(): MutableList<CharSequence> = mutableListOf()

}
