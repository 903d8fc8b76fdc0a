// Stand-in for the MoEngage core SDK's JsonBuilder, used by the card module's ApiManager to build
// request bodies, and by BaseRequest for the default query parameters.
package com.moengage.core.internal.utils

import org.json.JSONArray
import org.json.JSONObject

class JsonBuilder(private val jsonObject: JSONObject = JSONObject()) {

    fun putString(key: String, value: String?): JsonBuilder {
        jsonObject.put(key, value)
        return this
    }

    fun putLong(key: String, value: Long): JsonBuilder {
        jsonObject.put(key, value)
        return this
    }

    fun putJsonArray(key: String, value: JSONArray?): JsonBuilder {
        jsonObject.put(key, value)
        return this
    }

    fun putJsonObject(key: String, value: JSONObject?): JsonBuilder {
        jsonObject.put(key, value)
        return this
    }

    fun build(): JSONObject = jsonObject
}
