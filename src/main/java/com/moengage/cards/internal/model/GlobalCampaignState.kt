package com.moengage.cards.internal.model

/**
 * A class representing global state of a campaign
 */
internal data class GlobalCampaignState(
    val showCounts: Map<String, Long>,
    val isClicked: Boolean,
    val firstShown: Long,
    val firstReceived: Long,
)
