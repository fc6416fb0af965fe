package app.remote

/**
 * Access to the table `device` (DeviceDao_Impl); nothing reads or writes it yet.
 */
interface DeviceDao
