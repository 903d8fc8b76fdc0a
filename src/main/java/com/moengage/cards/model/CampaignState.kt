/*
 * Per-card display counters and click flag; only firstReceived is immutable.
 */
package com.moengage.cards.model

data class CampaignState(
    var localShowCount: Long,
    var isClicked: Boolean,
    val firstReceived: Long,
    var firstSeen: Long,
    var totalShowCount: Long
)
