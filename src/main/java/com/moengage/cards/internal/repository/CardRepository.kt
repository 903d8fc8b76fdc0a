/*
 * Runs the card sync, the deleted-card sync and the stats sync. Both repository interfaces are
 * delegated, so unqualified calls such as getSyncInterval or syncCards(SyncRequest) go straight to
 * the local or the remote store. Card sync relies on CardController's shared flags
 * isSyncInProgress and hasCardSynced. The other two syncs store pending data locally first and
 * clear it only when the server reports success, so a failed call is retried with the same data
 * next time.
 */
package com.moengage.cards.internal.repository

import com.moengage.cards.MoECardHelper
import com.moengage.cards.internal.CardController
import com.moengage.cards.internal.model.CardModel
import com.moengage.cards.internal.model.SyncType
import com.moengage.cards.internal.model.network.DeleteRequest
import com.moengage.cards.internal.model.network.StatsRequest
import com.moengage.cards.internal.model.network.SyncRequest
import com.moengage.cards.internal.repository.local.LocalRepository
import com.moengage.cards.internal.repository.remote.RemoteRepository
import com.moengage.core.internal.logger.Logger
import com.moengage.core.internal.utils.MoEUtils
import java.util.UUID
import org.json.JSONArray
import org.json.JSONObject

/**
 * Joins the server calls and the card storage. Times are in seconds.
 */
class CardRepository internal constructor(
    private val remoteRepository: RemoteRepository,
    private val localRepository: LocalRepository
) : RemoteRepository by remoteRepository, LocalRepository by localRepository {

    private val tag = "Cards_2.0.00_CardRepository"

    /**
     * Syncs when the interval of the sync type has passed since the last sync, then saves the
     * categories, intervals and cards the server sends and tells the sync-complete listeners.
     */
    fun syncCards(syncType: SyncType) {
        // Returns before the interval check, so a call made while another sync runs neither waits
        // nor queues.
        if (CardController.isSyncInProgress) {
            Logger.v("$tag syncCards() : Sync already in progress.")
            return
        }
        val syncInterval = getSyncInterval()
        // INBOX_OPEN uses the inbox interval; the pull-to-refresh and user-activity intervals are
        // not read here.
        val interval = if (syncType == SyncType.APP_OPEN) syncInterval.appOpen else syncInterval.appInbox
        // Taken before the network call and stored as the last sync time on success, so the next
        // interval counts from when this sync started.
        val currentTime = MoEUtils.currentSeconds()
        if (!Evaluator().isCardSyncRequired(CardController.hasCardSynced, interval, getLastCardSyncTime(), currentTime)) {
            Logger.v("$tag syncCards() : Sync not required.")
            return
        }
        // Set only after both checks pass; the finally block resets it on every exit, including
        // the early return for a failed response and any exception.
        CardController.isSyncInProgress = true
        try {
            val baseRequest = getBaseRequest()
            // This overload belongs to the remote repository and sends the last sync time and the
            // stored ids to the server.
            val syncResponse = syncCards(
                SyncRequest(baseRequest, getLastCardSyncTime(), getCardIds(), UUID.randomUUID().toString(), "ANDROID")
            )
            val syncData = syncResponse.syncData
            if (!syncResponse.isSuccess || syncData == null) {
                Logger.v("$tag syncCards() : Sync failed.")
                return
            }
            saveCategories(syncData.categories)
            syncData.syncInterval?.let { saveSyncInterval(it) }
            saveShowAllTabState(syncData.showAllTab)
            // Server-side deletions are applied before the saved cards are read in the next step.
            syncData.deletedCardIds.forEach { deleteCard(it) }

            val savedCards = getAllCards()
            val cardParser = CardParser()
            val newCards = mutableListOf<CardModel>()
            val updatedCards = mutableListOf<CardModel>()
            // An id not in storage is parsed as a new card and dropped if parsing gives null; a
            // known id is merged into its saved copy.
            syncData.cardDataList.forEach { cardData ->
                val savedCard = savedCards[cardData.cardId]
                if (savedCard == null) {
                    cardParser.cardDataToCardModel(cardData, baseRequest.uniqueId)?.let { newCards.add(it) }
                } else {
                    updatedCards.add(cardParser.updateExistingCard(cardData, savedCard, baseRequest.uniqueId))
                }
            }
            addOrUpdateCards(newCards, updatedCards)
            saveLastCardSyncTime(currentTime)
            CardController.hasCardSynced = true

            // Example: a new card in Offers and an updated one in News give {Offers, News} and
            // changed true; a sync with no cards but two deleted ids gives an empty set and
            // changed still true.
            val affectedCategories = (newCards + updatedCards).map { it.category }.toSet()
            CardController.getInstance().notifySyncCompleteListener(
                syncType,
                affectedCategories.isNotEmpty() || syncData.deletedCardIds.isNotEmpty(),
                affectedCategories
            )
        } finally {
            CardController.isSyncInProgress = false
        }
    }

    /**
     * Stores the cards deleted in this session and the expired ones as deleted, then sends every
     * stored deleted id to the server. On success the ids are cleared and the expired rows removed.
     */
    fun persistAndSyncDeletedCards() {
        val deletedCards = MoECardHelper.getInstance().deletedCards
        // Session ids are stored and the in-memory set is emptied before any network call, so they
        // survive a failed send.
        saveDeletedCardId(deletedCards.toSet())
        deletedCards.clear()
        val currentTime = MoEUtils.currentSeconds()
        saveDeletedCardId(getCampaignsEligibleForDeletion(currentTime))

        val deletedCardIds = getDeletedCardIds()
        if (deletedCardIds.isEmpty()) {
            return
        }
        // Sends every stored id, including ids left over from earlier failed calls.
        val response = syncDeletedCards(DeleteRequest(getBaseRequest(), UUID.randomUUID().toString(), deletedCardIds))
        if (response.isSuccess) {
            // On failure the ids and the expired rows both stay, and the next call sends them
            // again.
            clearDeletedIds()
            removeExpiredCards(currentTime)
        }
    }

    /**
     * Sends the state of every card shown or clicked since the last stats sync.
     */
    fun persistAndSyncCardStats() {
        val shownCards = getShownCards()
        if (shownCards.isEmpty()) {
            return
        }
        val stats = JSONArray()
        // Ids with no stored card add nothing to the payload, but they are still cleared on
        // success.
        shownCards.forEach { cardId ->
            getCardById(cardId)?.let {
                stats.put(
                    JSONObject()
                        .put("card_id", it.cardId)
                        .put("show_count", it.campaignState.localShowCount)
                        .put("is_clicked", it.campaignState.isClicked)
                        .put("first_seen", it.campaignState.firstSeen)
                        .put("first_delivered", it.campaignState.firstReceived)
                )
            }
        }
        val response = syncStats(StatsRequest(getBaseRequest(), UUID.randomUUID().toString(), stats))
        if (response.isSuccess) {
            clearShownCards()
            saveLastStatsSyncTime(MoEUtils.currentSeconds())
        }
    }

    fun getUnClickedCount(): Long {
        // Counts the cards the evaluator allows now whose click flag is still false.
        return eligibleCards(getCards()).count { !it.campaignState.isClicked }.toLong()
    }

    fun getNewCardCount(): Long {
        return eligibleCards(getNewCards()).size.toLong()
    }

    private fun eligibleCards(cardList: List<CardModel>) =
        Evaluator().getCardsEligibleForDisplay(CardParser().cardMetaFromCardModel(cardList), MoEUtils.currentMillis())
}
