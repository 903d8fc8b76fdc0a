/*
 * Turns raw responses from ApiManager into success flags and, for card sync, a SyncData object. A
 * null response or any status other than 200 counts as failure in all three methods; only the sync
 * parser reads the body.
 */
package com.moengage.cards.internal.repository.remote

import com.moengage.cards.internal.model.network.DeleteResponse
import com.moengage.cards.internal.model.network.StatsResponse
import com.moengage.cards.internal.model.network.SyncResponse
import com.moengage.cards.internal.repository.CardParser
import com.moengage.cards.internal.repository.syncIntervalFromJson
import com.moengage.core.internal.logger.Logger
import com.moengage.core.internal.rest.Response
import com.moengage.core.internal.utils.ApiUtility
import com.moengage.cards.internal.model.SyncData
import org.json.JSONObject

internal class ResponseParser {
    private val tag = "Cards_2.0.00_ResponseParser"

    fun parseSyncResponse(response: Response?): SyncResponse {
        try {
            if (response != null && response.responseCode == 200) {
                // A 200 with an empty body is still a failure, since there is no data to apply.
                if (response.responseBody.isNullOrEmpty()) return SyncResponse(false)
                // data, card_categories, sync_intervals, deleted_card_ids and cards are all
                // required. getJSONObject and getJSONArray throw when one is missing, and the
                // catch turns that into SyncResponse(false). Only show_all_tab may be absent,
                // defaulting to false.
                val data = JSONObject(response.responseBody).getJSONObject(DATA)
                val cardParser = CardParser()
                val categories = data.getJSONArray(CARD_CATEGORIES)
                val syncInterval = syncIntervalFromJson(data.getJSONObject(SYNC_INTERVAL))
                val deletedCardIds = ApiUtility.jsonArrayToStringSet(data.getJSONArray(DELETED_CARD_IDS))
                val cardDataList = cardParser.cardDataListFromResponse(data.getJSONArray(CARDS))
                val showAllTab = data.optBoolean(SHOW_ALL_TAB, false)
                val syncData = SyncData(
                    categories, syncInterval, deletedCardIds, cardDataList, showAllTab
                )
                return SyncResponse(true, syncData)
            }
        } catch (e: Exception) {
            Logger.e("$tag parseSyncResponse() : ", e)
        }
        return SyncResponse(false)
    }

    fun parseDeleteResponse(response: Response?): DeleteResponse {
        if (response == null) {
            return DeleteResponse(false)
        }
        // Delete and stats success depends on the status code alone. Their bodies are never read,
        // so a 200 counts as success whatever it carries.
        if (response.responseCode == 200) {
            return DeleteResponse(true)
        }
        return DeleteResponse(false)
    }

    fun parseStatsSyncResponse(response: Response?): StatsResponse {
        if (response == null) return StatsResponse(false)
        return if (response.responseCode == 200) StatsResponse(true)
        else StatsResponse(false)
    }
}

private const val SHOW_ALL_TAB = "show_all_tab"

private const val CARD_CATEGORIES = "card_categories"

private const val SYNC_INTERVAL = "sync_intervals"

private const val DELETED_CARD_IDS = "deleted_card_ids"

private const val CARDS = "cards"

private const val DATA = "data"
