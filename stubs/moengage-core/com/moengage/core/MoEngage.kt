// Stand-in for the MoEngage core SDK's MoEngage, used by MiPushController (isAppForeground). Started by
// MoEProvider when the app starts: follows the app's activities, calls the card module's app-open hook
// when the first one starts and the app-background listeners when the last one stops.
package com.moengage.core

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.moengage.core.internal.cards.CardManager

object MoEngage {

    private var startedActivities = 0

    private var isForeground = false

    fun isAppForeground(): Boolean = isForeground

    internal fun initialise(application: Application) {
        startedActivities = 0
        isForeground = false
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityStarted(activity: Activity) {
                if (startedActivities++ == 0) {
                    isForeground = true
                    CardManager.onAppOpen(activity.applicationContext)
                }
            }

            override fun onActivityStopped(activity: Activity) {
                if (--startedActivities == 0) {
                    isForeground = false
                    MoECallbacks.getInstance().onAppBackground(activity.applicationContext)
                }
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

            override fun onActivityResumed(activity: Activity) {}

            override fun onActivityPaused(activity: Activity) {}

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

            override fun onActivityDestroyed(activity: Activity) {}
        })
    }
}
