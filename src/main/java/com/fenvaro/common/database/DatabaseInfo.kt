package com.fenvaro.common.database

import androidx.room.RoomDatabase
import app.remote.AudioDao
import app.remote.DeviceDao
import app.remote.VideoDao

/**
 * Room generates the implementation; each getter exposes one data source.
 */
abstract class DatabaseInfo : RoomDatabase() {
    abstract fun getMediaDao(): AudioDao

    abstract fun getPlaylistDao(): DeviceDao

    abstract fun getFolderDao(): VideoDao
}
