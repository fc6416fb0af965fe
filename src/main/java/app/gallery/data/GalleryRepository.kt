/*
 * Wraps a delegate DataSource, built by DataSourceBuilder over a Room database and the content
 * resolver, behind one shared instance. getInstance creates that instance, and its init builds the
 * database with three schema migrations, takes the DAO, builds the delegate and calls
 * GridSizer.init. Every DataSource call goes to the delegate: the suspend ones run on
 * Dispatchers.IO, reloadAll runs in a GlobalScope coroutine, and the rest run directly. Change
 * callbacks from the delegate reach the rest of the app as MemoryUpdatedEvent posts on the default
 * EventBus.
 */
package app.gallery.data

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import androidx.room.Room
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.gallery.dao.MediaDao
import app.media2.ChangeListener
import app.media2.ConfirmListener
import app.media2.DataSource
import app.media2.ItemListener
import app.prefs.AppPreferences
import app.util4.GridSizer
import app.util4.Logger
import com.fenvaro.photos.gallery.data.bean.AlbumItem
import com.fenvaro.photos.gallery.data.bean.MediaItem
import com.fenvaro.photos.gallery.data.db.AppMediaDatabase
import event.MemoryUpdatedEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

/**
 * The constructor is private, so getInstance is the only way to create one, and each instance
 * builds its own database and delegate.
 */
class GalleryRepository private constructor(private val applicationContext: Context) : DataSource {
    private val contentResolver: ContentResolver = applicationContext.contentResolver
    private val database: AppMediaDatabase
    private val cacheDao: MediaDao
    /**
     * This is handed to DataSourceBuilder in init. It must be initialised before the init block
     * runs, and its place above that block guarantees this.
     */
    private val listener: ChangeListener = MemoryUpdateNotifier()
    private val dataSource: DataSource

    private class MemoryUpdateNotifier : ChangeListener {
        override fun onChanged() {
            // Each callback posts a new event with no payload, so subscribers cannot tell which
            // items changed.
            EventBus.getDefault().post(MemoryUpdatedEvent())
        }
    }

    override fun reloadAll() {
        // Returns at once without waiting for the reload. The coroutine runs on
        // Dispatchers.Default and is not tied to any lifecycle, so callers learn of progress only
        // through isLoading or the change events.
        GlobalScope.launch {
            dataSource.reloadAll()
        }
    }

    override val isLoading: Boolean get() {
        val loading = dataSource.isLoading
        // Logs on every read, so polling this property writes a debug line each time.
        Logger.logDebug("DataSourceSync", "dataPreloading: $loading")
        return loading
    }

    /**
     * The suspend methods move the delegate call onto Dispatchers.IO. refreshItems,
     * updateLocations and isLoading run on the caller's thread.
     */
    override suspend fun loadImages(): List<MediaItem> {
        return withContext(Dispatchers.IO) { dataSource.loadImages() }
    }

    override fun refreshItems(mediaList: List<MediaItem>) {
        dataSource.refreshItems(mediaList)
    }

    override suspend fun loadMediaPage(path: String, mediaType: Int, sourceType: Int): List<MediaItem> {
        return withContext(Dispatchers.IO) { dataSource.loadMediaPage(path, mediaType, sourceType) }
    }

    override suspend fun deleteMedia(mediaList: List<MediaItem>) {
        withContext(Dispatchers.IO) { dataSource.deleteMedia(mediaList) }
    }

    /**
     * Here listener is the parameter, not the class's ChangeListener.
     */
    override suspend fun moveMedia(mediaList: List<MediaItem>, listener: ItemListener?) {
        withContext(Dispatchers.IO) { dataSource.moveMedia(mediaList, listener) }
    }

    override suspend fun loadAlbumMedia(albumItem: AlbumItem, mediaType: Int): List<MediaItem> {
        return withContext(Dispatchers.IO) { dataSource.loadAlbumMedia(albumItem, mediaType) }
    }

    override fun updateLocations() {
        dataSource.updateLocations()
    }

    override suspend fun loadAlbums(mediaType: Int): List<AlbumItem> {
        return withContext(Dispatchers.IO) { dataSource.loadAlbums(mediaType) }
    }

    override suspend fun renameMedia(item: MediaItem, name: String, path: String): MediaItem? {
        return withContext(Dispatchers.IO) { dataSource.renameMedia(item, name, path) }
    }

    override suspend fun saveMedia(item: MediaItem, path: String?, listener: ConfirmListener?) {
        withContext(Dispatchers.IO) { dataSource.saveMedia(item, path, listener) }
    }

    override suspend fun loadVideos(): List<MediaItem> {
        return withContext(Dispatchers.IO) { dataSource.loadVideos() }
    }

