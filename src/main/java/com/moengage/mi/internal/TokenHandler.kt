/*
 * Handles a MiPush token: empty tokens are ignored, listeners are told of every other token, and
 * only a token the evaluator accepts is sent to the server and saved. The lock serializes whole
 * calls, so two tokens arriving together cannot interleave the compare, send and save steps.
 * Listener notification is posted to the main thread, while the server and storage work stays on
 * the calling thread inside the lock.
 */
package com.moengage.mi.internal

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.moengage.core.internal.MoEDispatcher
import com.moengage.core.internal.logger.Logger
import com.moengage.core.internal.utils.MoEUtils
import com.moengage.mi.MoEMiPushHelper

internal object TokenHandler {

    private val tag = MODULE_TAG + "TokenHandler"

    private val lock = Any()

    internal fun processPushToken(context: Context, token: String, registeredBy: String) {
        synchronized(lock) {
            Logger.v("$tag processPushToken() : Token: $token, Registered By: $registeredBy")

            if (MoEUtils.isEmptyString(token)) {
                Logger.w("$tag processPushToken() : Passed push token is empty no processing required.")
                return
            }

            // Listeners hear about the token even when it matches the saved one and nothing is
            // sent; registeredBy only appears in the log.
            notifyListeners(token)

            val repository = Injection.getRepository(context)
            val pushEvaluator = MiPushEvaluator()
            // The evaluator compares the saved token with the new one; on a send, the
            // device-attribute registration runs before the token is saved, and the push service
            // is then recorded as MI_PUSH.
            if (pushEvaluator.shouldSendTokenToServer(
                    currentToken = repository.getSavedToken(),
                    newToken = token
                )
            ) {
                Logger.v("$tag processPushToken() : Will try to send token to server. Token: $token")

                // send device attributes for mi push token
                MoEDispatcher.getInstance(context).deviceAddManager.registerOemPushToken(context)

                // Save token locally
                repository.savePushToken(token)

                repository.setPushService("MI_PUSH")
            } else {
                Logger.v("$tag processPushToken() : Token already sent to server. Need not resend again.")
            }
        }
    }

    /**
     * Each listener is wrapped separately so one failure does not skip the rest, and the outer
     * catch covers failures while fetching the listener list.
     */
    private fun notifyListeners(token: String) {
        val handler = Handler(Looper.getMainLooper())
        handler.post(
            object : Runnable {
                override fun run() {
                    try {
                        MoEMiPushHelper.getInstance()
                            .getEventListener()
                            .forEach { eventListener ->
                                try {
                                    eventListener.onTokenAvailable(token)
                                } catch (e: Exception) {
                                    Logger.e("$tag notifyListeners() : ", e)
                                }
                            }
                    } catch (e: Exception) {
                        Logger.e("$tag notifyListeners: Exception: ", e)
                    }
                }
            }
        )
    }
}
