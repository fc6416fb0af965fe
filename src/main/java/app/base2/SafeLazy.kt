/*
 * Builds a value once from the first resolve argument using double-checked locking; later calls
 * return that value and ignore their argument.
 */
package app.base2

class SafeLazy<T, A>(creator: (A) -> T) {

    @Volatile private var value: T? = null
    private var initializer: ((A) -> T)? = creator

    fun resolve(arg: A): T {
        val v = value
        if (v != null) return v

        return synchronized(this) {
            val again = value
            if (again != null) return again

            // If create throws, nothing is stored and the next call tries again.
            val create = initializer!!
            val newValue = create(arg)
            value = newValue
            initializer = null
            return newValue
        }
    }
}
