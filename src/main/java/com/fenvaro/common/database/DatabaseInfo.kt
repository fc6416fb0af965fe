package com.fenvaro.common.database

import androidx.room.RoomDatabase
import app.remote.MediaRemoteSource
import app.remote.TagRemoteSource
import app.remote.VideoRemoteSource

/**
 * Room generates the implementation; each getter exposes one data source.
 */
abstract class DatabaseInfo : RoomDatabase() {
    abstract fun getMediaDao(): MediaRemoteSource

    abstract fun getPlaylistDao(): VideoRemoteSource

    abstract fun getFolderDao(): TagRemoteSource
}
