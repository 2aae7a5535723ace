/*
 * Stand-in for the uni-app runtime's io.dcloud.uts.UTSArray and utsArrayOf (not the real library):
 * a list with the JavaScript length.
 */
package io.dcloud.uts

open class UTSArray<E> : ArrayList<E>() {
  val length: Number
    get() = size
}

fun <E> utsArrayOf(vararg elements: E): UTSArray<E> {
  val array = UTSArray<E>()
  array.addAll(elements)
  return array
}

/** Makes a Java array iterable in a for loop, as the UTS compiler emits for for-of. */
fun <T> resolveUTSValueIterator(value: Array<T>): Iterable<T> {
  return value.asIterable()
}
