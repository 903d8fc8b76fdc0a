/*
 * Where a navigation leads: a screen name, deep link or rich landing.
 */
package com.moengage.cards.model.enums

enum class NavigationType {
    SCREENNAME,
    DEEPLINK,
    RICHLANDING
}
