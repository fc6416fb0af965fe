/*
 * Keeps sorted in-memory lists of MediaStore images and videos and keeps them in step with a local
 * DAO through a set of processors. Construction starts a content observer on its own handler
 * thread and launches a preload. preloadData fills both caches under a mutex and then runs the
 * orientation and metadata passes. syncData prunes DAO rows and runs the compare passes. Every
 * cache edit finds its slot by binary search with MediaItem.comparator, does nothing while
 * memoryLoading is set, and most edits then notify the listener.
 */
package app.media2

import android.content.ContentResolver
import android.content.Context
import android.content.UriMatcher
import android.net.Uri
import android.os.Handler
import android.os.HandlerThread
import android.provider.MediaStore
import app.album.AlbumLoader
import app.album.MediaPathLoader
import app.gallery.dao.MediaDao
import app.gallery.geo.GeoProcessor
import app.gallery.process.ImageCompareProcessor
import app.gallery.process.ImageOrientationProcessor
import app.gallery.process.MediaStoreImageProcessor
import app.media3.MediaAccessor
import app.media3.MediaListHolder
import app.media3.MediaRenamer
import app.media3.MediaSelectionState
import app.media3.MediaUpdater
import app.media3.MediaWriter
import app.process.VideoCompareProcessor
import app.process.VideoMediaStoreProcessor
import app.process.VideoMetadataProcessor
import app.util4.DateFormatter
import app.util4.GridSizer
import app.util4.Logger
import app.util4.StoragePaths
import app.util4.isDigitsOnly
import com.fenvaro.photos.gallery.data.bean.AlbumItem
import com.fenvaro.photos.gallery.data.bean.FeaturedImageItem
import com.fenvaro.photos.gallery.data.bean.FeaturedVideoItem
import com.fenvaro.photos.gallery.data.bean.ImageItem
import com.fenvaro.photos.gallery.data.bean.MediaItem
import com.fenvaro.photos.gallery.data.bean.VideoItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import media.save.MediaSaver
import java.util.Collections
import java.util.Locale
import kotlin.math.abs

