/*
 * Stores the cards feature's local state in two places: card rows go through the content resolver
 * at the cards content URI, and sync times, categories, the sync interval, the shown and deleted
 * id sets and the show-all-tab flag go into the SDK shared preferences. Each query opens a cursor,
 * passes it to MarshallingHelper, logs and returns an empty result or null on exception, and
 * closes the cursor in finally. Row writes return the affected count, or -1 when an exception is
 * caught. deleteCard only flags a row, while removeExpiredCards and clearData physically delete
 * rows.
 */
package com.moengage.cards.internal.repository.local

import android.content.ContentProviderOperation
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import com.moengage.cards.internal.model.CardModel
import com.moengage.cards.internal.model.SyncInterval
import com.moengage.cards.internal.repository.defaultSyncInterval
import com.moengage.cards.internal.repository.syncIntervalFromJson
import com.moengage.cards.internal.repository.syncIntervalToJson
import com.moengage.cards.model.CampaignState
import com.moengage.core.SdkConfig
import com.moengage.core.internal.logger.Logger
import com.moengage.core.internal.model.BaseRequest
import com.moengage.core.internal.storage.StorageProvider
import com.moengage.core.internal.storage.database.MoEDataContract
import com.moengage.core.internal.storage.database.contract.CardsDataContract
import com.moengage.core.internal.utils.MoEUtils
import com.moengage.core.internal.utils.RestUtils
import com.moengage.core.model.FeatureStatus
import java.util.LinkedList
import org.json.JSONArray
import org.json.JSONObject

/**
 * clearData removes all seven of these keys, so a key added here must also be removed there.
 */
private const val PREF_KEY_LAST_SYNC_TIME = "card_last_sync_time"

private const val PREF_KEY_CATEGORIES = "card_categories"

private const val PREF_KEY_SYNC_INTERVAL = "card_sync_interval"

private const val PREF_KEY_SHOWN_CARDS = "card_shown_ids"

private const val PREF_KEY_STATS_LAST_SYNC_TIME = "card_stats_last_sync_time"

private const val PREF_KEY_DELETED_CARDS = "card_deleted_ids"

private const val PREF_KEY_SHOW_ALL_TAB = "card_show_all_tab"

internal class LocalRepositoryImpl(private val context: Context, private val config: SdkConfig) : LocalRepository {

    private val tag = "LocalRepositoryImpl"

    /**
     * Base URI for card rows. Queries, inserts and updates by card_id use it directly, and
     * addOrUpdateCards appends a card's id to it to build per-row update URIs.
     */
    private val cardsAuthority = CardsDataContract.CardsEntity.getContentUri(context)

    /**
     * Converts between cursors or ContentValues and CardModel for every card read and write below.
     */
    private val marshallingHelper = MarshallingHelper()

    /**
     * Returns 0 when no sync time is stored, for example right after clearData.
     */
    override fun getLastCardSyncTime(): Long {
        return StorageProvider.getSharedPreference(context, SdkConfig.getConfig())
            .getLong(PREF_KEY_LAST_SYNC_TIME, 0)
    }

    override fun saveLastCardSyncTime(time: Long) {
        StorageProvider.getSharedPreference(context, SdkConfig.getConfig())
            .putLong(PREF_KEY_LAST_SYNC_TIME, time)
    }

    /**
     * Stored as JSON text; getCategories parses it back in the same order.
     */
    override fun saveCategories(categories: JSONArray) {
        Logger.v("$tag saveCategories() : $categories")
        StorageProvider.getSharedPreference(context, SdkConfig.getConfig())
            .putString(PREF_KEY_CATEGORIES, categories.toString())
    }

    /**
     * The "[]" default turns a missing key into an empty list. Parsing is not inside a try, so a
     * JSONException from the stored text reaches the caller.
     */
    override fun getCategories(): LinkedList<String> {
        val categories = LinkedList<String>()
        val jsonString = StorageProvider.getSharedPreference(context, SdkConfig.getConfig())
            .getString(PREF_KEY_CATEGORIES, "[]")
        val categoriesJSON = JSONArray(jsonString)
        for (i in 0 until categoriesJSON.length()) {
            categories.add(categoriesJSON.getString(i))
        }
        return categories
    }

    /**
     * Written with syncIntervalToJson and read back in getSyncInterval through
     * syncIntervalFromJson.
     */
    override fun saveSyncInterval(syncInterval: SyncInterval) {
        StorageProvider.getSharedPreference(context, SdkConfig.getConfig())
            .putString(PREF_KEY_SYNC_INTERVAL, syncIntervalToJson(syncInterval).toString())
    }

