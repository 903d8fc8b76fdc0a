package com.moengage.cards.internal.model

import com.moengage.cards.model.DisplayControl
import org.json.JSONObject

/**
 * A class representing a card data with its linked global state
 */
internal data class CardData(
    val cardId: String,
    val globalCampaignState: GlobalCampaignState,
    val displayControl: DisplayControl,
    val campaignPayload: JSONObject,
)
