/*
 * Copies a sequence's elements, in iteration order, into a collection. toList fills an ArrayList
 * and then copies it into a list.
 */
package sequences

fun <T, C : MutableCollection<in T>> Sequence<T>.toCollection(destination: C): C {
    for (element in this) destination.add(element)
    return destination
}

fun <T> Sequence<T>.toList(): List<T> = toMutableList().toList()

fun <T> Sequence<T>.toMutableList(): MutableList<T> =
    toCollection(ArrayList<T>())
