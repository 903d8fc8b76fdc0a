/*
 * One eagerly created card inbox facade. It reads categories and displayable cards from the
 * repository given by Injection, records shows, clicks and deletions on each card's campaign
 * state, and tracks them as events through MoEHelper. State writes run as background tasks through
 * TaskManager. The deleted set is emptied by CardRepository.persistAndSyncDeletedCards, and the
 * two session sets by onInboxGoingToBackground and clearAppSessionCards.
 */
package com.moengage.cards

import android.content.Context
import com.moe.pushlibrary.MoEHelper
import com.moengage.cards.internal.CardController
import com.moengage.cards.internal.Injection
import com.moengage.cards.internal.repository.CardParser
import com.moengage.cards.internal.repository.Evaluator
import com.moengage.cards.internal.repository.tasks.UpdateStateTask
import com.moengage.cards.listener.CardListener
import com.moengage.cards.model.Card
import com.moengage.core.Properties
import com.moengage.core.internal.MoEConstants
import com.moengage.core.internal.executor.TaskManager
import com.moengage.core.internal.logger.Logger
import com.moengage.core.internal.utils.MoEUtils

/**
 * The card module's entry point for the inbox screens and the app.
 */
class MoECardHelper private constructor() {

    private val tag = "Cards_2.0.00_MoECardHelper"

    /**
     * Replaceable; deleteCard reports each deletion to whichever listener is set at that moment.
     */
    var cardListener = CardListener()

    // Ids of cards deleted in this session that are not yet stored for the deleted-cards sync.
    val deletedCards = mutableSetOf<String>()

    // Ids of cards counted as shown in the current inbox session.
    val inboxSessionCards = mutableSetOf<String>()

    // Ids of cards whose seen event was tracked in this app session.
    private val appSessionCards = mutableSetOf<String>()

    companion object {
        // Created when the companion is first loaded, so getInstance needs no locking.
        private val instance = MoECardHelper()

        @JvmStatic
        fun getInstance(): MoECardHelper = instance
    }

    fun trackInboxOpen(context: Context) {
        MoEHelper.getInstance(context).trackEvent(MoEConstants.MOE_CARD_INBOX_CLICKED, Properties())
    }

    fun trackCardDelivered(context: Context) {
        // Runs on the TaskManager executor, so this returns before the delivery is recorded.
        TaskManager.getInstance().execute { CardController.getInstance().trackCardDelivered(context) }
    }

    /**
     * The saved categories, with the "All" category first when the server enables it.
     */
    fun getCardCategories(context: Context): List<String> {
        val repository = Injection.getRepository(context)
        val categories = repository.getCategories()
        if (repository.isShowAllTabEnabled()) {
            categories.addFirst(CATEGORY_ALL)
        }
        return categories
    }

    /**
     * The cards of a category that can be shown now, pinned cards first.
     */
    fun getCardsForCategory(context: Context, category: String): List<Card> {
        val repository = Injection.getRepository(context)
        val cardModels = if (category == CATEGORY_ALL) {
            // Pinned cards come first. distinctBy keeps the first occurrence of each id, so pinned
            // [a] plus cards [b, a] gives [a, b] and a pinned card is never listed twice.
            repository.getPinnedCards() + repository.getCards()
        } else {
            repository.getPinnedCardsForCategory(category) + repository.getCardsForCategory(category)
        }
        val cardParser = CardParser()
        // Only the cards the evaluator accepts at the current time, in milliseconds, reach the
        // template parser.
        val metaList = Evaluator().getCardsEligibleForDisplay(
            cardParser.cardMetaFromCardModel(cardModels.distinctBy { it.cardId }),
            MoEUtils.currentMillis()
        )
        return cardParser.cardTemplateFromMeta(metaList)
    }

    /**
     * Counts a card as shown once per inbox session and tracks its seen event once per app session.
     */
    fun trackCardShown(context: Context, card: Card) {
        // add returns false for an id already counted, so later calls in the same inbox session
        // change nothing.
        if (!inboxSessionCards.add(card.cardId)) {
            return
        }
        val campaignState = card.metaData.campaignState
        campaignState.localShowCount++
        campaignState.totalShowCount++
        if (campaignState.firstSeen == -1L) {
            campaignState.firstSeen = MoEUtils.currentSeconds()
        }
        // The changed state is written in the background, and the id is saved as shown so the next
        // stats sync sends it.
        TaskManager.getInstance().startTask(UpdateStateTask(context, card))
        Injection.getRepository(context).saveShownCards(setOf(card.cardId))
        // appSessionCards outlives the inbox session: reopening the inbox counts the card again,
        // but no second seen event is sent until clearAppSessionCards.
        if (appSessionCards.add(card.cardId)) {
            MoEHelper.getInstance(context).trackEvent(MoEConstants.MOE_CARD_SEEN, cardProperties(card))
        }
    }

    fun trackCardClicked(context: Context, card: Card, widgetId: Int) {
        Logger.v("$tag trackCardClicked() : ${card.cardId}")
        // Clicks are not deduplicated as shows are: every call sends a clicked event and writes
        // the state again.
        card.metaData.campaignState.isClicked = true
        val properties = cardProperties(card)
        // -1 means no widget, so the widget id attribute is left out.
        if (widgetId != -1) {
            properties.addAttribute("moe_card_widget_id", widgetId)
        }
        MoEHelper.getInstance(context).trackEvent(MoEConstants.MOE_CARD_CLICKED, properties)
        TaskManager.getInstance().startTask(UpdateStateTask(context, card))
        Injection.getRepository(context).saveShownCards(setOf(card.cardId))
    }

    fun deleteCard(context: Context, card: Card) {
        Logger.v("$tag deleteCard() : ${card.cardId}")
        // Kept in memory until persistAndSyncDeletedCards stores it, so the deletion is still sent
        // to the server after the local row is removed in the background.
        deletedCards.add(card.cardId)
        TaskManager.getInstance().execute { Injection.getRepository(context).deleteCard(card.cardId) }
        MoEHelper.getInstance(context).trackEvent(MoEConstants.MOE_CARD_DELETED, cardProperties(card))
        cardListener.onCardDelete(card)
    }

    fun onInboxGoingToBackground(context: Context) {
        inboxSessionCards.clear()
    }

    fun clearAppSessionCards() {
        appSessionCards.clear()
    }

    private fun cardProperties(card: Card): Properties {
        val properties = Properties()
        properties.addAttribute("moe_card_id", card.cardId)
        properties.addAttribute("moe_card_category", card.category)
        card.metaData.localAttributes.forEach { properties.addAttribute(it.key, it.value) }
        return properties
    }
}

/**
 * Compared by value in getCardsForCategory, so a category passed as "All" reads every card.
 */
private const val CATEGORY_ALL = "All"
