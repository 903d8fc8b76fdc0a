/*
 * Forwards the core SDK's CardHandler callbacks for app open and logout to the CardController
 * singleton, logging each call.
 */
package com.moengage.cards.internal

import android.content.Context
import com.moengage.core.internal.cards.CardHandler
import com.moengage.core.internal.logger.Logger

class CardHandlerImpl: CardHandler {

    private val tag: String = "Cards_2.0.00_CardHandlerImpl"

    override fun onAppOpen(context: Context) {
        Logger.v("$tag onAppOpen() : App coming to foreground")
        CardController.getInstance().onAppOpen(context)
    }

    override fun onLogout(context: Context) {
        Logger.v("$tag onLogout() : on Logout")
        CardController.getInstance().onLogout(context)
    }
}
