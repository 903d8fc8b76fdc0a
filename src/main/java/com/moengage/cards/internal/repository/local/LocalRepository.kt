/*
 * Declares the storage the cards module reads and writes on the device. It covers card rows
 * fetched by category, pin state, id, visibility or newness, and scalar state such as the last
 * card and stats sync times, the category list, the sync interval and the show-all tab flag.
 * Deleted card ids and shown card ids each get a save, a read and a clear, so ids can be gathered,
 * read back and then cleared.
 */
package com.moengage.cards.internal.repository.local

import com.moengage.cards.internal.model.CardModel
import com.moengage.cards.internal.model.SyncInterval
import com.moengage.cards.model.CampaignState
import com.moengage.core.internal.model.BaseRequest
import com.moengage.core.model.FeatureStatus
import java.util.LinkedList
import org.json.JSONArray

/**
 * Card storage on the device: card rows and the card module's scalar state.
 */
internal interface LocalRepository {

    fun getLastCardSyncTime(): Long

    fun saveLastCardSyncTime(time: Long)

    /**
     * Takes the categories as a raw JSONArray, while getCategories hands back a LinkedList of
     * strings.
     */
    fun saveCategories(categories: JSONArray)

    fun getCategories(): LinkedList<String>

    fun saveSyncInterval(syncInterval: SyncInterval)

    fun getSyncInterval(): SyncInterval

    fun deleteCard(cardId: String): Int

    fun getBaseRequest(): BaseRequest

    fun getCardsForCategory(category: String): List<CardModel>

    fun getPinnedCardsForCategory(category: String): List<CardModel>

    fun getCardIds(): List<String>

    fun removeExpiredCards(time: Long): Int

    fun getAllCards(): Map<String, CardModel>

    /**
     * New and changed cards come as separate lists, so callers sort them into the two before the
     * call.
     */
    fun addOrUpdateCards(newCardList: List<CardModel>, updateCardList: List<CardModel>)

    fun insertCard(cardModel: CardModel)

    fun getCardById(cardId: String): CardModel?

    fun clearData()

    fun saveDeletedCardId(cardIds: Set<String>)

    fun getDeletedCardIds(): Set<String>

    fun clearDeletedIds()

    fun getVisibleCards(): List<CardModel>

    /**
     * State, pin flag and deletion time are written together for one card id.
     */
    fun updateCardState(cardId: String, campaignState: CampaignState, isPinned: Boolean, deletionTime: Long): Int

    fun saveLastStatsSyncTime(time: Long)

    fun getLastStatsSyncTime(): Long

    fun getNewCards(): List<CardModel>

    fun saveShowAllTabState(state: Boolean)

    fun isShowAllTabEnabled(): Boolean

    fun getCards(): List<CardModel>

    fun getPinnedCards(): List<CardModel>

    fun saveShownCards(cardIds: Set<String>)

    fun getShownCards(): Set<String>

    fun clearShownCards()

    fun updateNewCardState(cardId: String, state: Boolean): Int

    fun getCampaignsEligibleForDeletion(currentTime: Long): Set<String>

    fun getFeatureStatus(): FeatureStatus
}
