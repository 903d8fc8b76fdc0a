/*
 * Holds a background color string on its own, outside the WidgetStyle hierarchy.
 */
package com.moengage.cards.model.styles

internal data class ContainerStyle(
    val backgroundColor: String
)
