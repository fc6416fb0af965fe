package rc

/**
 * Covariant in R, so an a_2<String> can stand in for an a_2<Any?>.
 */
interface a_2<out R> {
    fun c(vararg args: Any?): R
}