    override fun getSyncInterval(): SyncInterval {
        val jsonString =
            StorageProvider.getSharedPreference(context, SdkConfig.getConfig()).getString(PREF_KEY_SYNC_INTERVAL, "")
        // defaultSyncInterval is returned in three cases: the key is missing or empty,
        // syncIntervalFromJson returns null, or parsing throws.
        if (jsonString != null && !MoEUtils.isEmptyString(jsonString)) {
            return try {
                val jsonObject = JSONObject(jsonString)
                syncIntervalFromJson(jsonObject) ?: defaultSyncInterval()
            } catch (e: Exception) {
                Logger.e("$tag getSyncInterval() : ", e)
                defaultSyncInterval()
            }
        }
        return defaultSyncInterval()
    }

    /**
     * Soft delete: sets is_deleted = 1 on every row with this card_id and keeps the row. The list
     * queries that filter on is_deleted = 0 stop returning it. Returns the number of rows updated,
     * or -1 on exception.
     */
    override fun deleteCard(cardId: String): Int {
        return try {
            val contentValues = ContentValues()
            contentValues.put("is_deleted", 1)
            context.contentResolver.update(
                cardsAuthority, contentValues,
                "card_id = ? ", arrayOf(cardId)
            )
        } catch (e: Exception) {
            Logger.e("$tag deleteCardsById() : ", e)
            -1
        }
    }

    override fun getBaseRequest(): BaseRequest {
        return RestUtils.getBaseRequest(context)
    }


    /**
     * Only shown, non-deleted cards of the given category, newest last_updated_time first. The
     * category is bound as a selection argument, not concatenated into the SQL.
     */
    override fun getCardsForCategory(category: String): List<CardModel> {
        var cursor: Cursor? = null
        return try {
            cursor = context.contentResolver.query(
                cardsAuthority,
                CardsDataContract.CardsEntity.PROJECTION,
                "category = ? AND visibility_status " +
                        "= \"SHOW\" " +
                        " AND is_deleted = 0 ",
                arrayOf(category),
                "last_updated_time DESC"
            )
            marshallingHelper.cardListFromCursor(cursor)
        } catch (e: Exception) {
            Logger.e("$tag getCardsForCategory() : ", e)
            emptyList()
        } finally {
            // Runs on both the success and the exception path, after the list has been built from
            // the cursor.
            cursor?.close()
        }
    }

    /**
     * is_pinned is bound as the string "1" and matched against the stored 1 written by
     * updateCardState.
     */
    override fun getPinnedCardsForCategory(category: String): List<CardModel> {
        var cursor: Cursor? = null
        return try {
            cursor = context.contentResolver.query(
                cardsAuthority,
                CardsDataContract.CardsEntity.PROJECTION,
                "is_pinned = ? " +
                        " AND category = ? " +
                        " AND visibility_status " +
                        "= \"SHOW\" " +
                        " AND is_deleted = 0 ",
                arrayOf("1", category),
                "last_updated_time DESC"
            )
            marshallingHelper.cardListFromCursor(cursor)
        } catch (e: Exception) {
            Logger.e("$tag getPinnedCards() : ", e)
            emptyList()
        } finally {
            cursor?.close()
        }
    }

    /**
     * Ids of every non-deleted row, whatever its visibility, with no sort order requested.
     */
    override fun getCardIds(): List<String> {
        var cursor: Cursor? = null
        return try {
            cursor = context.contentResolver.query(
                cardsAuthority, arrayOf("card_id"),
                "is_deleted = 0 ", null, null
            )
            marshallingHelper.cardIdListFromCursor(cursor)
        } catch (e: Exception) {
            Logger.e("$tag getCardIds() : ", e)
            emptyList()
        } finally {
            cursor?.close()
        }
    }

    /**
     * Physically deletes rows whose deletion_time is positive and earlier than time, whatever
     * their is_deleted flag. For example, with time 1000 a row at 999 is removed, while rows at
     * 1000 or 0 stay. A deletion_time of 0 or less never expires here.
     */
    override fun removeExpiredCards(time: Long): Int {
        return try {
            context.contentResolver.delete(
                cardsAuthority,
                "deletion_time < ? AND deletion_time > 0",
                arrayOf(time.toString())
            )
        } catch (e: Exception) {
            Logger.e("$tag removeExpiredCampaigns() : ", e)
            -1
        }
    }

