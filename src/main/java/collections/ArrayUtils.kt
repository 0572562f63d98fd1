/*
 * Wraps an array as a fixed-size list view that is backed by the array.
 */
package collections

object ArrayUtils {
    fun <T> toList(array: Array<T>): List<T> = array.asList()
}
