// Stand-in for MoEngage's Firebase module, used by SplashScreen: keeps the FCM token it is passed in the
// core's push token store.
package com.moengage.firebase

import android.content.Context
import com.moengage.core.SdkConfig
import com.moengage.core.internal.storage.StorageProvider

class MoEFireBaseHelper private constructor() {

    fun passPushToken(context: Context, token: String) {
        StorageProvider.getRepository(context, SdkConfig.getConfig()).savePushToken("fcm_push_token", token)
    }

    companion object {
        private val instance = MoEFireBaseHelper()

        @JvmStatic
        fun getInstance(): MoEFireBaseHelper = instance
    }
}
