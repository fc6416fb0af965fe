package app.ads

/**
 * A set of ad rules the Application hands to the ads helper at start-up.
 */
interface AdController {
    /**
     * Releases every rule the controller holds.
     */
    fun destroy()
}
