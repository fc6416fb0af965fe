package com.fenvaro.data.entity

/**
 * A row of the table `device`: a renderer connected to before. identifierString is unique.
 */
data class DeviceEntity(
    val id: Long,
    val deviceName: String?,
    val serialNumber: String?,
    val identifierString: String?,
    val connectDate: Long
)
