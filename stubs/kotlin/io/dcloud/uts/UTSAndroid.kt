/*
 * Stand-in for the uni-app runtime's io.dcloud.uts.UTSAndroid (not the real library). The app
 * context is the process's Application. The uni-app host, which has no counterpart in this app,
 * is represented by setUniActivity and dispatchAppActivityResult: whoever hosts a UTS module names
 * its activity and forwards that activity's results to the registered listeners.
 */
package io.dcloud.uts

import android.app.Activity
import android.app.ActivityThread
import android.content.Context
import android.content.Intent
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList

object UTSAndroid {
  private var uniActivity: WeakReference<Activity>? = null
  private val activityResultListeners =
    CopyOnWriteArrayList<(requestCode: Int, resultCode: Int, data: Intent?) -> Unit>()

  fun getAppContext(): Context? {
    return ActivityThread.currentApplication()
  }

  fun getUniActivity(): Activity? {
    return uniActivity?.get()
  }

  fun setUniActivity(activity: Activity?) {
    uniActivity = if (activity == null) null else WeakReference(activity)
  }

  fun onAppActivityResult(callback: (requestCode: Int, resultCode: Int, data: Intent?) -> Unit) {
    activityResultListeners.add(callback)
  }

  /** Passes a result of the host activity to every listener, in registration order. */
  fun dispatchAppActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    for (listener in activityResultListeners) {
      listener(requestCode, resultCode, data)
    }
  }
}
