package app.gallery.data

import android.content.ContentResolver
import android.content.Context
import app.gallery.dao.MediaDao
import app.media2.ChangeListener
import app.media2.DataSource
import app.media2.DataSourceSync

/**
 * Builds the data source that keeps the MediaStore index in memory and in the database.
 */
class DataSourceBuilder private constructor(
    private val context: Context,
    private val resolver: ContentResolver,
    private val mediaDao: MediaDao,
    private val listener: ChangeListener?
) {
    fun build(): DataSource {
        return DataSourceSync(context, resolver, mediaDao, listener)
    }

    companion object {
        fun create(
            context: Context,
            resolver: ContentResolver,
            mediaDao: MediaDao,
            listener: ChangeListener?
        ): DataSourceBuilder {
            return DataSourceBuilder(context, resolver, mediaDao, listener)
        }
    }
}
