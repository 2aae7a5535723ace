/*
 * Stand-in for the uni-app runtime's io.dcloud.uts.console (not the real library): writes to the
 * Android log.
 */
package io.dcloud.uts

import android.util.Log

object console {
  fun log(vararg args: Any?) {
    Log.i("console", args.joinToString(" "))
  }

  fun error(vararg args: Any?) {
    Log.e("console", args.joinToString(" "))
  }
}
