package com.fenvaro.data.entity

/**
 * A row of the table `video`: one video file that MediaStore lists. The columns are id, fileId
 * (the MediaStore id), folderPath, filePath (path, unique), fileName, duration, fileSize (size)
 * and addDate (addedTime, seconds).
 */
data class VideoEntity(
    val id: Long,
    val fileId: Long,
    val folderPath: String,
    val path: String,
    val fileName: String,
    val duration: Long,
    val size: Long,
    val addedTime: Long
)
