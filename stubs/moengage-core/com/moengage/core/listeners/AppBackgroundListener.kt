// Stand-in for the MoEngage core SDK's AppBackgroundListener, implemented by the card module's CardController.
package com.moengage.core.listeners

import android.content.Context

interface AppBackgroundListener {
    fun onAppBackground(context: Context)
}
