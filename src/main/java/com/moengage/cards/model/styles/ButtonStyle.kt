/*
 * A widget style that adds an integer font size to the inherited background color.
 */
package com.moengage.cards.model.styles

internal data class ButtonStyle(
    override val backgroundColor: String,
    val fontSize: Int
) : WidgetStyle(backgroundColor)