    /**
     * Unlike the other list reads, there is no selection, so hidden and soft-deleted rows are
     * included too.
     */
    override fun getAllCards(): Map<String, CardModel> {
        var cursor: Cursor? = null
        return try {
            cursor = context.contentResolver.query(
                cardsAuthority,
                CardsDataContract.CardsEntity.PROJECTION,
                null,
                null,
                "last_updated_time DESC"
            )
            marshallingHelper.cardMapFromCursor(cursor)
        } catch (e: Exception) {
            Logger.e("$tag getAllCards() : ", e)
            emptyMap()
        } finally {
            cursor?.close()
        }
    }

    /**
     * Builds one batch of inserts for new cards and one batch of updates for existing cards. Each
     * update targets the base URI with the card's id appended as a path segment.
     */
    override fun addOrUpdateCards(newCardList: List<CardModel>, updateCardList: List<CardModel>) {
        try {

            val insertOperationList = arrayListOf<ContentProviderOperation>()
            val updateOperationList = arrayListOf<ContentProviderOperation>()

            newCardList.forEach { campaign ->
                insertOperationList.add(
                    ContentProviderOperation.newInsert(cardsAuthority)
                        .withValues(marshallingHelper.cardModelToContentValues(campaign)).build()
                )
            }
            updateCardList.forEach { campaign ->
                val uri = cardsAuthority.buildUpon().appendPath(campaign.id.toString()).build()
                updateOperationList.add(
                    ContentProviderOperation.newUpdate(uri)
                        .withValues(marshallingHelper.cardModelToContentValues(campaign)).build()
                )
            }

            // The update batch runs before the insert batch, and both go to the shared
            // MoEDataContract authority because each operation carries its own URI. Both batches
            // share one catch, so if the update batch throws, the inserts are never applied. Empty
            // batches are skipped.
            if (updateOperationList.isNotEmpty())
                context.contentResolver.applyBatch(MoEDataContract.getAuthority(context), updateOperationList)

            if (insertOperationList.isNotEmpty())
                context.contentResolver.applyBatch(MoEDataContract.getAuthority(context), insertOperationList)
        } catch (e: Exception) {
            Logger.e("$tag addOrUpdateCards() : ", e)
        }
    }

    /**
     * Failures are only logged; the caller gets no result to check.
     */
    override fun insertCard(cardModel: CardModel) {
        try {
            context.contentResolver.insert(cardsAuthority, marshallingHelper.cardModelToContentValues(cardModel))
        } catch (e: Exception) {
            Logger.e("$tag insertCard() : ", e)
        }
    }

    /**
     * Not filtered by is_deleted or visibility, so hidden or soft-deleted cards are still
     * returned. If several rows share the card_id, the most recently updated one is read. The
     * result is null for a null cursor, no matching row, or an exception.
     */
    override fun getCardById(cardId: String): CardModel? {
        var cursor: Cursor? = null
        return try {
            cursor = context.contentResolver.query(
                cardsAuthority,
                CardsDataContract.CardsEntity.PROJECTION,
                "card_id = ? ",
                arrayOf(cardId), "last_updated_time DESC"
            )
            if (cursor == null || !cursor.moveToFirst()) {
                return null
            }
            return marshallingHelper.cardModelFromCursor(cursor)
        } catch (e: Exception) {
            Logger.e("$tag getCardById() : ", e)
            null
        } finally {
            cursor?.close()
        }
    }

    /**
     * The row delete and the preference removals share one try, so if the delete throws, every
     * preference key is left in place.
     */
    override fun clearData() {
        try {
            context.contentResolver.delete(cardsAuthority, null, null)
            val prefs = StorageProvider.getSharedPreference(context, SdkConfig.getConfig())
            prefs.removeKey(PREF_KEY_LAST_SYNC_TIME)
            prefs.removeKey(PREF_KEY_CATEGORIES)
            prefs.removeKey(PREF_KEY_SYNC_INTERVAL)
            prefs.removeKey(PREF_KEY_SHOWN_CARDS)
            prefs.removeKey(PREF_KEY_STATS_LAST_SYNC_TIME)
            prefs.removeKey(PREF_KEY_DELETED_CARDS)
            prefs.removeKey(PREF_KEY_SHOW_ALL_TAB)
        } catch (e: Exception) {
            Logger.e("$tag clearData() : ", e)
        }
    }