    override suspend fun loadMediaByUri(uri: Uri, path: String?): Pair<Int, List<MediaItem>> {
        return withContext(Dispatchers.IO) { dataSource.loadMediaByUri(uri, path) }
    }

    companion object {
        /**
         * Holds the single repository. Once set it is never cleared, so the first context passed
         * to getInstance is the one kept for the life of the process.
         */
        private var instance: GalleryRepository? = null
        /**
         * Room stores the data under this file name, so changing it would open a new, empty
         * database instead of migrating the old one.
         */
        private const val DATABASE_NAME = "cgallery-db"

        /**
         * The lock is the companion object, so two threads calling at once still build only one
         * repository. A later call with a different context gets the existing instance back, and
         * the argument is ignored.
         */
        @Synchronized
        fun getInstance(applicationContext: Context): GalleryRepository {
            if (instance == null) {
                instance = GalleryRepository(applicationContext)
            }
            return instance!!
        }

        /**
         * Room runs the migrations in a chain. A version-1 database goes through 1→2, then 2→3,
         * then 3→4, so each step can rely on the tables the earlier steps left behind.
         */
        private val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE ImageItem ADD COLUMN address TEXT")
                database.execSQL("ALTER TABLE ImageItem ADD COLUMN admin TEXT")
                database.execSQL("ALTER TABLE ImageItem ADD COLUMN locality TEXT")
                database.execSQL("ALTER TABLE ImageItem ADD COLUMN thoroughfare TEXT")
                database.execSQL("ALTER TABLE ImageItem ADD COLUMN countryName TEXT")
                // SQLite requires a non-null default when a NOT NULL column is added to a table
                // that already has rows. Existing rows get clickTimes 0.
                database.execSQL("ALTER TABLE ImageItem ADD COLUMN clickTimes INTEGER NOT NULL DEFAULT 0")
                database.execSQL("ALTER TABLE VideoItem ADD COLUMN address TEXT")
                database.execSQL("ALTER TABLE VideoItem ADD COLUMN admin TEXT")
                database.execSQL("ALTER TABLE VideoItem ADD COLUMN locality TEXT")
                database.execSQL("ALTER TABLE VideoItem ADD COLUMN thoroughfare TEXT")
                database.execSQL("ALTER TABLE VideoItem ADD COLUMN countryName TEXT")
                database.execSQL("ALTER TABLE VideoItem ADD COLUMN clickTimes INTEGER NOT NULL DEFAULT 0")
                // Room checks the migrated schema against the entity definitions, so these column
                // names, types and nullability must match the FeaturedImageItem and
                // FeaturedVideoItem entities exactly.
                database.execSQL("CREATE TABLE IF NOT EXISTS 'FeaturedImageItem' ('_id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,'datetaken' INTEGER NOT NULL,'date_added' INTEGER NOT NULL,'date_modified' INTEGER NOT NULL,'title' TEXT,'_display_name' TEXT,'mime_type' TEXT,'width' INTEGER NOT NULL,'height' INTEGER NOT NULL,'_size' INTEGER NOT NULL,'_data' TEXT,'bucket_id' INTEGER NOT NULL,'bucket_display_name' TEXT,'latitude' REAL NOT NULL,'longitude' REAL NOT NULL,'favorite' INTEGER NOT NULL,'private' INTEGER NOT NULL,'privatePath' TEXT,'recycled' INTEGER NOT NULL,'recycledDate' INTEGER NOT NULL,'recycleBinPath' TEXT,'address' TEXT,'admin' TEXT,'locality' TEXT,'thoroughfare' TEXT,'countryName' TEXT,'clickTimes' INTEGER NOT NULL,'orientation' INTEGER NOT NULL,'featuredYear' TEXT)")
                database.execSQL("CREATE TABLE IF NOT EXISTS 'FeaturedVideoItem' ('_id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,'datetaken' INTEGER NOT NULL,'date_added' INTEGER NOT NULL,'date_modified' INTEGER NOT NULL,'title' TEXT,'_display_name' TEXT,'mime_type' TEXT,'width' INTEGER NOT NULL,'height' INTEGER NOT NULL,'_size' INTEGER NOT NULL,'_data' TEXT,'bucket_id' INTEGER NOT NULL,'bucket_display_name' TEXT,'latitude' REAL NOT NULL,'longitude' REAL NOT NULL,'favorite' INTEGER NOT NULL,'private' INTEGER NOT NULL,'privatePath' TEXT,'recycled' INTEGER NOT NULL,'recycledDate' INTEGER NOT NULL,'recycleBinPath' TEXT,'address' TEXT,'admin' TEXT,'locality' TEXT,'thoroughfare' TEXT,'countryName' TEXT,'clickTimes' INTEGER NOT NULL,'duration' INTEGER NOT NULL,'resolution' TEXT,'featuredYear' TEXT)")
                // Record in the preferences that the database schema was upgraded
                instance?.let {
                    // The flag is written only if instance has already been assigned. A migration
                    // that ran during the constructor, before getInstance stored the result, would
                    // skip it.
                    AppPreferences.getInstance(it.applicationContext)
                        .setAppUpgrade(true)
                }
            }
        }

        private val MIGRATION_2_3 = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // FeaturedImageItem and FeaturedVideoItem exist here only because MIGRATION_1_2
                // created them. Without them, a database at version 2 would fail on these ALTERs.
                database.execSQL("ALTER TABLE ImageItem ADD COLUMN label TEXT")
                database.execSQL("ALTER TABLE VideoItem ADD COLUMN label TEXT")
                database.execSQL("ALTER TABLE FeaturedImageItem ADD COLUMN label TEXT")
                database.execSQL("ALTER TABLE FeaturedVideoItem ADD COLUMN label TEXT")
            }
        }

        private val MIGRATION_3_4 = object : Migration(3, 4) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // The cache tables already include label, because MIGRATION_2_3 adds that column
                // only to the four older tables.
                database.execSQL("CREATE TABLE IF NOT EXISTS 'CacheImageItem' ('_id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,'datetaken' INTEGER NOT NULL,'date_added' INTEGER NOT NULL,'date_modified' INTEGER NOT NULL,'title' TEXT,'_display_name' TEXT,'mime_type' TEXT,'width' INTEGER NOT NULL,'height' INTEGER NOT NULL,'_size' INTEGER NOT NULL,'_data' TEXT,'bucket_id' INTEGER NOT NULL,'bucket_display_name' TEXT,'latitude' REAL NOT NULL,'longitude' REAL NOT NULL,'favorite' INTEGER NOT NULL,'private' INTEGER NOT NULL,'privatePath' TEXT,'recycled' INTEGER NOT NULL,'recycledDate' INTEGER NOT NULL,'recycleBinPath' TEXT,'address' TEXT,'admin' TEXT,'locality' TEXT,'thoroughfare' TEXT,'countryName' TEXT,'clickTimes' INTEGER NOT NULL,'orientation' INTEGER NOT NULL,'label' TEXT)")
                database.execSQL("CREATE TABLE IF NOT EXISTS 'CacheVideoItem' ('_id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,'datetaken' INTEGER NOT NULL,'date_added' INTEGER NOT NULL,'date_modified' INTEGER NOT NULL,'title' TEXT,'_display_name' TEXT,'mime_type' TEXT,'width' INTEGER NOT NULL,'height' INTEGER NOT NULL,'_size' INTEGER NOT NULL,'_data' TEXT,'bucket_id' INTEGER NOT NULL,'bucket_display_name' TEXT,'latitude' REAL NOT NULL,'longitude' REAL NOT NULL,'favorite' INTEGER NOT NULL,'private' INTEGER NOT NULL,'privatePath' TEXT,'recycled' INTEGER NOT NULL,'recycledDate' INTEGER NOT NULL,'recycleBinPath' TEXT,'address' TEXT,'admin' TEXT,'locality' TEXT,'thoroughfare' TEXT,'countryName' TEXT,'clickTimes' INTEGER NOT NULL,'duration' INTEGER NOT NULL,'resolution' TEXT,'label' TEXT)")
            }
        }
    }

    /**
     * Property initialisers and init blocks run in source order, so contentResolver and listener
     * are already set here. Moving this block above them would pass nulls to the builder.
     */
    init {
        // A database at version 2 only runs MIGRATION_2_3 and then MIGRATION_3_4. If any step from
        // the stored version up to 4 is missing, opening the database fails.
        database = Room.databaseBuilder(
            applicationContext,
            AppMediaDatabase::class.java,
            DATABASE_NAME
        ).addMigrations(MIGRATION_1_2).addMigrations(MIGRATION_2_3).addMigrations(MIGRATION_3_4).build()
        // Throws NullPointerException during construction if getMediaDao() returns null.
        cacheDao = database.getMediaDao()!!
        // The delegate gets the DAO and the MemoryUpdateNotifier. Every override above depends on
        // this field being assigned before getInstance returns.
        dataSource = DataSourceBuilder.create(
            applicationContext,
            contentResolver,
            cacheDao,
            listener
        ).build()
        // Runs once per repository, and since getInstance keeps one repository, that means once
        // per process, with the same application context given to the database.
        GridSizer.init(applicationContext)
    }
}
