/*
 * Builds the three card network calls as POST requests with JSON bodies and runs each through
 * RestClient, returning the Response directly. Each method appends its own path to the base URI,
 * gets the base request builder for the request's app id, adds the body and returns the raw
 * Response. Any exception thrown while building or executing is logged and turned into a null
 * return, which ResponseParser treats as failure. The JSON key names and paths are the private
 * constants at the bottom of the file.
 */
package com.moengage.cards.internal.repository.remote

import com.moengage.cards.internal.model.network.DeleteRequest
import com.moengage.cards.internal.model.network.StatsRequest
import com.moengage.cards.internal.model.network.SyncRequest
import com.moengage.core.internal.logger.Logger
import com.moengage.core.internal.rest.RequestBuilder
import com.moengage.core.internal.rest.Response
import com.moengage.core.internal.rest.RestClient
import com.moengage.core.internal.utils.ApiUtility
import com.moengage.core.internal.utils.JsonBuilder
import com.moengage.core.internal.utils.RestUtils
import org.json.JSONArray
import java.util.Locale

internal class ApiManager {
    private val tag = "Cards_2.0.00_ApiManager"

    fun syncCards(syncRequest: SyncRequest): Response? {
        try {
            val baseUri =
                RestUtils.getBaseUriBuilder().appendEncodedPath(SYNC_CARDS).build()
            val requestBuilder = RestUtils.getBaseRequestBuilder(
                baseUri, RequestBuilder.RequestType.POST, syncRequest.appId
            )

            // The sync body sends the last sync time and the card ids from the previous sync. The
            // platform goes as a one-element lowercased array, and the request's default params
            // are nested under query_params.
            val builder = JsonBuilder()
                .putLong(LAST_UPDATED_TIME, syncRequest.lastSyncTime)
                .putJsonArray(PREVIOUS_SYNC_CARDS, ApiUtility.listToJsonArray(syncRequest.cardIdList))
                .putString(REQUEST_ID, syncRequest.requestId)
                .putJsonArray(
                    PLATFORMS,
                    JSONArray().put(syncRequest.platform.lowercase(Locale.getDefault()))
                )
                .putString(UNIQUE_ID, syncRequest.uniqueId)
                .putJsonObject("query_params", syncRequest.defaultParams.build())
            requestBuilder.addBody(builder.build())

            // Any outcome that does not throw, including an error status code, is returned as is;
            // judging the status is left to ResponseParser.
            return RestClient(requestBuilder.build()).executeRequest()
        } catch (e: Exception) {
            Logger.e("$tag syncCards() : ", e)
        }
        return null
    }

    fun deleteCards(deleteRequest: DeleteRequest): Response? {
        try {
            val baseUri =
                RestUtils.getBaseUriBuilder().appendEncodedPath(DELETE_CARDS).build()

            val requestBuilder = RestUtils.getBaseRequestBuilder(
                baseUri, RequestBuilder.RequestType.POST, deleteRequest.appId
            )

            val builder =
                JsonBuilder().putString(REQUEST_ID, deleteRequest.requestId)

            // Delete nests the ids one level down: data is an array holding a single object with
            // unique_ids and card_ids arrays. request_id and query_params stay at the top level.
            val dataBuilder = JsonBuilder()
                .putJsonArray(UNIQUE_IDS, JSONArray().put(deleteRequest.uniqueId))
                .putJsonArray(CARD_IDS, ApiUtility.setToJsonArray(deleteRequest.cardIds))
            builder.putJsonArray(DATA, JSONArray().put(dataBuilder.build()))
                .putJsonObject("query_params", deleteRequest.defaultParams.build())
            requestBuilder.addBody(builder.build())

            return RestClient(requestBuilder.build()).executeRequest()
        } catch (e: Exception) {
            Logger.e("$tag deleteCards() : ", e)
        }
        return null
    }

    fun syncStats(statsRequest: StatsRequest): Response? {
        try {
            val baseUri =
                RestUtils.getBaseUriBuilder().appendEncodedPath(SYNC_USER_ACTIVITY).build()

            val requestBuilder = RestUtils.getBaseRequestBuilder(
                baseUri, RequestBuilder.RequestType.POST, statsRequest.appId
            )

            // Stats puts the caller's ready-made payload array under data unchanged, and takes
            // query params from the request's baseRequest instead of from a defaultParams field of
            // its own.
            val builder = JsonBuilder()
            builder.putString(REQUEST_ID, statsRequest.requestId)
                .putString(UNIQUE_ID, statsRequest.uniqueId)
                .putJsonObject("query_params", statsRequest.baseRequest.defaultParams.build())
                .putJsonArray(DATA, statsRequest.payloadJson)

            requestBuilder.addBody(builder.build())
            return RestClient(requestBuilder.build()).executeRequest()
        } catch (e: Exception) {
            Logger.e("$tag syncStats() : ", e)
        }
        return null
    }
}

private const val SYNC_CARDS: String = "v1/cards/get"

private const val DELETE_CARDS: String = "v1/cards/user/delete"

private const val SYNC_USER_ACTIVITY: String = "v1/cards/user"

private const val LAST_UPDATED_TIME = "last_updated_time"

private const val PREVIOUS_SYNC_CARDS = "prev_sync_card_ids"

private const val PLATFORMS = "platforms"

private const val UNIQUE_ID = "unique_id"

private const val REQUEST_ID = "request_id"

private const val UNIQUE_IDS = "unique_ids"

private const val CARD_IDS = "card_ids"

private const val DATA = "data"
