/*
 * A widget style that carries only the background color inherited from WidgetStyle.
 */
package com.moengage.cards.model.styles

internal data class ImageStyle(
    override val backgroundColor: String
) : WidgetStyle(backgroundColor)
