// Stand-in for the MoEngage core SDK's SdkConfig, read by the card and Mi push modules: the app id,
// the card placeholder image and the Mi push settings (registration off).
package com.moengage.core

class SdkConfig private constructor() {

    var appId = ""

    val cardConfig = CardConfig()

    val push = PushConfig()

    companion object {
        private val config = SdkConfig()

        @JvmStatic
        fun getConfig(): SdkConfig = config
    }
}

class CardConfig {
    var cardPlaceHolderImage = -1
}

class PushConfig {
    val miPush = MiPushConfig()

    var tokenRetryInterval = 20L
}

class MiPushConfig {
    var appId = ""

    var appKey = ""

    var isRegistrationEnabled = false
}
