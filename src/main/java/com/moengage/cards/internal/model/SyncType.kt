/*
 * Sync trigger; it picks the app-open interval or the inbox interval.
 */
package com.moengage.cards.internal.model

enum class SyncType {
    APP_OPEN,
    INBOX_OPEN
}
