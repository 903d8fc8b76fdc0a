// Stand-in for the MoEngage core SDK's remote config, read by MiPushController: Mi push is not switched off.
package com.moengage.core.internal.remoteconfig

object RConfigManager {
    private val config = RemoteConfig()

    fun getConfig(): RemoteConfig = config
}

class RemoteConfig {
    fun isMiPushEnabled(): Boolean = true
}
