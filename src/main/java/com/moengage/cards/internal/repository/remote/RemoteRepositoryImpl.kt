/*
 * Implements RemoteRepository by sending each request through ApiManager and passing the raw
 * Response, which may be null, straight to the matching ResponseParser method.
 */
package com.moengage.cards.internal.repository.remote

import com.moengage.cards.internal.model.network.DeleteRequest
import com.moengage.cards.internal.model.network.DeleteResponse
import com.moengage.cards.internal.model.network.StatsRequest
import com.moengage.cards.internal.model.network.StatsResponse
import com.moengage.cards.internal.model.network.SyncRequest
import com.moengage.cards.internal.model.network.SyncResponse

internal class RemoteRepositoryImpl(private val apiManager: ApiManager) : RemoteRepository {
    /**
     * One parser serves every call; it holds nothing besides its log tag, so sharing it keeps no
     * state between calls.
     */
    private val responseParser = ResponseParser()

    override fun syncCards(syncRequest: SyncRequest): SyncResponse {
        val response = apiManager.syncCards(syncRequest)
        return responseParser.parseSyncResponse(response)
    }

    override fun syncDeletedCards(deleteRequest: DeleteRequest): DeleteResponse {
        val response = apiManager.deleteCards(deleteRequest)
        return responseParser.parseDeleteResponse(response)
    }

    override fun syncStats(statsRequest: StatsRequest): StatsResponse {
        val response = apiManager.syncStats(statsRequest)
        return responseParser.parseStatsSyncResponse(response)
    }
}
