/*
 * Builds one Room database named room_db from the application instance and exposes it through a
 * static property. The database is created when InstanceHolder initializes, which the companion
 * triggers.
 */
package app.database

import androidx.room.Room
import app.base3.BaseApplication
import com.fenvaro.common.database.DatabaseInfo

class AppDatabase {
    lateinit var roomDatabase: DatabaseInfo

    init {
        // BaseApplication.getInstance() must already return the application when this runs.
        roomDatabase = Room.databaseBuilder(
            BaseApplication.getInstance(),
            DatabaseInfo::class.java,
            "room_db"
        ).build()
    }

    object InstanceHolder {
        val database = AppDatabase()
    }

    companion object {
        // Database of the single shared AppDatabase instance
        @JvmStatic
        val sharedDatabase: DatabaseInfo = InstanceHolder.database.roomDatabase
    }
}
