// Stand-in for the MoEngage core SDK's card manager: loads the card module's CardHandlerImpl by name,
// if it is there, and calls it when the app opens (MoEngage) and when the user logs out (MoEHelper).
package com.moengage.core.internal.cards

import android.content.Context
import com.moengage.core.internal.logger.Logger

internal object CardManager {

    private val cardHandler: CardHandler? = try {
        Class.forName("com.moengage.cards.internal.CardHandlerImpl").getDeclaredConstructor().newInstance() as CardHandler
    } catch (e: Exception) {
        Logger.v("CardManager : Card module not found.")
        null
    }

    fun onAppOpen(context: Context) {
        cardHandler?.onAppOpen(context)
    }

    fun onLogout(context: Context) {
        cardHandler?.onLogout(context)
    }
}
