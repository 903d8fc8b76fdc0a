// Stand-in for the MoEngage core SDK's MoECallbacks, used by CardController and MiPushController: keeps
// their app-background listeners and calls each of them when MoEngage sees the app go to the background.
package com.moengage.core

import android.content.Context
import com.moengage.core.internal.logger.Logger
import com.moengage.core.listeners.AppBackgroundListener
import com.moengage.core.listeners.OnAppBackgroundListener

class MoECallbacks private constructor() {

    private val appBackgroundListeners = mutableListOf<AppBackgroundListener>()

    private val onAppBackgroundListeners = mutableListOf<OnAppBackgroundListener>()

    fun addAppBackgroundListener(listener: AppBackgroundListener) {
        appBackgroundListeners.add(listener)
    }

    fun addAppBackgroundListener(listener: OnAppBackgroundListener) {
        onAppBackgroundListeners.add(listener)
    }

    internal fun onAppBackground(context: Context) {
        appBackgroundListeners.toList().forEach {
            try {
                it.onAppBackground(context)
            } catch (e: Exception) {
                Logger.e("MoECallbacks onAppBackground() : ", e)
            }
        }
        onAppBackgroundListeners.toList().forEach {
            try {
                it.goingToBackground()
            } catch (e: Exception) {
                Logger.e("MoECallbacks onAppBackground() : ", e)
            }
        }
    }

    companion object {
        private val instance = MoECallbacks()

        @JvmStatic
        fun getInstance(): MoECallbacks = instance
    }
}
