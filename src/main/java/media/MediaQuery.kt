/*
 * Reads audio and video records from the external MediaStore into AudioEntity and VideoEntity
 * lists, ordered by date added ascending. Each query asks the BaseApplication instance's content
 * resolver for a fixed column projection. The matching read function reads those columns by
 * position, so each projection array and its reader must keep the same column order. The readers
 * take the display name and parent folder from the file path through PathUtils, close the cursor
 * after reading, and return an empty list for a null cursor.
 */
package media

import android.database.Cursor
import android.provider.BaseColumns
import android.provider.MediaStore
import android.provider.MediaStore.Audio.AudioColumns
import android.provider.MediaStore.Video.VideoColumns
import app.base3.BaseApplication
import app.util.PathUtils
import com.fenvaro.data.entity.AudioEntity
import com.fenvaro.data.entity.VideoEntity

/**
 * Loads audio and video entries from the external MediaStore, oldest first.
 */
class MediaQuery {

    companion object MediaLoader {

        /**
         * The column order here fixes the indices 0 to 6 read in readAudio; index 3 is the file
         * path.
         */
        private var audioProjection = arrayOf(
            BaseColumns._ID,
            AudioColumns.ALBUM_ID,
            AudioColumns.ARTIST,
            MediaStore.Audio.Media.DATA,
            AudioColumns.SIZE,
            AudioColumns.DURATION,
            AudioColumns.DATE_ADDED
        )

        private var videoProjection = arrayOf(
            BaseColumns._ID,
            MediaStore.Video.Media.DATA,
            VideoColumns.SIZE,
            VideoColumns.DURATION,
            VideoColumns.DATE_ADDED
        )

        fun queryAudio(): List<AudioEntity> {
            return readAudio(BaseApplication.getInstance().contentResolver.query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, audioProjection, null, null, AudioColumns.DATE_ADDED + " ASC", null
            ))
        }

        fun queryVideo(): List<VideoEntity> {
            return readVideo(BaseApplication.getInstance().contentResolver.query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI, videoProjection, null, null, VideoColumns.DATE_ADDED + " ASC", null
            ))
        }

        fun readAudio(cursor: Cursor?): List<AudioEntity> {
            val fileList = ArrayList<AudioEntity>()
            // A null cursor returns the empty list, with nothing to close.
            cursor ?: return fileList
            while (cursor.moveToNext()) {
                val id = cursor.getLong(0)
                val albumId = cursor.getLong(1)
                // A null or empty artist becomes the placeholder <unknown>.
                val artist = cursor.getString(2).let { if (it.isNullOrEmpty()) "<unknown>" else it }
                val filePath = cursor.getString(3)
                val displayName = PathUtils.getFileName(filePath)
                val size = cursor.getLong(4)
                val duration = cursor.getLong(5)
                val dateAdded = cursor.getLong(6)

                // The first argument is 0L for every entity and the MediaStore id comes second;
                // the eighth argument is null.
                val audioFile = AudioEntity(
                    0L, id, albumId, artist,
                    PathUtils.getParentPath(filePath), filePath,
                    displayName, null, duration, size,
                    dateAdded
                )

                fileList.add(audioFile)
            }
            cursor.close()
            return fileList
        }

        fun readVideo(cursor: Cursor?): List<VideoEntity> {
            val videoFileList = ArrayList<VideoEntity>()
            cursor ?: return videoFileList
            while (cursor.moveToNext()) {
                val id = cursor.getLong(0)
                val filePath = cursor.getString(1)
                val displayName = PathUtils.getFileName(filePath)
                val size = cursor.getLong(2)
                val duration = cursor.getLong(3)
                val dateAdded = cursor.getLong(4)

                // As in readAudio, the entity takes 0 first, then the MediaStore id, folder, path,
                // name, duration, size and date added.
                val item = VideoEntity(
                    0, id,
                    PathUtils.getParentPath(filePath), filePath, displayName,
                    duration, size, dateAdded
                )

                videoFileList.add(item)
            }
            cursor.close()
            return videoFileList
        }
    }

}
