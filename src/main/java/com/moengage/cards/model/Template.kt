/*
 * Pairs a template type with its containers and free key-value pairs.
 */
package com.moengage.cards.model

import com.moengage.cards.model.enums.TemplateType

data class Template(
    val type: TemplateType,
    val container: List<Container>,
    val kvPairs: Map<String, Any>
)
