/*
 * Expiry settings, maximum count, pinned flag and Showtime for a card.
 */
package com.moengage.cards.model

data class DisplayControl(
    val expireAt: Long,
    val expireAfterSeen: Long,
    val expireAfterDelivered: Long,
    val maxCount: Long,
    val isPinned: Boolean,
    val showtime: Showtime
)