    /**
     * An empty input returns early without touching storage. Otherwise the ids are merged into a
     * copy of the stored set and the union is written back, so earlier ids are kept and duplicates
     * collapse.
     */
    override fun saveDeletedCardId(cardIds: Set<String>) {
        if (cardIds.isEmpty()) {
            return
        }
        val deletedCardIds = getDeletedCardIds().toMutableSet()
        deletedCardIds.addAll(cardIds)
        StorageProvider.getSharedPreference(context, SdkConfig.getConfig())
            .putStringSet(PREF_KEY_DELETED_CARDS, deletedCardIds)
    }

    /**
     * A null from storage is mapped to an empty set.
     */
    override fun getDeletedCardIds(): Set<String> {
        return StorageProvider.getSharedPreference(context, SdkConfig.getConfig())
            .getStringSet(PREF_KEY_DELETED_CARDS, setOf()) ?: setOf()
    }

    override fun clearDeletedIds() {
        StorageProvider.getSharedPreference(context, SdkConfig.getConfig()).removeKey(PREF_KEY_DELETED_CARDS)
    }

    /**
     * Same filter and order as getCards: shown, non-deleted cards across all categories, newest
     * first.
     */
    override fun getVisibleCards(): List<CardModel> {
        var cursor: Cursor? = null
        return try {
            cursor = context.contentResolver.query(
                cardsAuthority,
                CardsDataContract.CardsEntity.PROJECTION,
                "visibility_status = \"SHOW\" " +
                        " AND is_deleted = 0 ",
                null,
                "last_updated_time DESC"
            )
            marshallingHelper.cardListFromCursor(cursor)
        } catch (e: Exception) {
            Logger.e("$tag getVisibleCards() : ", e)
            emptyList()
        } finally {
            cursor?.close()
        }
    }

    /**
     * The row's state columns come from campaignState. is_pinned is always written as 1 or 0.
     * deletion_time is written only when it is not -1, so -1 keeps the stored value. Passing 0
     * stores 0, which the expiry queries treat as never expiring. Returns the rows updated, or -1
     * on exception.
     */
    override fun updateCardState(
        cardId: String,
        campaignState: CampaignState,
        isPinned: Boolean,
        deletionTime: Long
    ): Int {
        return try {
            val contentValues = marshallingHelper.campaignStateToContentValues(campaignState)
            contentValues.put("is_pinned", if (isPinned) 1 else 0)
            if (deletionTime != -1L)
                contentValues.put("deletion_time", deletionTime)
            context.contentResolver.update(
                cardsAuthority, contentValues,
                "card_id = ? ", arrayOf(cardId)
            )
        } catch (e: Exception) {
            Logger.e("$tag updateCardState() : ", e)
            -1
        }
    }

    override fun saveLastStatsSyncTime(time: Long) {
        StorageProvider.getSharedPreference(context, SdkConfig.getConfig())
            .putLong(PREF_KEY_STATS_LAST_SYNC_TIME, time)
    }

    /**
     * Defaults to 0 when no stats sync time has been saved.
     */
    override fun getLastStatsSyncTime(): Long {
        return StorageProvider.getSharedPreference(context, SdkConfig.getConfig())
            .getLong(PREF_KEY_STATS_LAST_SYNC_TIME, 0L)
    }

    /**
     * Shown, non-deleted cards with is_new_card = 1, which updateNewCardState sets. No sort order
     * is requested, so the row order is left to the provider.
     */
    override fun getNewCards(): List<CardModel> {
        var cursor: Cursor? = null
        return try {
            cursor = context.contentResolver.query(
                cardsAuthority,
                CardsDataContract.CardsEntity.PROJECTION,
                "visibility_status = \"SHOW\" " +
                        " AND is_deleted = 0 " +
                        " AND is_new_card = ? ",
                arrayOf("1"), null
            )
            marshallingHelper.cardListFromCursor(cursor)
        } catch (e: Exception) {
            Logger.e("$tag getNewCards() : ", e)
            emptyList()
        } finally {
            cursor?.close()
        }
    }

    override fun saveShowAllTabState(state: Boolean) {
        StorageProvider.getSharedPreference(context, SdkConfig.getConfig()).putBoolean(PREF_KEY_SHOW_ALL_TAB, state)
    }