class DataSourceSync(
    private val context: Context,
    private val resolver: ContentResolver,
    private val mediaDao: MediaDao,
    private val listener: ChangeListener?
) : DataSource {

    /**
     * Several helpers take this instance as a constructor argument, so they can call back into it.
     * These are the image, image-compare, list-holder and geo processors.
     */
    private val imageProcessor = MediaStoreImageProcessor(context, mediaDao, this)
    private val videoProcessor = VideoMediaStoreProcessor(mediaDao)
    private val imageOrientationProcessor = ImageOrientationProcessor(mediaDao)
    private val imageCompareProcessor = ImageCompareProcessor(mediaDao, this)
    private val videoCompareProcessor = VideoCompareProcessor(mediaDao)
    private val videoMetadataProcessor = VideoMetadataProcessor(mediaDao)
    private val mediaUpdater = MediaUpdater(mediaDao, resolver)
    private val mediaAccessor = MediaAccessor(mediaDao, resolver)
    private val mediaListHolder = MediaListHolder(mediaDao, resolver, this)
    private val mediaSelectionState = MediaSelectionState(mediaDao, resolver)
    private val mediaRenamer = MediaRenamer(mediaDao, resolver)
    private val mediaWriter = MediaWriter(mediaDao, resolver)
    private val geoProcessor = GeoProcessor(context, mediaDao, resolver, this)

    /**
     * mediaStoreLoaded and preloadDone are only ever set to true, both at the end of
     * preloadMemory, so isLoading stays true until the first preload finishes.
     */
    private var mediaStoreLoaded = false
    private var preloadDone = false
    /**
     * reloadPending and reloadingAll merge overlapping reloadAll calls into at most one extra
     * reload.
     */
    private var reloadPending = false
    private var reloadingAll = false
    /**
     * Set only inside syncData, so a call that arrives while a sync runs returns at once.
     */
    private var syncing = false
    /**
     * -1 is the code match returns for an unknown URI. Codes 1 and 2 added in init mark image and
     * video item URIs.
     */
    private val uriMapper: UriMatcher = UriMatcher(-1)
    /**
     * True while preloadMemory swaps in new cache lists. Every cache mutator returns early during
     * that window, so an edit cannot land in a list that is about to be replaced.
     */
    private var memoryLoading = false

    @Volatile
    private var imageCache: List<ImageItem> = ArrayList()

    @Volatile
    private var videoCache: List<VideoItem> = ArrayList()
    private val mutex = Mutex()

    init {
        // The observer's callbacks run on this dedicated thread, not the main looper.
        val thread = HandlerThread("data-repo")
        thread.start()
        val observer = MediaStoreObserver(this, Handler(thread.looper))
        // notifyForDescendants is true, so changes to single item URIs under each collection also
        // reach the observer.
        resolver.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, observer)
        resolver.registerContentObserver(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true, observer)
        // The preload runs in GlobalScope, detached from any caller. isLoading reports true until
        // it completes.
        GlobalScope.launch {
            GridSizer.init(context)
            preloadData()
        }
        // Both the external and the external_primary volume paths map to the same code. '#'
        // matches only a numeric id segment, so the id can later be parsed with toLong.
        uriMapper.addURI(
            "media",
            "/external/images/media/#",
            1
        )
        uriMapper.addURI(
            "media",
            "/external_primary/images/media/#",
            1
        )
        uriMapper.addURI("media", "/external/video/media/#", 2)
        uriMapper.addURI(
            "media",
            "/external_primary/video/media/#",
            2
        )
    }

    /**
     * Requires each cache to be already sorted by MediaItem.comparator. When the key is absent,
     * binarySearch returns -(insertionPoint) - 1, so abs(pos) - 1 recovers the slot; for example,
     * pos -3 inserts at index 2. Items that compare equal to an existing entry (pos >= 0) are
     * skipped, which keeps duplicates out.
     */
    private fun insertSorted(items: List<MediaItem>) {
        if (memoryLoading) return
        for (item in items) {
            if (item is ImageItem) {
                val pos = Collections.binarySearch(imageCache, item, MediaItem.comparator)
                if (pos < 0) (imageCache as MutableList<ImageItem>).add(abs(pos) - 1, item)
            } else if (item is VideoItem) {
                val pos = Collections.binarySearch(videoCache, item, MediaItem.comparator)
                if (pos < 0) (videoCache as MutableList<VideoItem>).add(abs(pos) - 1, item)
            }
        }
    }

    /**
     * Inserts the items and fires the change listener; getMediaItemByUri uses this for items it
     * finds only in MediaStore.
     */
    fun insertAndNotify(items: List<MediaItem>) {
        if (memoryLoading) return
        insertSorted(items)
        listener?.onChanged()
    }

    /**
     * Uses the same key scheme as loadMediaPage: the root-locale lowercase hash. "Camera" and
     * "camera" therefore resolve to the same list.
     */
    private fun searchItems(query: String): List<MediaItem> {
        val normalized = query.lowercase(Locale.ROOT)
        return albumLoader().getMediaList(normalized.hashCode())
    }

    /**
     * Returns null for a null URI, a non-numeric last segment, or a URI matching neither code. The
     * DAO is checked first. On a miss, MediaStore is queried directly, and the item's DAO row is
     * deleted, the location update started and the item added to the cache before it is returned.
     */
    suspend fun getMediaItemByUri(uri: Uri?): MediaItem? {
        return mutex.withLock {
            var result: MediaItem? = null
            if (uri == null) return@withLock null
            val idStr = uri.lastPathSegment
            if (idStr != null && idStr.isDigitsOnly()) {
                val id = idStr.toLong()
                when (uriMapper.match(uri)) {
                    1 -> {
                        val image = mediaDao.getImageById(id)
                        if (image != null) {
                            result = image
                        } else {
                            // Under scoped storage, trashed rows are filtered out, so a trashed
                            // item resolves to null.
                            val cursor = if (StoragePaths.isScopedStorage) {
                                resolver.query(uri, ImageItem.getColumns(), "is_trashed=?", arrayOf("0"), null)
                            } else {
                                resolver.query(uri, ImageItem.getColumns(), null, null, null)
                            }
                            if (cursor != null && cursor.moveToFirst()) {
                                val fromDb = ImageItem.CREATOR.fromCursor(cursor, false)
                                if (fromDb != null) {
                                    mediaDao.deleteImage(fromDb)
                                    updateLocations()
                                    insertAndNotify(listOf(fromDb))
                                    result = fromDb
                                }
                            }
                            // Closed whether or not a row was read, because cursor may be non-null
                            // with no rows.
                            cursor?.close()
                        }
                    }
                    2 -> {
                        val video = mediaDao.getVideoById(id)
                        if (video != null) {
                            result = video
                        } else {
                            val cursor = if (StoragePaths.isScopedStorage) {
                                resolver.query(uri, VideoItem.getProjectionArray(), "is_trashed=?", arrayOf("0"), null)
                            } else {
                                resolver.query(uri, VideoItem.getProjectionArray(), null, null, null)
                            }
                            if (cursor != null && cursor.moveToFirst()) {
                                val fromDb = VideoItem.CREATOR.fromCursor(cursor, false)
                                if (fromDb != null) {
                                    mediaDao.removeVideo(fromDb)
                                    updateLocations()
                                    insertAndNotify(listOf(fromDb))
                                    result = fromDb
                                }
                            }
                            cursor?.close()
                        }
                    }
                }
            }
            result
        }
    }

    /**
     * Builds a new merged list on every call, so callers may change it. The sort is needed because
     * images and videos interleave by the comparator's key.
     */
    fun getSortedItems(): List<MediaItem> {
        val all = ArrayList<MediaItem>()
        all.addAll(imageCache)
        all.addAll(videoCache)
        Collections.sort(all, MediaItem.comparator)
        return all
    }

    /**
     * Runs in two phases. The cache reload holds the mutex and ends with a notify. The orientation
     * and metadata passes run after the lock is released, so URI lookups, deletes and renames can
     * proceed meanwhile, and a second notify follows.
     */
    suspend fun preloadData() {
        Logger.logDebug(timerTag, "preloadData ---> start")
        mutex.withLock {
            memoryLoading = true
            withContext(Dispatchers.IO) {
                preloadMemory()
            }
            Logger.logDebug(timerTag, "preloadData ---> memory cache loaded")
            memoryLoading = false
            listener?.onChanged()
        }
        withContext(Dispatchers.IO) {
            preloadSync()
        }
        listener?.onChanged()
    }

    private suspend fun preloadMemory() {
        coroutineScope {
            // Both MediaStore queries run concurrently. When a query returns a null cursor, that
            // cache keeps its previous list.
            val imageAsync = async {
                val cursor = MediaQuery.queryImages(resolver)
                if (cursor != null) {
                    imageCache = MediaQuery.readImages(cursor)
                }
            }

            val videoAsync = async {
                val cursor = MediaQuery.queryVideos(resolver)
                if (cursor != null) {
                    videoCache = MediaQuery.readVideos(cursor)
                }
            }
            imageAsync.await()
            videoAsync.await()
            // These passes start only after both loads are awaited, because they read the cache
            // fields those loads assign.
            val imageDatabaseSync = async {
                imageProcessor.sort(imageCache as MutableList<ImageItem>)
            }
            val videoDatabaseSync = async {
                videoProcessor.sort(videoCache as MutableList<VideoItem>)
            }
            imageDatabaseSync.await()
            videoDatabaseSync.await()
            mediaStoreLoaded = true
            preloadDone = true
            Logger.logDebug(timerTag, "preloadData ---> memory cache await success")
        }
    }

    /**
     * Passes both caches concurrently to the metadata and orientation processors, outside the
     * mutex.
     */
    private suspend fun preloadSync() {
        coroutineScope {
            val videoSync = async {
                videoMetadataProcessor.sort(videoCache as MutableList<VideoItem>)
            }
            val imageSync = async {
                imageOrientationProcessor.sort(imageCache as MutableList<ImageItem>)
            }
            videoSync.await()
            imageSync.await()
        }
    }

    /**
     * Old items are removed before the new ones are inserted. A renamed item whose comparator key
     * changed therefore moves to its new sorted position instead of staying in the old slot.
     */
    fun replaceItems(
        oldItems: List<MediaItem>,
        newItems: List<MediaItem>
    ) {
        if (memoryLoading) return
        removeFromCache(oldItems)
        insertSorted(newItems)
        listener?.onChanged()
    }

    fun removeAndNotify(items: List<MediaItem>) {
        if (memoryLoading) return
        removeFromCache(items)
        listener?.onChanged()
    }

    /**
     * An item is removed only when binarySearch finds an entry that compares equal to it. Items
     * not found are skipped.
     */
    private fun removeFromCache(items: List<MediaItem>) {
        if (memoryLoading) return
        for (item in items) {
            if (item is ImageItem) {
                val pos = Collections.binarySearch(imageCache, item, MediaItem.comparator)
                if (pos >= 0) (imageCache as MutableList<ImageItem>).removeAt(pos)
            } else if (item is VideoItem) {
                val pos = Collections.binarySearch(videoCache, item, MediaItem.comparator)
                if (pos >= 0) (videoCache as MutableList<VideoItem>).removeAt(pos)
            }
        }
    }

    private fun albumLoader(): AlbumLoader {
        return AlbumLoader(context, imageCache, videoCache, mediaDao, resolver)
    }

    /**
     * The syncing check happens before the mutex is taken, so a call made during a running sync
     * returns instead of waiting for the lock.
     */
    suspend fun syncData() {
        if (syncing) return
        mutex.withLock {
            syncing = true
            Logger.logDebug(timerTag, "preloadData ---> database sync start")
            withContext(Dispatchers.IO) {
                syncDatabase()
            }
            Logger.logDebug(timerTag, "preloadData ---> database sync end")
            syncing = false
            listener?.onChanged()
        }
    }

    /**
     * The two DAO prunes, using a cutoff computed as 15 days back, run one after the other before
     * the concurrent compare passes start.
     */
    private suspend fun syncDatabase() {
        coroutineScope {
            val oldImages = mediaDao.getImagesByDate(DateFormatter.daysAgoMillis(15))
            mediaDao.removeImages(oldImages)
            val oldVideos = mediaDao.getVideosByDate(DateFormatter.daysAgoMillis(15))
            mediaDao.removeVideos(oldVideos)
            val imageDatabaseSync = async {
                imageCompareProcessor.sort(imageCache as MutableList<ImageItem>)
            }
            val videoDatabaseSync = async {
                videoCompareProcessor.sort(videoCache as MutableList<VideoItem>)
            }
            imageDatabaseSync.await()
            videoDatabaseSync.await()
            Logger.logDebug(timerTag, "preloadData ---> database sync await success")
        }
    }

    /**
     * While a reload runs, further calls only set reloadPending, and one extra reload follows when
     * it ends. For example, three calls during a reload cause one more reload, not three. syncData
     * runs only after a reload that ends with no pending request.
     */
    override fun reloadAll() {
        if (!reloadingAll) {
            reloadingAll = true
            GlobalScope.launch {
                preloadData()
                reloadingAll = false
                if (reloadPending) {
                    reloadPending = false
                    Logger.logDebug(timerTag, "Refresh media store again, because of need to reload.")
                    reloadAll()
                } else {
                    // Started as a child of the launched coroutine, so that coroutine completes
                    // only after the sync finishes.
                    async {
                        syncData()
                    }
                }
            }
        } else {
            Logger.logDebug(timerTag, "Now is refreshing media store, ignore it.")
            reloadPending = true
        }
    }

    /**
     * Replaces matching entries in place. An updated item must still compare equal to its cached
     * copy, or it is not found and is skipped. The listener is notified even when nothing matched.
     */
    override fun refreshItems(mediaList: List<MediaItem>) {
        if (memoryLoading) return
        for (item in mediaList) {
            if (item is ImageItem) {
                val pos = Collections.binarySearch(imageCache, item, MediaItem.comparator)
                if (pos >= 0) (imageCache as MutableList<ImageItem>).set(pos, item)
            } else if (item is VideoItem) {
                val pos = Collections.binarySearch(videoCache, item, MediaItem.comparator)
                if (pos >= 0) (videoCache as MutableList<VideoItem>).set(pos, item)
            }
        }
        listener?.onChanged()
    }

    /**
     * True until the first preloadMemory finishes; later reloads do not set it back.
     */
    override val isLoading: Boolean
        get() = !mediaStoreLoaded || !preloadDone

    override suspend fun loadMediaPage(path: String, mediaType: Int, sourceType: Int): List<MediaItem> {
        // sourceType 1 loads by path. Every other value uses the album loader, keyed by the
        // lowercased path hash.
        return if (sourceType == 1) {
            MediaPathLoader(mediaDao).loadMediaFromPath(path, mediaType)
        } else {
            albumLoader().getMediaList(path.lowercase(Locale.ROOT).hashCode(), mediaType)
        }
    }

    /**
     * Featured items are matched to their local rows by mediaId, and plain items to their featured
     * counterparts. Local rows are deleted, while featured entries are kept, flagged recycled and
     * not favourite.
     */
    override suspend fun deleteMedia(items: List<MediaItem>) {
        mutex.withLock {
            val removeMedia = ArrayList<MediaItem>()
            val removeImages = ArrayList<ImageItem>()
            val removeVideos = ArrayList<VideoItem>()
            val removeFeaturedImages = ArrayList<FeaturedImageItem>()
            val removeFeaturedVideos = ArrayList<FeaturedVideoItem>()
            for (inputMedia in items) {
                var localMedia: MediaItem? = null
                var newMedia: MediaItem? = null
                if (inputMedia is FeaturedImageItem) {
                    localMedia = mediaDao.getImage(inputMedia.mediaId)
                    newMedia = inputMedia
                } else if (inputMedia is FeaturedVideoItem) {
                    localMedia = mediaDao.getVideo(inputMedia.mediaId)
                    newMedia = inputMedia
                } else {
                    localMedia = inputMedia
                    newMedia = when (inputMedia) {
                        is ImageItem -> mediaDao.getFeaturedImage(inputMedia.mediaId)
                        is VideoItem -> mediaDao.getFeaturedVideo(inputMedia.mediaId)
                        else -> null
                    }
                }
                // Local rows go into the per-type DAO lists and also into removeMedia, which
                // drives the cache removal at the end.
                if (localMedia != null) {
                    if (localMedia is ImageItem) {
                        removeImages.add(localMedia)
                    } else if (localMedia is VideoItem) {
                        removeVideos.add(localMedia)
                    }
                    removeMedia.add(localMedia)
                }
                // Items without a featured counterpart are finished here; only featured entries
                // are flagged and collected for writing back.
                if (newMedia == null) continue
                newMedia.isRecycled = true
                newMedia.isFavorite = false
                if (newMedia is FeaturedImageItem) {
                    removeFeaturedImages.add(newMedia)
                } else if (newMedia is FeaturedVideoItem) {
                    removeFeaturedVideos.add(newMedia)
                }
            }
            if (removeImages.isNotEmpty()) {
                mediaDao.removeImages(removeImages)
            }
            if (removeVideos.isNotEmpty()) {
                mediaDao.removeVideos(removeVideos)
            }
            if (removeFeaturedImages.isNotEmpty()) {
                mediaDao.insertFeaturedImages(removeFeaturedImages)
            }
            if (removeFeaturedVideos.isNotEmpty()) {
                mediaDao.updateFeaturedVideos(removeFeaturedVideos)
            }
            // Only local items leave the cache. Featured entries stay in the DAO, now flagged
            // recycled.
            removeAndNotify(removeMedia)
        }
    }

    /**
     * Each item the updater returns is removed from the cache and the listener is notified.
     */
    override suspend fun moveMedia(items: List<MediaItem>, listener: ItemListener?) {
        mutex.withLock {
            val movedItems = mediaUpdater.updateMediaItems(items, listener, resolver)
            removeAndNotify(movedItems)
        }
    }

    /**
     * A null result leaves the cache untouched. Otherwise the old item is swapped for the renamed
     * one at its sorted position.
     */
    override suspend fun renameMedia(item: MediaItem, name: String, path: String): MediaItem? {
        return mutex.withLock {
            val renamed = mediaRenamer.renameItem(item, name, path)
            if (renamed != null) {
                replaceItems(listOf(item), listOf(renamed))
            }
            renamed
        }
    }

    /**
     * Runs outside the mutex and does not touch the caches.
     */
    override suspend fun saveMedia(item: MediaItem, path: String?, listener: ConfirmListener?) {
        MediaSaver(context, resolver, listener).saveMedia(item, path)
    }

    /**
     * Pairs a start index with either search results or all cached media. When the target is not
     * found in that list, the index falls back to 0; for example, pos -4 gives 0.
     */
    override suspend fun loadMediaByUri(uri: Uri, query: String?): Pair<Int, List<MediaItem>> {
        val target = getMediaItemByUri(uri)
        val list = if (query != null) searchItems(query) else getSortedItems()
        val pos = Collections.binarySearch(list, target, MediaItem.comparator)
        val start = if (pos < 0) 0 else pos
        return Pair(start, list)
    }

    /**
     * Returns a copy, so later cache edits do not show through to the caller.
     */
    override suspend fun loadImages(): List<MediaItem> {
        return ArrayList(imageCache)
    }

    override suspend fun loadVideos(): List<MediaItem> {
        return ArrayList(videoCache)
    }

    /**
     * A new AlbumLoader is built from the current cache lists on every call.
     */
    override suspend fun loadAlbums(mediaType: Int): List<AlbumItem> {
        return albumLoader().getAlbums(mediaType)
    }

    override suspend fun loadAlbumMedia(album: AlbumItem, mediaType: Int): List<MediaItem> {
        return albumLoader().getAlbumMedia(album, mediaType)
    }

    /**
     * Returns at once; the geo update runs in the background on the IO dispatcher.
     */
    override fun updateLocations() {
        GlobalScope.launch {
            withContext(Dispatchers.IO) {
                async { geoProcessor.updateLocations() }
            }
        }
    }

    companion object {
        /**
         * Tag shared by every debug log in this class.
         */
        private const val timerTag = "ProcessTimer"
    }
}
