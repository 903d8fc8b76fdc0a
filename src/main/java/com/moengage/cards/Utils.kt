package com.moengage.cards

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Formats a time in milliseconds for a card, e.g. "05 Mar, 04:30 PM".
 */
fun getTime(timeInMillis: Long): String {
    return SimpleDateFormat("dd MMM, hh:mm a", Locale.getDefault()).format(Date(timeInMillis))
}
