package com.moengage.cards.internal.listener

import com.moengage.cards.internal.model.SyncType

/**
 * A listener for sync complete event
 */
internal interface SyncCompleteListener {
    /**
     * Invoked post sync completion.
     */
    fun onSyncComplete(
        syncType: SyncType,
        hasUpdatedCards: Boolean,
        affectedCategories: Set<String>,
    )
}
