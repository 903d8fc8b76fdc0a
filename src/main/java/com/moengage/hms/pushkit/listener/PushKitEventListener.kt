/*
 * Open base listener whose default token and non-MoEngage message callbacks only write a verbose
 * log; subclasses override the callbacks they need.
 */
package com.moengage.hms.pushkit.listener

import com.huawei.hms.push.RemoteMessage
import com.moengage.core.internal.logger.Logger

open class PushKitEventListener {

    private val tag = "PushKit_2.0.00_PushKitEventListener"

    open fun onTokenAvailable(token: String) {
        Logger.v("$tag onTokenAvailable() : token: $token")
    }

    open fun onNonMoEngageMessageReceived(remoteMessage: RemoteMessage) {
        Logger.v("$tag onNonMoEngageMessageReceived() : remoteMessage: $remoteMessage")
    }
}
