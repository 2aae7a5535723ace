/*
 * Stand-in for the uni-app runtime's JavaScript-style number and string helpers in io.dcloud.uts
 * (not the real library). Whole numbers stay integral (Int, else Long); anything else is Double.
 */
package io.dcloud.uts

import kotlin.text.lastIndexOf as ktLastIndexOf
import kotlin.text.substring as ktSubstring

private fun Number.isIntegral(): Boolean = this is Int || this is Long || this is Short || this is Byte

operator fun Number.plus(other: Number): Number {
  if (isIntegral() && other.isIntegral()) {
    val sum = toLong() + other.toLong()
    return if (sum in Int.MIN_VALUE..Int.MAX_VALUE) sum.toInt() else sum
  }
  return toDouble() + other.toDouble()
}

operator fun Number.compareTo(other: Number): Int {
  if (isIntegral() && other.isIntegral()) {
    return toLong().compareTo(other.toLong())
  }
  return toDouble().compareTo(other.toDouble())
}

/** As JavaScript's Number.prototype.toString: 12.0 gives "12" and 255 with radix 16 gives "ff". */
fun Number.toString(radix: Number): String {
  val d = toDouble()
  if (isIntegral() || (d == Math.floor(d) && !d.isInfinite() && Math.abs(d) < 9.007199254740992E15)) {
    return java.lang.Long.toString(toLong(), radix.toInt())
  }
  return d.toString()
}

/** As JavaScript's lastIndexOf: -1 when absent; position is the last index a match may start at. */
fun String.lastIndexOf(searchString: String, position: Number? = null): Number {
  return if (position == null) ktLastIndexOf(searchString) else ktLastIndexOf(searchString, position.toInt())
}

/** As JavaScript's substring: bounds are clamped to the string and swapped when reversed. */
fun String.substring(start: Number, end: Number? = null): String {
  var from = start.toInt().coerceIn(0, length)
  var to = (end?.toInt() ?: length).coerceIn(0, length)
  if (from > to) {
    val t = from
    from = to
    to = t
  }
  return ktSubstring(from, to)
}
