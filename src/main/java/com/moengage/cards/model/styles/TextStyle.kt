/*
 * A widget style that pairs the inherited background color with an integer font size.
 */
package com.moengage.cards.model.styles

internal data class TextStyle(
    override val backgroundColor: String,
    val fontSize: Int
) : WidgetStyle(backgroundColor)
