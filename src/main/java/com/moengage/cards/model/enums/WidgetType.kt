/*
 * Kinds of widget a card holds: image, text or button.
 */
package com.moengage.cards.model.enums

enum class WidgetType {
    IMAGE,
    TEXT,
    BUTTON
}
