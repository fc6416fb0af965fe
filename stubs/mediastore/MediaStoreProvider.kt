// Stand-in for Android's MediaStore content provider (authority "media"), which Robolectric does
// not have. Tests and runs register it with Robolectric, for example
// `Robolectric.setupContentProvider(MediaStoreProvider::class.java, MediaStoreProvider.AUTHORITY)`,
// and add rows for real files on disk, through ContentResolver.insert or [addFile].
//
// Like MediaStore, it keeps one table of files; the images, video and audio collections
// (content://media/<volume>/images/media, .../video/media, .../audio/media, and
// content://media/<volume>/file) are its rows of media_type 1, 3 and 2, with an item at
// .../<id>. A column exists once a row, a projection, a selection or a sort order names it, so the
// columns are whatever the rows hold; selections and sort orders are SQL as MediaStore takes them.
// On insert it fills in what MediaStore derives from the file: _data (from relative_path and
// _display_name when no path is given), _display_name, title, relative_path, bucket_id (the hash of
// the lower-cased folder path), bucket_display_name, mime_type (from the extension), _size and
// the dates. Queries leave out pending and trashed rows, as MediaStore does by default. Updating
// _display_name or relative_path without _data moves the file; deleting a row deletes its file;
// openFile opens the row's file, and for .../audio/albumart/<album id> the picture embedded in an
// audio file with that album_id. Every change is notified on the uri it was made through.
//
// MediaStore.createDeleteRequest and createWriteRequest are answered with the system's consent
// screen as a PendingIntent; its intent carries the request and its items. A test plays the user
// there with [allow]: a delete request's items are then deleted, as the system does before it
// answers RESULT_OK.
package mediastore

import android.app.PendingIntent
import android.content.ClipData
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.ParcelFileDescriptor
import java.io.File
import java.io.FileNotFoundException
import java.util.Locale

class MediaStoreProvider : ContentProvider() {
    private lateinit var db: SQLiteDatabase
    private val columns = HashSet<String>()
    private var requests = 0

    private class Target(val volume: String, val mediaType: Int?, val id: Long?)

