/*
 * Kinds of card action; NAVIGATE is the only value.
 */
package com.moengage.cards.model.enums

enum class ActionType {
    NAVIGATE
}
