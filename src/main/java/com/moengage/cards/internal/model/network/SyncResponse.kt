/*
 * Sync result; a missing syncData counts as failure in syncCards.
 */
package com.moengage.cards.internal.model.network

import com.moengage.cards.internal.model.SyncData

internal class SyncResponse(val isSuccess: Boolean, val syncData: SyncData? = null)
