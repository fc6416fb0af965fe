package com.fenvaro.data.entity

/**
 * A row of the table `audio`: one audio file that MediaStore lists. The columns are id, fileId,
 * albumId, artistName (artist), folderPath, filePath (path, unique), fileName, fileCoverUri
 * (cover), duration, fileSize (size) and addDate (addedTime, seconds).
 */
data class AudioEntity(
    val id: Long,
    val fileId: Long,
    val albumId: Long,
    val artist: String?,
    val folderPath: String,
    val path: String,
    val fileName: String,
    val cover: String?,
    val duration: Long,
    val size: Long,
    val addedTime: Long
)
