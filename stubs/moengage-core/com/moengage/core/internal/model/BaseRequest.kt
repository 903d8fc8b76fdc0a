// Stand-in for the MoEngage core SDK's BaseRequest (app id, default query parameters, device unique id),
// given by RestUtils.getBaseRequest and extended by the card module's network requests.
package com.moengage.core.internal.model

import com.moengage.core.internal.utils.JsonBuilder

open class BaseRequest(val appId: String, val defaultParams: JsonBuilder, val uniqueId: String) {

    constructor(request: BaseRequest) : this(request.appId, request.defaultParams, request.uniqueId)
}
