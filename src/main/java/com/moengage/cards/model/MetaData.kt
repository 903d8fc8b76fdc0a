/*
 * A card's pin and new flags, campaign state, deletion and update times, display controls, local
 * attributes and raw payload JSON.
 */
package com.moengage.cards.model

import org.json.JSONObject

data class MetaData(
    val isPinned: Boolean,
    val campaignState: CampaignState,
    val deletionTime: Long,
    val displayControls: DisplayControl,
    val localAttributes: Map<String, Any>,
    val isNewCard: Boolean,
    val updatedTime: Long,
    val campaignPayload: JSONObject
)