    override fun onCreate(): Boolean {
        db = SQLiteDatabase.create(null)
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, media_type INTEGER, is_pending INTEGER DEFAULT 0, is_trashed INTEGER DEFAULT 0)")
        columns.addAll(listOf("_id", "media_type", "is_pending", "is_trashed"))
        return true
    }

    /**
     * Adds a file on disk, as the media scanner would; extra values (width, datetaken …) go into
     * the row. The collection follows the file's mime type.
     */
    fun addFile(file: File, extra: ContentValues? = null): Uri? {
        val values = ContentValues()
        values.put("_data", file.absolutePath)
        if (extra != null) values.putAll(extra)
        return insert(Uri.parse("content://$AUTHORITY/external/file"), values)
    }

    override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {
        if (method != DELETE_REQUEST && method != WRITE_REQUEST) return null
        val intent = Intent(method)
        intent.clipData = extras?.getParcelable<ClipData>("clip_data")
        val consent = PendingIntent.getActivity(context, ++requests, intent, PendingIntent.FLAG_IMMUTABLE)
        return Bundle().apply { putParcelable("result", consent) }
    }

    /**
     * The user allows the request of a consent screen (the intent of its PendingIntent).
     */
    fun allow(request: Intent) {
        if (request.action != DELETE_REQUEST) return
        val items = request.clipData ?: return
        for (i in 0 until items.itemCount) delete(items.getItemAt(i).uri, null, null)
    }

    @Synchronized
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor? {
        val target = parse(uri) ?: return null
        projection?.forEach { addColumn(it, null) }
        addColumnsOf(selection)
        addColumnsOf(sortOrder)
        val cursor = db.query("files", projection, where(target, selection, true), selectionArgs, null, null, sortOrder)
        // Filled now, so later schema changes do not reach an open cursor.
        cursor.count
        cursor.setNotificationUri(context!!.contentResolver, uri)
        return cursor
    }

    @Synchronized
    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        val target = parse(uri) ?: return null
        val row = if (values != null) ContentValues(values) else ContentValues()
        var mediaType = target.mediaType
        var path = row.getAsString("_data")
        if (path == null) {
            val name = row.getAsString("_display_name") ?: return null
            val relative = row.getAsString("relative_path") ?: DEFAULT_DIRS[mediaType] ?: Environment.DIRECTORY_DOWNLOADS
            path = File(File(Environment.getExternalStorageDirectory(), relative), name).absolutePath
        }
        val file = File(path!!)
        describePath(row, file)
        if (!row.containsKey("title")) row.put("title", file.nameWithoutExtension)
        if (!row.containsKey("mime_type")) MIME_TYPES[file.extension.lowercase(Locale.ROOT)]?.let { row.put("mime_type", it) }
        if (mediaType == null) mediaType = mediaTypeOf(row.getAsString("mime_type"))
        row.put("media_type", mediaType)
        if (!row.containsKey("_size") && file.exists()) row.put("_size", file.length())
        val now = System.currentTimeMillis() / 1000
        if (!row.containsKey("date_added")) row.put("date_added", now)
        if (!row.containsKey("date_modified")) row.put("date_modified", if (file.exists()) file.lastModified() / 1000 else now)
        for (key in row.keySet()) addColumn(key, row.get(key))
        val id = db.insert("files", null, row)
        if (id < 0) return null
        val itemUri = ContentUris.withAppendedId(collection(target.volume, mediaType), id)
        context!!.contentResolver.notifyChange(itemUri, null)
        return itemUri
    }

    @Synchronized
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int {
        val target = parse(uri) ?: return 0
        if (values == null || values.size() == 0) return 0
        addColumnsOf(selection)
        for (key in values.keySet()) addColumn(key, values.get(key))
        val where = where(target, selection, false)
        var count = 0
        val moves = !values.containsKey("_data") && (values.containsKey("_display_name") || values.containsKey("relative_path"))
        if (!moves && !values.containsKey("_data")) {
            count = db.update("files", values, where, selectionArgs)
        } else {
            // Each row gets its own path: a new name or folder moves its file, as MediaStore does.
            db.query("files", arrayOf("_id", "_data"), where, selectionArgs, null, null, null).use { cursor ->
                while (cursor.moveToNext()) {
                    val row = ContentValues(values)
                    val old = File(cursor.getString(1) ?: continue)
                    val file = if (moves) {
                        val name = values.getAsString("_display_name") ?: old.name
                        val folder = values.getAsString("relative_path")?.let { File(Environment.getExternalStorageDirectory(), it) } ?: old.parentFile
                        File(folder, name)
                    } else {
                        File(values.getAsString("_data"))
                    }
                    if (moves && old.exists()) {
                        file.parentFile?.mkdirs()
                        if (!old.renameTo(file)) continue
                    }
                    describePath(row, file)
                    for (key in row.keySet()) addColumn(key, row.get(key))
                    count += db.update("files", row, "_id = ?", arrayOf(cursor.getLong(0).toString()))
                }
            }
        }
        if (count > 0) context!!.contentResolver.notifyChange(uri, null)
        return count
    }

    @Synchronized
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        val target = parse(uri) ?: return 0
        addColumnsOf(selection)
        val where = where(target, selection, false)
        db.query("files", arrayOf("_data"), where, selectionArgs, null, null, null).use { cursor ->
            while (cursor.moveToNext()) cursor.getString(0)?.let { File(it).delete() }
        }
        val count = db.delete("files", where, selectionArgs)
        if (count > 0) context!!.contentResolver.notifyChange(uri, null)
        return count
    }

    @Synchronized
    override fun getType(uri: Uri): String? {
        val target = parse(uri) ?: return null
        if (target.id == null) return null
        db.query("files", arrayOf("mime_type"), "_id = ?", arrayOf(target.id.toString()), null, null, null).use {
            return if (it.moveToFirst()) it.getString(0) else null
        }
    }

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor? {
        if (uri.pathSegments.size == 4 && uri.pathSegments[1] == "audio" && uri.pathSegments[2] == "albumart") {
            return openAlbumArt(uri)
        }
        val target = parse(uri)
        if (target?.id == null) throw FileNotFoundException(uri.toString())
        val path = synchronized(this) {
            db.query("files", arrayOf("_data"), "_id = ?", arrayOf(target.id.toString()), null, null, null).use {
                if (it.moveToFirst()) it.getString(0) else null
            }
        } ?: throw FileNotFoundException(uri.toString())
        val file = File(path)
        if (mode.contains('w')) file.parentFile?.mkdirs()
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode))
    }

    /**
     * content://media/<volume>/audio/albumart/<album id>: the picture embedded in an audio file of
     * that album (column album_id), as MediaStore serves album art.
     */
    private fun openAlbumArt(uri: Uri): ParcelFileDescriptor {
        val paths = ArrayList<String>()
        synchronized(this) {
            addColumn("album_id", null)
            db.query("files", arrayOf("_data"), "media_type = 2 AND album_id = ?", arrayOf(uri.lastPathSegment), null, null, null).use {
                while (it.moveToNext()) it.getString(0)?.let(paths::add)
            }
        }
        val picture = paths.firstNotNullOfOrNull { EmbeddedPicture.read(File(it)) } ?: throw FileNotFoundException(uri.toString())
        val art = File(context!!.cacheDir, "albumart/" + uri.lastPathSegment)
        art.parentFile?.mkdirs()
        art.writeBytes(picture)
        return ParcelFileDescriptor.open(art, ParcelFileDescriptor.MODE_READ_ONLY)
    }

    /**
     * content://media/<volume>/images|video|audio/media[/<id>] or content://media/<volume>/file[/<id>].
     */
    private fun parse(uri: Uri): Target? {
        val segments = uri.pathSegments
        if (segments.size < 2) return null
        val kind = segments[1]
        if (kind == "file") return Target(segments[0], null, segments.getOrNull(2)?.toLongOrNull())
        val mediaType = KINDS[kind] ?: return null
        if (segments.getOrNull(2) != "media") return null
        return Target(segments[0], mediaType, segments.getOrNull(3)?.toLongOrNull())
    }

    private fun where(target: Target, selection: String?, visibleOnly: Boolean): String {
        val parts = ArrayList<String>()
        target.mediaType?.let { parts.add("media_type = $it") }
        target.id?.let { parts.add("_id = $it") }
        if (visibleOnly) parts.add("IFNULL(is_pending, 0) = 0 AND IFNULL(is_trashed, 0) = 0")
        if (!selection.isNullOrBlank()) parts.add("($selection)")
        return parts.joinToString(" AND ")
    }

    private fun collection(volume: String, mediaType: Int?): Uri {
        val kind = KINDS.entries.firstOrNull { it.value == mediaType }?.key
        return Uri.parse(if (kind != null) "content://$AUTHORITY/$volume/$kind/media" else "content://$AUTHORITY/$volume/file")
    }

    /**
     * The columns MediaStore derives from a file's path.
     */
    private fun describePath(row: ContentValues, file: File) {
        val folder = file.parentFile
        row.put("_data", file.absolutePath)
        row.put("_display_name", file.name)
        row.put("bucket_display_name", folder?.name)
        row.put("bucket_id", folder?.absolutePath?.lowercase(Locale.ROOT)?.hashCode() ?: 0)
        val root = Environment.getExternalStorageDirectory().absolutePath + "/"
        if (folder != null && folder.absolutePath.startsWith(root)) {
            row.put("relative_path", folder.absolutePath.substring(root.length) + "/")
        }
    }

    private fun mediaTypeOf(mimeType: String?): Int {
        return when {
            mimeType == null -> 0
            mimeType.startsWith("image/") -> 1
            mimeType.startsWith("audio/") -> 2
            mimeType.startsWith("video/") -> 3
            else -> 0
        }
    }

    private fun addColumn(name: String, value: Any?) {
        if (!NAME.matches(name) || columns.contains(name.lowercase(Locale.ROOT))) return
        val type = when (value) {
            is String -> "TEXT"
            is Int, is Long, is Short, is Byte, is Boolean -> "INTEGER"
            is Float, is Double -> "REAL"
            is ByteArray -> "BLOB"
            else -> "NUMERIC"
        }
        db.execSQL("ALTER TABLE files ADD COLUMN $name $type")
        columns.add(name.lowercase(Locale.ROOT))
    }

    /**
     * Adds the column names a selection or sort order uses: the words outside quotes that are
     * neither SQL keywords nor function names.
     */
    private fun addColumnsOf(sql: String?) {
        if (sql == null) return
        val unquoted = sql.replace(Regex("'[^']*'"), " ")
        for (match in Regex("[A-Za-z_][A-Za-z0-9_]*(\\s*\\()?").findAll(unquoted)) {
            val word = match.value
            if (word.endsWith("(") || KEYWORDS.contains(word.uppercase(Locale.ROOT))) continue
            addColumn(word, null)
        }
    }

    companion object {
        const val AUTHORITY = "media"
        private const val DELETE_REQUEST = "create_delete_request"
        private const val WRITE_REQUEST = "create_write_request"
        private val KINDS = mapOf("images" to 1, "audio" to 2, "video" to 3)
        private val DEFAULT_DIRS = mapOf(
            1 to Environment.DIRECTORY_PICTURES,
            2 to Environment.DIRECTORY_MUSIC,
            3 to Environment.DIRECTORY_MOVIES
        )
        private val MIME_TYPES = mapOf(
            "jpg" to "image/jpeg", "jpeg" to "image/jpeg", "png" to "image/png", "gif" to "image/gif",
            "webp" to "image/webp", "mp4" to "video/mp4", "3gp" to "video/3gpp", "mkv" to "video/x-matroska",
            "mpg" to "video/mpeg", "mp3" to "audio/mpeg", "m4a" to "audio/mp4", "wav" to "audio/x-wav"
        )
        private val NAME = Regex("[A-Za-z_][A-Za-z0-9_]*")
        private val KEYWORDS = setOf(
            "AND", "OR", "NOT", "IN", "IS", "NULL", "LIKE", "GLOB", "ESCAPE", "BETWEEN", "ASC", "DESC",
            "COLLATE", "NOCASE", "CASE", "WHEN", "THEN", "ELSE", "END", "EXISTS", "LIMIT", "OFFSET",
            "SELECT", "FROM", "WHERE", "TRUE", "FALSE"
        )
    }
}
