package app.remote

import com.fenvaro.data.entity.VideoEntity
import model.FolderCount

/**
 * Access to the table `video` (VideoDao_Impl).
 */
interface VideoDao {

    fun getAll(): List<VideoEntity>

    fun getByFolder(folderPath: String): List<VideoEntity>

    /**
     * Files whose name matches a LIKE pattern, such as "%clip%".
     */
    fun search(pattern: String): List<VideoEntity>

    /**
     * Each folder with the number of its files.
     */
    fun getFolders(): List<FolderCount>

    /**
     * A file already stored under the same path is replaced.
     */
    fun insert(vararg items: VideoEntity)

    fun deleteByPath(path: String)
}
