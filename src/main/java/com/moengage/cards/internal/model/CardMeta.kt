package com.moengage.cards.internal.model

import com.moengage.cards.model.CampaignState
import com.moengage.cards.model.DisplayControl
import org.json.JSONObject

/**
 * A class representing a card meta
 */
internal data class CardMeta(
    val id: Long,
    val cardId: String,
    val category: String,
    val isPinned: Boolean,
    val campaignState: CampaignState,
    val deletionTime: Long,
    val displayControl: DisplayControl,
    val metaData: Map<String, Any>,
    val isNewCard: Boolean,
    val updatedTime: Long,
    val campaignPayload: JSONObject,
)
