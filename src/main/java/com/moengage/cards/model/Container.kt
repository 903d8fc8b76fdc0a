/*
 * Widget container with id, type, optional style, widgets and actions, compared field by field.
 */
package com.moengage.cards.model

import com.moengage.cards.model.action.Action
import com.moengage.cards.model.styles.ContainerStyle

data class Container internal constructor(
    val id: Long,
    val type: String,
    internal val style: ContainerStyle?,
    val widgetList: MutableList<Widget>,
    val action: List<Action>
) {
    // Equality requires the exact same runtime class.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        // The smart cast is valid after the class check above.
        other as Container

        // All five constructor properties must match; widgetList and action are compared as lists,
        // element by element and in order.
        if (id != other.id) return false
        if (type != other.type) return false
        if (style != other.style) return false
        if (widgetList != other.widgetList) return false
        if (action != other.action) return false

        return true
    }
}