    /**
     * Defaults to false until saveShowAllTabState has stored a value.
     */
    override fun isShowAllTabEnabled(): Boolean {
        return StorageProvider.getSharedPreference(context, SdkConfig.getConfig())
            .getBoolean(PREF_KEY_SHOW_ALL_TAB, false)
    }

    override fun getCards(): List<CardModel> {
        var cursor: Cursor? = null
        return try {
            cursor = context.contentResolver.query(
                cardsAuthority,
                CardsDataContract.CardsEntity.PROJECTION,
                "visibility_status = \"SHOW\" " +
                        " AND is_deleted = 0 ",
                null,
                "last_updated_time DESC"
            )
            marshallingHelper.cardListFromCursor(cursor)
        } catch (e: Exception) {
            Logger.e("$tag getCards() : ", e)
            emptyList()
        } finally {
            cursor?.close()
        }
    }

    /**
     * Pinned, shown, non-deleted cards across every category, newest first.
     */
    override fun getPinnedCards(): List<CardModel> {
        var cursor: Cursor? = null
        return try {
            cursor = context.contentResolver.query(
                cardsAuthority,
                CardsDataContract.CardsEntity.PROJECTION,
                "is_pinned = ? " +
                        " AND visibility_status " +
                        "= \"SHOW\" " +
                        " AND is_deleted = 0 ", arrayOf("1"),
                "last_updated_time DESC"
            )
            marshallingHelper.cardListFromCursor(cursor)
        } catch (e: Exception) {
            Logger.e("$tag getPinnedCards() : ", e)
            emptyList()
        } finally {
            cursor?.close()
        }
    }

    /**
     * Unlike saveDeletedCardId, there is no early return on empty input; an empty set rewrites the
     * stored set unchanged. Ids accumulate until clearShownCards or clearData.
     */
    override fun saveShownCards(cardIds: Set<String>) {
        val shownIds = getShownCards().toMutableSet()
        shownIds.addAll(cardIds)
        StorageProvider.getSharedPreference(context, SdkConfig.getConfig())
            .putStringSet(PREF_KEY_SHOWN_CARDS, shownIds)
    }

    /**
     * A null from storage is mapped to an empty set.
     */
    override fun getShownCards(): Set<String> {
        return StorageProvider.getSharedPreference(context, SdkConfig.getConfig())
            .getStringSet(PREF_KEY_SHOWN_CARDS, mutableSetOf()) ?: setOf()
    }

    override fun clearShownCards() {
        StorageProvider.getSharedPreference(context, SdkConfig.getConfig()).removeKey(PREF_KEY_SHOWN_CARDS)
    }

    /**
     * Writes is_new_card as 1 or 0 on every row with this card_id, which decides whether
     * getNewCards returns the card. Returns the rows updated, or -1 on exception.
     */
    override fun updateNewCardState(cardId: String, state: Boolean): Int {
        return try {
            val contentValues = ContentValues()
            contentValues.put("is_new_card", if (state) 1 else 0)
            context.contentResolver.update(
                cardsAuthority, contentValues,
                "card_id = ? ", arrayOf(cardId)
            )
        } catch (e: Exception) {
            Logger.e("$tag updateNewCardState() : ", e)
            -1
        }
    }

    /**
     * Uses the same deletion_time window as removeExpiredCards but keeps only non-deleted rows. It
     * yields the ids that a removeExpiredCards call with the same time would remove, minus the
     * soft-deleted ones. For example, at currentTime 1000 a row at 500 is included, while a row at
     * 0 is not.
     */
    override fun getCampaignsEligibleForDeletion(currentTime: Long): Set<String> {
        var cursor: Cursor? = null
        return try {
            cursor = context.contentResolver.query(
                cardsAuthority, arrayOf("card_id"),
                "is_deleted = 0 " +
                        " AND deletion_time < ? " +
                        "AND deletion_time > 0",
                arrayOf(currentTime.toString()), null
            )
            // Converting the list to a set collapses duplicate card_ids from multiple rows.
            return marshallingHelper.cardIdListFromCursor(cursor).toSet()
        } catch (e: Exception) {
            Logger.e("$tag getCampaignsEligibleForDeletion() : ", e)
            setOf()
        } finally {
            cursor?.close()
        }
    }

    /**
     * The only member that uses the constructor's config; the preference accessors call
     * SdkConfig.getConfig() instead.
     */
    override fun getFeatureStatus(): FeatureStatus {
        return StorageProvider.getRepository(context, config).getFeatureStatus()

    }

}
