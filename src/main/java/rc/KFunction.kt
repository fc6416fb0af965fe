/*
 * Interface combining KCallable and Function, both producing R.
 */
package rc

interface KFunction<out R> : KCallable<R>, Function<R>
