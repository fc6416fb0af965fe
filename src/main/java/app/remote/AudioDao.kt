package app.remote

import com.fenvaro.data.entity.AudioEntity
import model.FolderCount

/**
 * Access to the table `audio` (AudioDao_Impl).
 */
interface AudioDao {

    fun getAll(): List<AudioEntity>

    fun getByFolder(folderPath: String): List<AudioEntity>

    /**
     * Files whose name matches a LIKE pattern, such as "%rock%".
     */
    fun search(pattern: String): List<AudioEntity>

    /**
     * Each folder with the number of its files.
     */
    fun getFolders(): List<FolderCount>

    /**
     * A file already stored under the same path is replaced.
     */
    fun insert(vararg items: AudioEntity)

    fun deleteByPath(path: String)

    fun updateCover(cover: String, path: String)
}
