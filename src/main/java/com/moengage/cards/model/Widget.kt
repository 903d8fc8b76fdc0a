/*
 * One card widget: id, type, content string, optional style and its actions; only this module can
 * construct it.
 */
package com.moengage.cards.model

import com.moengage.cards.model.action.Action
import com.moengage.cards.model.enums.WidgetType
import com.moengage.cards.model.styles.WidgetStyle

data class Widget internal constructor(
    val id: Int,
    val widgetType: WidgetType,
    val content: String,
    internal val style: WidgetStyle?,
    val actionList: List<Action>
)
