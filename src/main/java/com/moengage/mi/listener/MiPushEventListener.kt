/*
 * Callbacks for a new Mi push token and for clicked or pass-through Mi push messages.
 */
package com.moengage.mi.listener

import android.content.Context
import com.moengage.core.internal.logger.Logger
import com.xiaomi.mipush.sdk.MiPushMessage

/**
 * Default callbacks only log; subclasses override the ones they need.
 */
open class MiPushEventListener {

    /**
     * A prefix for each log line, so this class's messages can be picked out.
     */
    private val tag = "MiPush_3.0.00_MiPushEventListener"

    open fun onTokenAvailable(token: String) {
        // Logs the whole token at verbose level.
        Logger.v("$tag onTokenAvailable() : token: $token")
    }

    open fun onNonMoEngageNotificationClicked(context: Context, message: MiPushMessage) {
        Logger.v("$tag onNonMoEngageNotificationClicked() : message: $message")
    }

    open fun onNonMoEngagePassThroughMessage(context: Context, message: MiPushMessage) {
        Logger.v("$tag onNonMoEngagePassThroughMessage() : message: $message")
    }
}
