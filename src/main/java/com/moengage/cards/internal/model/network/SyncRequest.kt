/*
 * Card sync request: last sync time, stored card ids, request id and platform.
 */
package com.moengage.cards.internal.model.network

import com.moengage.core.internal.model.BaseRequest

internal class SyncRequest(
    baseRequest: BaseRequest,
    val lastSyncTime: Long,
    val cardIdList: List<String>,
    val requestId: String,
    val platform: String,
) : BaseRequest(baseRequest)
