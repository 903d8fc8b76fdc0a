/*
 * Declares the card network operations: fetching cards, sending deleted card ids and uploading
 * card stats, each returning a parsed response object instead of a raw HTTP response.
 */
package com.moengage.cards.internal.repository.remote

import com.moengage.cards.internal.model.network.DeleteRequest
import com.moengage.cards.internal.model.network.DeleteResponse
import com.moengage.cards.internal.model.network.StatsRequest
import com.moengage.cards.internal.model.network.StatsResponse
import com.moengage.cards.internal.model.network.SyncRequest
import com.moengage.cards.internal.model.network.SyncResponse

internal interface RemoteRepository {

    fun syncCards(syncRequest: SyncRequest): SyncResponse

    fun syncDeletedCards(deleteRequest: DeleteRequest): DeleteResponse

    fun syncStats(statsRequest: StatsRequest): StatsResponse
}
