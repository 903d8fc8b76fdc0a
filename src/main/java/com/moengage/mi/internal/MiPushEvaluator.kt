package com.moengage.mi.internal

import com.moengage.core.SdkConfig

internal class MiPushEvaluator {

    /**
     * The module runs only on MIUI, when the remote config allows it and the Mi app id and key are set.
     */
    fun canEnableModule(miUiVersion: String?, sdkConfig: SdkConfig, miPushKillSwitch: Boolean): Boolean {
        return !miUiVersion.isNullOrEmpty() && miPushKillSwitch &&
                sdkConfig.push.miPush.appId.isNotEmpty() && sdkConfig.push.miPush.appKey.isNotEmpty()
    }

    fun shouldSendTokenToServer(currentToken: String, newToken: String): Boolean {
        return newToken.isNotEmpty() && currentToken != newToken
    }
}
