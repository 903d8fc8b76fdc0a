/*
 * Whether an item is shown or hidden: SHOW or HIDE.
 */
package com.moengage.cards.model.enums

enum class VisibilityStatus {
    SHOW,
    HIDE
}
