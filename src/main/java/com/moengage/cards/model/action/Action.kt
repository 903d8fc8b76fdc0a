package com.moengage.cards.model.action

import com.moengage.cards.model.enums.ActionType

/**
 * Base of every card action; NavigationAction overrides both properties.
 */
open class Action(
    open val actionType: ActionType,
    open val value: String
)
