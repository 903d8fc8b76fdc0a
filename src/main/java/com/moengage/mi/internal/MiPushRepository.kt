/*
 * Mi push storage built on the core repository that StorageProvider gives for this context and
 * config. The token is read and saved under one key, and the opt-out flag and push service pass
 * straight through.
 */
package com.moengage.mi.internal

import android.content.Context
import com.moengage.core.SdkConfig
import com.moengage.core.internal.storage.StorageProvider

private const val PUSH_TOKEN_MI = "mi_push_token"

/**
 * The Mi push token and push service, kept in the core's push token store.
 */
internal class MiPushRepository(context: Context, sdkConfig: SdkConfig) {

    private val coreRepository = StorageProvider.getRepository(context, sdkConfig)

    val isPushNotificationOptedOut: Boolean
        get() = coreRepository.isPushNotificationOptedOut()

    fun getSavedToken(): String = coreRepository.getPushToken(PUSH_TOKEN_MI)

    fun savePushToken(token: String) {
        coreRepository.savePushToken(PUSH_TOKEN_MI, token)
    }

    fun setPushService(pushService: String) {
        coreRepository.setPushService(pushService)
    }
}
