// Stand-in for the MoEngage core SDK's ApiUtility, used by the card module's ApiManager and
// ResponseParser: strings to and from JSON arrays.
package com.moengage.core.internal.utils

import org.json.JSONArray

object ApiUtility {

    fun listToJsonArray(list: List<String>): JSONArray = JSONArray(list)

    fun setToJsonArray(set: Set<String>): JSONArray = JSONArray(set)

    fun jsonArrayToStringSet(jsonArray: JSONArray): Set<String> {
        val set = LinkedHashSet<String>()
        for (i in 0 until jsonArray.length()) {
            set.add(jsonArray.getString(i))
        }
        return set
    }
}
