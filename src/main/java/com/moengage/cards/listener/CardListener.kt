/*
 * Base class for card event callbacks: every method has a default that only logs, so subclasses
 * override just the events they need.
 */
package com.moengage.cards.listener

import com.moengage.cards.model.Card
import com.moengage.cards.model.action.NavigationAction
import com.moengage.core.internal.logger.Logger

open class CardListener {
    private val tag = "Cards_2.0.00_CardListener"

    open fun onUnClickedCountAvailable(unClickedCount: Long) {
        Logger.v("$tag onUnReadCardCountAvailable() : unread count: $unClickedCount")
    }

    open fun onNewCardCountAvailable(newCount: Long) {
        Logger.v("$tag onNewCardCountAvailable() : new card count: $newCount")
    }

    /**
     * The default logs the whole list and ignores category.
     */
    open fun onCardAvailable(cardList: MutableList<Card>, category: String) {
        Logger.v("$tag onAllCardsAvailable() : All cards available: $cardList")
    }

    /**
     * Being internal, this can only be overridden inside this module; the default logs and returns
     * false.
     */
    internal open fun onCardClick(card: Card, navigationAction: NavigationAction): Boolean {
        Logger.v("$tag onCardClick() : Card clicked: Template - $card Navigation Action - $navigationAction")
        return false
    }

    open fun onCardDelete(card: Card) {
        Logger.v("$tag onCardDelete() : Card deleted: $card")
    }

    open fun onSyncComplete() {
        Logger.v("$tag onSyncComplete() : Card Sync Complete.")
    }
}
