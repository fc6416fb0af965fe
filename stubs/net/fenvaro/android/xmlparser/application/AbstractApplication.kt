// Stand-in for the maker's AbstractApplication (net.fenvaro.android.xmlparser.application): the
// Application base the app's BaseApplication extends.
package net.fenvaro.android.xmlparser.application

import android.app.Application

abstract class AbstractApplication : Application()
