/*
 * Card template kinds; ILLUSTRATION is the only value.
 */
package com.moengage.cards.model.enums

enum class TemplateType {
    ILLUSTRATION
}
