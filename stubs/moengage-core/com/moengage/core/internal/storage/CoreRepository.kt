// Stand-in for the MoEngage core SDK's repository, given by StorageProvider: the feature status (always
// enabled), the device's unique id and the push tokens handed over by MoEFireBaseHelper and the Mi push module.
package com.moengage.core.internal.storage

import android.content.Context
import com.moengage.core.SdkConfig
import com.moengage.core.model.FeatureStatus
import java.util.UUID

private const val PREF_KEY_UNIQUE_ID = "APP_UUID"

private const val PREF_KEY_PUSH_SERVICE = "push_service"

class CoreRepository(context: Context, sdkConfig: SdkConfig) {

    private val preference = StorageProvider.getSharedPreference(context, sdkConfig)

    fun getFeatureStatus(): FeatureStatus = FeatureStatus(true)

    fun isPushNotificationOptedOut(): Boolean = false

    @Synchronized
    fun getUniqueId(): String {
        val uniqueId = preference.getString(PREF_KEY_UNIQUE_ID, null)
        if (uniqueId != null) {
            return uniqueId
        }
        val newUniqueId = UUID.randomUUID().toString()
        preference.putString(PREF_KEY_UNIQUE_ID, newUniqueId)
        return newUniqueId
    }

    fun getPushToken(key: String): String = preference.getString(key, "") ?: ""

    fun savePushToken(key: String, token: String) {
        preference.putString(key, token)
    }

    fun setPushService(pushService: String) {
        preference.putString(PREF_KEY_PUSH_SERVICE, pushService)
    }
}
