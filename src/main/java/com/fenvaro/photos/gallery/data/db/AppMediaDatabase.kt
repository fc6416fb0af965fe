/*
 * Room database base type that exposes its media access object through getMediaDao.
 */
package com.fenvaro.photos.gallery.data.db

import app.gallery.dao.MediaDao
import androidx.room.RoomDatabase

abstract class AppMediaDatabase : RoomDatabase() {
    abstract fun getMediaDao(): MediaDao
}
