/*
 * Keeps a database catalog of audio or video files in step with the device media store, and
 * exposes sorted item lists, folder counts and view state to data-bound screens. loadListMedia
 * first reconciles the database with MediaQuery results. It then loads every row into audioItems
 * or videoItems, and the refresh list methods sort them newest first, map them to MediaBean and
 * post them to mediaList. loadListDirectory posts the folder list, headed by a synthetic entry
 * that counts every row. openDirectory and searchMedia refill the same item lists from folder or
 * keyword queries, and every query branches on mediaType. The first audio list also starts a scan
 * for embedded artwork, and its database writes are signalled through coversChanged.
 */
package fileselection

import android.content.ContentUris
import android.media.MediaMetadataRetriever
import android.net.Uri
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base3.BaseApplication
import app.base3.BaseViewModel
import com.fenvaro.data.bean.MediaBean
import app.database.AppDatabase
import com.fenvaro.data.entity.AudioEntity
import com.fenvaro.data.entity.VideoEntity
import app.util3.isMissingOrEmpty
import app.util3.asFileOrNull
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import media.MediaQuery
import model.FolderCount
import res.R
import com.fenvaro.data.`enum`.SelectorMediaType
import app.util.MediaUris
import app.util.PathUtils

class FileSelectionViewModel : BaseViewModel() {

    /**
     * Guard for loadAudioCovers: any nonzero value makes later calls return at once without
     * scanning.
     */
    private var coverLoadingCount = 0
    /**
     * Holds the latest search coroutine so the next searchMedia call can cancel it.
     */
    private var searchJob: Job? = null
    // Loads, searches, folder changes and list refreshes run one at a time in the order started,
    // so none changes the item lists under another and the last one started posts last.
    @OptIn(ExperimentalCoroutinesApi::class)
    private val listDispatcher = Dispatchers.IO.limitedParallelism(1)
    /**
     * Defaults to audio; any value other than AUDIO makes every query below use the video DAO.
     */
    private var mediaType = SelectorMediaType.AUDIO
    val directoryList: MutableLiveData<List<FolderCount>> = MutableLiveData()
    val mediaList: MutableLiveData<List<MediaBean>> = MutableLiveData()
    /**
     * Only ever posted the value 0, so it acts as a signal that cover rows were written, not as a
     * count.
     */
    val coversChanged: MutableLiveData<Int> = MutableLiveData()

    /**
     * These working lists are only read or changed inside coroutines on listDispatcher, so the
     * single-thread limit keeps them from being mutated concurrently.
     */
    private val directories = ArrayList<FolderCount>()
    private val audioItems = ArrayList<AudioEntity>()
    private val videoItems = ArrayList<VideoEntity>()

    /**
     * Lets refreshAudioList start the cover scan for the first audio list it posts, and not for
     * later ones.
     */
    private var firstLoad = true

    val loading = ObservableBoolean()

    val searchVisible = ObservableBoolean()

    val currentPath = ObservableField<String>()
    val title = ObservableField<String>()

    fun setMediaType(mediaType: SelectorMediaType) {
        this.mediaType = mediaType
    }

