/*
 * Converts card campaign state and sync intervals between model objects and JSON. The same key
 * constants are used in both directions, so stored JSON reads back into the same fields. A null
 * state object yields a fresh state with zero counts, not clicked, and -1 for both timestamps. A
 * sync-interval object that cannot be read yields null, and defaultSyncInterval supplies the
 * built-in fallback values.
 */
package com.moengage.cards.internal.repository

import com.moengage.cards.internal.model.SyncInterval
import com.moengage.cards.model.CampaignState
import com.moengage.core.internal.logger.Logger
import org.json.JSONObject

/**
 * These are the keys of the sync-interval JSON, each matching one SyncInterval field in both
 * syncIntervalToJson and syncIntervalFromJson.
 */
internal const val APP_OPEN_SYNC = "app_open"
internal const val APP_INBOX_SYNC = "app_inbox"
internal const val PULL_TO_REFRESH_SYNC = "pull_to_refresh"
internal const val USER_ACTIVITY_SYNC = "user_activity"

/**
 * These are the built-in intervals returned by defaultSyncInterval, listed in the same order as
 * the keys above.
 */
internal const val APP_OPEN_SYNC_INTERVAL = 2700L
internal const val APP_INBOX_SYNC_INTERVAL = 300L
internal const val PULL_TO_REFRESH_INTERVAL = 5L
internal const val USER_ACTIVITY_SYNC_INTERVAL = 0L

private const val LOCAL_SHOW_COUNT = "localShowCount"
private const val IS_CLICKED = "isClicked"
private const val FIRST_RECEIVED = "firstReceived"
private const val FIRST_SEEN = "firstSeen"
private const val TOTAL_SHOW_COUNT = "totalShowCount"

/**
 * The return inside let exits the function directly, so the elvis default applies only when
 * stateJson is null. A non-null object that lacks any of the five keys makes getLong or getBoolean
 * throw JSONException, and that exception reaches the caller.
 */
internal fun campaignStateFromJson(stateJson: JSONObject?): CampaignState {
    return stateJson?.let {
        return CampaignState(
            localShowCount = it.getLong(LOCAL_SHOW_COUNT),
            isClicked = it.getBoolean(IS_CLICKED),
            firstReceived = it.getLong(FIRST_RECEIVED),
            firstSeen = it.getLong(FIRST_SEEN),
            totalShowCount = it.getLong(TOTAL_SHOW_COUNT)
        )
    } ?: CampaignState(
        localShowCount = 0,
        isClicked = false,
        firstReceived = -1,
        firstSeen = -1,
        totalShowCount = 0
    )
}

/**
 * Writes exactly the five keys that campaignStateFromJson reads, so the output can be parsed back
 * by it.
 */
internal fun campaignStateToJson(campaignState: CampaignState): JSONObject {
    return JSONObject().apply {
        put(LOCAL_SHOW_COUNT, campaignState.localShowCount)
            .put(IS_CLICKED, campaignState.isClicked)
            .put(FIRST_RECEIVED, campaignState.firstReceived)
            .put(FIRST_SEEN, campaignState.firstSeen)
            .put(TOTAL_SHOW_COUNT, campaignState.totalShowCount)
    }
}

internal fun syncIntervalToJson(syncInterval: SyncInterval): JSONObject {
    return JSONObject()
        .put(APP_OPEN_SYNC, syncInterval.appOpen)
        .put(APP_INBOX_SYNC, syncInterval.appInbox)
        .put(PULL_TO_REFRESH_SYNC, syncInterval.pullToRefresh)
        .put(USER_ACTIVITY_SYNC, syncInterval.userActivity)
}

/**
 * Any missing or unreadable key, for example an object without pull_to_refresh, is logged and
 * makes the whole result null rather than a partial SyncInterval.
 */
internal fun syncIntervalFromJson(syncJson: JSONObject): SyncInterval? {
    return try {
        SyncInterval(
            appOpen = syncJson.getLong(APP_OPEN_SYNC),
            appInbox = syncJson.getLong(APP_INBOX_SYNC),
            pullToRefresh = syncJson.getLong(PULL_TO_REFRESH_SYNC),
            userActivity = syncJson.getLong(USER_ACTIVITY_SYNC)
        )
    } catch (e: Exception) {
        Logger.e("ParsingUtils syncIntervalFromJson() : ", e)
        null
    }
}

internal fun defaultSyncInterval(): SyncInterval {
    return SyncInterval(
        appOpen = APP_OPEN_SYNC_INTERVAL,
        appInbox = APP_INBOX_SYNC_INTERVAL,
        pullToRefresh = PULL_TO_REFRESH_INTERVAL,
        userActivity = USER_ACTIVITY_SYNC_INTERVAL
    )
}
