/*
 * Card record: numeric id, string cardId, category, template and metadata.
 */
package com.moengage.cards.model

data class Card(
    val id: Long,
    val cardId: String,
    val category: String,
    val template: Template,
    val metaData: MetaData
)
