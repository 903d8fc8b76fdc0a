// Stand-in for the MoEngage core SDK's card hook, implemented by com.moengage.cards.internal.CardHandlerImpl.
package com.moengage.core.internal.cards

import android.content.Context

interface CardHandler {
    fun onAppOpen(context: Context)

    fun onLogout(context: Context)
}
