package rc

/**
 * Covariant in R, so a KCallable<String> can stand in for a KCallable<Any?>.
 */
interface KCallable<out R> {
    fun call(vararg args: Any?): R
}
