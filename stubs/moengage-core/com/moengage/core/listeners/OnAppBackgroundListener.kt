// Stand-in for the MoEngage core SDK's OnAppBackgroundListener, implemented by the Mi push module's MiPushController.
package com.moengage.core.listeners

interface OnAppBackgroundListener {
    fun goingToBackground()
}
