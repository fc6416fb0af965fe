/*
 * Declares the Room database class that hands out the audio, device and video DAOs.
 */
package com.fenvaro.common.database

import androidx.room.RoomDatabase
import app.remote.AudioDao
import app.remote.DeviceDao
import app.remote.VideoDao

abstract class DatabaseInfo : RoomDatabase() {
    abstract fun audioDao(): AudioDao

    abstract fun deviceDao(): DeviceDao

    abstract fun videoDao(): VideoDao
}
