/*
 * Request carrying card stats as a JSON array, plus a request id.
 */
package com.moengage.cards.internal.model.network

import com.moengage.core.internal.model.BaseRequest
import org.json.JSONArray

internal class StatsRequest(
    val baseRequest: BaseRequest,
    val requestId: String,
    val payloadJson: JSONArray,
) : BaseRequest(baseRequest)
