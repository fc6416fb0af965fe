package com.fenvaro.photos.gallery.data.db

import app.gallery.dao.MediaDao
import app.room.coroutines.p0_2

/**
 * Abstract; a concrete subclass must supply the MediaDao returned here.
 */
abstract class AppMediaDatabase : p0_2() {
    abstract fun getMediaDao(): MediaDao
}