    /**
     * Reads each file's embedded picture with one shared MediaMetadataRetriever. When a picture
     * exists, the cover becomes the album-art URI with the album id appended, so album id 12 gives
     * .../audio/albumart/12. The row is updated only when the bean's stored cover differs from
     * that URI. An exception on one file is printed and skipped, so the remaining files are still
     * scanned.
     */
    fun loadAudioCovers(list: List<MediaBean>) {
        if (coverLoadingCount > 0) {
            return
        }
        coverLoadingCount++
        viewModelScope.launch(Dispatchers.IO) {
            val retriever = MediaMetadataRetriever()
            val artworkUri = Uri.parse("content://media/external/audio/albumart")
            var updateCount = 0
            list.forEach {
                val path = it.path
                try {
                    retriever.setDataSource(path)
                    val picture = retriever.embeddedPicture
                    if (picture != null) {
                        val coverUri =
                            ContentUris.withAppendedId(artworkUri, it.audioAlbumId).toString()
                        if (it.cover != coverUri) {
                            updateCount++
                            AppDatabase.sharedDatabase.audioDao().updateCover(
                                coverUri, path
                            )
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // Released once after the loop, because the same retriever was reused for every file.
            retriever.release()
            // Observers hear nothing unless at least one row changed, and mediaList itself is not
            // reposted here.
            if (updateCount > 0) {
                coversChanged.postValue(0)
            }
        }
    }

    fun openDirectory(title: String?) {
        // A null title or the R.string.fenvaro_recent label selects the all-items view, and both
        // title and currentPath then hold that label.
        if (title == null || title == BaseApplication.getInstance().getString(R.string.fenvaro_recent)) {
            this.title.set(BaseApplication.getInstance().getString(R.string.fenvaro_recent))
            currentPath.set(BaseApplication.getInstance().getString(R.string.fenvaro_recent))
        } else {
            // The title shown is the folder's name, while currentPath keeps the raw folder path
            // used for the query.
            this.title.set(PathUtils.getFolderName(title))
            currentPath.set(title)
            if (title.equals(currentPath)) {
                return
            }
        }

        viewModelScope.launch(listDispatcher) {
            // The label check picks getAll over getByFolder, so the synthetic entry from
            // loadListDirectory lists every row of the active type.
            val path = currentPath.get().toString()
            val isRecent = path == BaseApplication.getInstance().getString(R.string.fenvaro_recent)
            if (mediaType != SelectorMediaType.AUDIO) {
                val items =
                    if (isRecent) AppDatabase.sharedDatabase
                        .videoDao().getAll() else AppDatabase.sharedDatabase.videoDao().getByFolder(
                        path
                    )
                videoItems.clear()
                videoItems.addAll(items)
                refreshVideoList()
            } else {
                val items =
                    if (isRecent) AppDatabase.sharedDatabase
                        .audioDao().getAll() else AppDatabase.sharedDatabase.audioDao().getByFolder(
                        path
                    )
                audioItems.clear()
                audioItems.addAll(items)
                refreshAudioList()
            }
        }
    }

    fun searchMedia(keyword: String, searching: Boolean) {
        // Calls with searching false do nothing, which leaves the current list and any running
        // search untouched.
        if (!searching) {
            return
        }
        // Only the latest search may post results; the previous job is cancelled before it starts,
        // and one already querying finishes before this one runs.
        searchJob?.cancel()
        searchJob = viewModelScope.launch(
            listDispatcher
        ) {
            // Surrounds the keyword with %, so "rain" becomes "%rain%" and an empty keyword gives
            // "%%".
            val pattern = "%$keyword%"
            if (mediaType != SelectorMediaType.AUDIO) {
                val results = AppDatabase.sharedDatabase.videoDao()
                    .search(pattern)
                videoItems.clear()
                videoItems.addAll(results)
                refreshVideoList()
            } else {
                val results = AppDatabase.sharedDatabase.audioDao()
                    .search(pattern)
                audioItems.clear()
                audioItems.addAll(results)
                refreshAudioList()
            }
        }
    }

    fun loadListDirectory() {
        viewModelScope.launch(
            listDispatcher
        ) {
            val directoryNames = if (mediaType != SelectorMediaType.AUDIO) {
                AppDatabase.sharedDatabase.videoDao().getFolders()
            } else {
                AppDatabase.sharedDatabase.audioDao().getFolders()
            }
            directories.clear()
            // The synthetic first entry is labelled with the same string that openDirectory
            // checks. Its count is the size of getAll for the active type, so it covers every row.
            val allItemsLabel: String = BaseApplication.getInstance().getString(R.string.fenvaro_recent)
            val size = if (mediaType != SelectorMediaType.AUDIO) {
                AppDatabase.sharedDatabase.videoDao().getAll().size
            } else {
                AppDatabase.sharedDatabase.audioDao().getAll().size
            }
            directories.add(
                FolderCount(
                    allItemsLabel, size
                )
            )
            directories.addAll(directoryNames)
            // Posts fresh FolderCount copies in a new list, so observers never hold the
            // directories list that the next call clears.
            directoryList.postValue(directories.map { folder ->
                    FolderCount(
                        folder.path,
                        folder.count
                    )
                })
        }
    }

    fun loadListMedia() {
        // Reconciles first and lists second. When reconciliation finds no usable media, the item
        // list keeps its previous contents and only the folders are reloaded. Each
        // loadListDirectory call queues its own coroutine behind this one on listDispatcher.
        viewModelScope.launch(listDispatcher) {
            if (mediaType != SelectorMediaType.AUDIO) {
                if (!refreshSystemVideo()) {
                    loadListDirectory()
                    return@launch
                }
                val items = AppDatabase.sharedDatabase.videoDao()
                    .getAll()
                videoItems.clear()
                videoItems.addAll(items)
                refreshVideoList()
            } else {
                if (!refreshSystemAudio()) {
                    loadListDirectory()
                    return@launch
                }
                val items = AppDatabase.sharedDatabase.audioDao()
                    .getAll()
                audioItems.clear()
                audioItems.addAll(items)
                refreshAudioList()
            }
            loadListDirectory()
        }
    }

    /**
     * Makes the audio table mirror the media store, matched by path. Store entries whose file is
     * missing or empty are dropped first, and if none remain the method returns false without
     * touching the database. An empty table gets one bulk insert. Otherwise each row is kept or
     * deleted, and the leftover store entries are inserted. For example, a table {a, b} and a
     * store {b, c} end with a deleted, b kept as stored and c inserted.
     */
    private suspend fun refreshSystemAudio(): Boolean = withContext(Dispatchers.IO) {
        val systemAudio = MediaQuery.queryAudio().toMutableList()

        val iterator = systemAudio.iterator()
        while (iterator.hasNext()) {
            val file = iterator.next().path.asFileOrNull()
            if (file.isMissingOrEmpty()) {
                iterator.remove()
            }
        }

        if (systemAudio.isEmpty()) return@withContext false

        val dbAudio =
            AppDatabase.sharedDatabase.audioDao().getAll()
        if (dbAudio.isEmpty()) {
            AppDatabase.sharedDatabase.audioDao().insert(
                *systemAudio.toTypedArray()
            )
            return@withContext true
        }

        dbAudio.forEach { dbItem ->
            var removeFromDb = true
            // Removes every store entry that has this row's path, so duplicate paths in the store
            // fold into the existing row instead of being inserted again.
            systemAudio.removeAll { sysItem ->
                if (sysItem.path == dbItem.path) {
                    removeFromDb = false
                    true
                } else {
                    false
                }
            }
            if (removeFromDb) {
                AppDatabase.sharedDatabase.audioDao().deleteByPath(dbItem.path)
            }
        }

        if (systemAudio.isNotEmpty()) {
            AppDatabase.sharedDatabase.audioDao().insert(
                *systemAudio.toTypedArray()
            )
        }

        true
    }

    /**
     * Same reconciliation as refreshSystemAudio, run against the video table and
     * MediaQuery.queryVideo.
     */
    private suspend fun refreshSystemVideo(): Boolean = withContext(Dispatchers.IO) {
        val systemVideo = MediaQuery.queryVideo().toMutableList()

        val iterator = systemVideo.iterator()
        while (iterator.hasNext()) {
            val file = iterator.next().path.asFileOrNull()
            if (file.isMissingOrEmpty()) {
                iterator.remove()
            }
        }

        if (systemVideo.isEmpty()) return@withContext false

        val dbVideo =
            AppDatabase.sharedDatabase.videoDao().getAll()
        if (dbVideo.isEmpty()) {
            AppDatabase.sharedDatabase.videoDao().insert(
                *systemVideo.toTypedArray()
            )
            return@withContext true
        }

        dbVideo.forEach { dbItem ->
            var removeFromDb = true
            systemVideo.removeAll { sysItem ->
                if (sysItem.path == dbItem.path) {
                    removeFromDb = false
                    true
                } else {
                    false
                }
            }
            if (removeFromDb) {
                AppDatabase.sharedDatabase.videoDao().deleteByPath(dbItem.path)
            }
        }

        if (systemVideo.isNotEmpty()) {
            AppDatabase.sharedDatabase.videoDao().insert(
                *systemVideo.toTypedArray()
            )
        }

        true
    }

    /**
     * Launches a new coroutine queued on listDispatcher, so the list is sorted as it stands once
     * the caller's coroutine has finished. Comparing b to a sorts by descending addedTime, newest
     * first.
     */
    private fun refreshAudioList() {
        viewModelScope.launch(listDispatcher) {
            val sorted = audioItems.sortedWith { a, b ->
                    b.addedTime
                        .compareTo(
                            a.addedTime
                        )
                }.map { track ->
                    MediaBean(
                        PathUtils.getFileName(track.path), // display name
                        track.artist,
                        track.path,
                        track.duration,
                        track.size,
                        track.albumId,
                        track.cover,
                        null
                    )
                }
            mediaList.postValue(sorted)
            if (firstLoad) {
                firstLoad = false
                // The scan receives the mapped beans, and it compares their cover fields against
                // the URIs it builds.
                loadAudioCovers(sorted)
            }
        }
    }


    private fun refreshVideoList() {
        viewModelScope.launch(
            listDispatcher
        ) {
            val sorted = videoItems.sortedWith { a, b ->
                    b.addedTime.compareTo(a.addedTime)
                }.map { video ->
                    val uri = if (video.fileId != 0L) MediaUris.getVideoUri(video.fileId) else null
                    MediaBean(
                        PathUtils.getFileName(video.path), // display name
                        null,
                        video.path,
                        video.duration,
                        video.size,
                        video.fileId,
                        uri?.toString(),
                        null
                    )
                }
            mediaList.postValue(sorted)
        }
    }
}
