/*
 * Holds one card's stored record: ids, category, visibility, payload, pin and campaign state,
 * deletion time, new and deleted flags, and priority.
 */
package com.moengage.cards.internal.model

import com.moengage.cards.model.CampaignState
import com.moengage.cards.model.enums.VisibilityStatus
import org.json.JSONObject

/**
 * Equality covers all twelve fields, but JSONObject does not override equals, so two models with
 * identical payload contents still differ unless they share one payload instance.
 */
internal data class CardModel(
    val id: Long,
    val cardId: String,
    val visibilityStatus: VisibilityStatus,
    val category: String,
    val lastUpdatedTime: Long,
    val campaignPayload: JSONObject,
    val isPinned: Boolean,
    val campaignState: CampaignState,
    val deletionTime: Long,
    val isNewCard: Boolean,
    val isDeleted: Boolean,
    val priority: Int,
)
