/*
 * A singleton entry point for the app's Mi push receiver. initialiseMiPush hands set-up to
 * MiPushController, and passPushToken hands the token to TokenHandler tagged with the source App.
 * Clicked and pass-through messages both go to MiPushController.notifyNonMoEngageMessage,
 * differing only in NotifyType. The helper also keeps the registered MiPushEventListener objects
 * for other code to read.
 */
package com.moengage.mi

import android.content.Context
import com.moengage.mi.internal.MiPushController
import com.moengage.mi.internal.NotifyType
import com.moengage.mi.internal.TokenHandler
import com.moengage.mi.listener.MiPushEventListener
import com.xiaomi.mipush.sdk.MiPushMessage

/**
 * Takes the Mi push token and messages from the app's Mi push receiver and keeps the app's listeners.
 */
class MoEMiPushHelper private constructor() {

    /**
     * A set, so adding an equal listener twice keeps it once.
     */
    private val eventListeners = mutableSetOf<MiPushEventListener>()

    companion object {
        private val instance = MoEMiPushHelper()

        @JvmStatic
        fun getInstance(): MoEMiPushHelper = instance
    }

    fun addEventListener(eventListener: MiPushEventListener) {
        eventListeners.add(eventListener)
    }

    /**
     * Returns the live set itself, so later additions show up in it.
     */
    fun getEventListener(): Set<MiPushEventListener> = eventListeners

    fun initialiseMiPush(context: Context) {
        MiPushController.initMiPushIfRequired(context)
    }

    fun passPushToken(context: Context, pushToken: String) {
        TokenHandler.processPushToken(context, pushToken, "App")
    }

    fun onNotificationClicked(context: Context, message: MiPushMessage) {
        MiPushController.notifyNonMoEngageMessage(context, message, NotifyType.NOTIFICATION_CLICK)
    }

    fun passPushPayload(context: Context, message: MiPushMessage) {
        MiPushController.notifyNonMoEngageMessage(context, message, NotifyType.PASS_THROUGH_MESSAGE)
    }
}
