/*
 * Open base for ButtonStyle, ImageStyle and TextStyle, each of which overrides the background
 * color.
 */
package com.moengage.cards.model.styles

internal open class WidgetStyle(
    open val backgroundColor: String
)
