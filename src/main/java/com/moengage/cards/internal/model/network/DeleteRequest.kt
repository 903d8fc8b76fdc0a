/*
 * Request reporting deleted card ids, built on the shared base request fields.
 */
package com.moengage.cards.internal.model.network

import com.moengage.core.internal.model.BaseRequest

internal class DeleteRequest(
    baseRequest: BaseRequest,
    val requestId: String,
    val cardIds: Set<String>,
) : BaseRequest(baseRequest)
