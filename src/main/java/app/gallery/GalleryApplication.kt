package app.gallery

/**
 * Implemented by an Application that names the folder the gallery keeps its private and
 * recycle-bin files in. Without it the package name is used.
 */
interface GalleryApplication {
    val storageName: String?
}
