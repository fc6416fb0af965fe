package rc

/**
 * Also a kotlin.Function, so instances fit where Function<R> is expected.
 */
interface d_2<out R> : a_2<R>, Function<R>
