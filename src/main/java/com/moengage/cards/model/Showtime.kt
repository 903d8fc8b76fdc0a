package com.moengage.cards.model

/**
 * The daily display window as "HH:mm" strings; both empty means no window.
 */
data class Showtime(
    val startTime: String,
    val endTime: String
)
