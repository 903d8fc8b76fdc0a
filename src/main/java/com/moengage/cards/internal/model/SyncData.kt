package com.moengage.cards.internal.model

import org.json.JSONArray

/**
 * The data of a successful card sync response.
 */
internal data class SyncData(
    val categories: JSONArray,
    val syncInterval: SyncInterval?,
    val deletedCardIds: Set<String>,
    val cardDataList: List<CardData>,
    val showAllTab: Boolean,
)
