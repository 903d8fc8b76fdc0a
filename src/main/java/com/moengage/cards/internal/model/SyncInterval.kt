package com.moengage.cards.internal.model

/**
 * Minimum gaps between syncs of each kind, in seconds.
 */
internal data class SyncInterval(
    val appOpen: Long,
    val appInbox: Long,
    val pullToRefresh: Long,
    val userActivity: Long,
)
