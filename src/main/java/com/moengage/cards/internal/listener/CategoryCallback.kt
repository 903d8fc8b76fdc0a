package com.moengage.cards.internal.listener

import com.moengage.cards.model.Card

/**
 * Notified of a category's current cards and whenever its refresh completes.
 */
internal interface CategoryCallback {
    /**
     * Callback received on a category containing the latest list of cards in it.
     */
    fun onCardsAvailable(cards: List<Card>)

    /**
     * Invoked after the refresh flow is completed.
     */
    fun onRefreshComplete(newCardsAvailable: Boolean)
}
