/*
 * Holds an action's type and value, plus a navigation type and key-value pairs that travel with
 * it.
 */
package com.moengage.cards.model.action

import com.moengage.cards.model.enums.ActionType
import com.moengage.cards.model.enums.NavigationType

internal data class  NavigationAction(
    override val actionType: ActionType,
    override val value: String,
    val navigationType: NavigationType,
    val kvPair: Map<String, Any>
) : Action(actionType, value)
