/*
 * Holds at most one granted block and one denied block. Setting either again replaces it, and a
 * notify with no block set does nothing. PermissionRequester calls the internal notify methods.
 */
package permission

/**
 * Receives the outcome of one PermissionRequester.request, with its request code.
 */
class PermissionCallback {
    private var granted: ((Int) -> Unit)? = null
    private var denied: ((Int, List<Permission>) -> Unit)? = null

    fun onGranted(block: (Int) -> Unit) {
        granted = block
    }

    fun onDenied(block: (Int, List<Permission>) -> Unit) {
        denied = block
    }

    internal fun notifyGranted(requestCode: Int) {
        granted?.invoke(requestCode)
    }

    internal fun notifyDenied(requestCode: Int, permissions: List<Permission>) {
        denied?.invoke(requestCode, permissions)
    }
}
