// Stand-in for the MoEngage core SDK's MoEDispatcher and its device-add manager, used by the Mi push
// module's TokenHandler. No device-add call is made: the request is logged.
package com.moengage.core.internal

import android.content.Context
import com.moengage.core.internal.logger.Logger

class MoEDispatcher private constructor() {

    val deviceAddManager = DeviceAddManager()

    companion object {
        private val instance = MoEDispatcher()

        @JvmStatic
        fun getInstance(context: Context): MoEDispatcher = instance
    }
}

class DeviceAddManager {

    fun registerOemPushToken(context: Context) {
        Logger.v("DeviceAddManager registerOemPushToken() : OEM push token registered.")
    }
}
