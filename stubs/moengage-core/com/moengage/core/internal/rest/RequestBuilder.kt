// Stand-in for the MoEngage core SDK's RequestBuilder and Request, built by the card module's ApiManager
// (through RestUtils) and sent by RestClient.
package com.moengage.core.internal.rest

import android.net.Uri
import org.json.JSONObject

class RequestBuilder(private val uri: Uri, private val requestType: RequestType) {

    private val headers = LinkedHashMap<String, String>()

    private var requestBody: JSONObject? = null

    fun addHeader(name: String, value: String): RequestBuilder {
        headers[name] = value
        return this
    }

    fun addBody(body: JSONObject): RequestBuilder {
        requestBody = body
        return this
    }

    fun build(): Request = Request(uri, requestType, headers, requestBody)

    enum class RequestType {
        GET,
        POST
    }
}

class Request(
    val uri: Uri,
    val requestType: RequestBuilder.RequestType,
    val headers: Map<String, String>,
    val requestBody: JSONObject?
)
