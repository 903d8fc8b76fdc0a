// Stand-in for the MoEngage core SDK's MoEConstants: the card events' names, tracked by the card module.
package com.moengage.core.internal

object MoEConstants {
    const val MOE_CARD_DELIVERED = "MOE_CARD_DELIVERED"
    const val MOE_CARD_INBOX_CLICKED = "MOE_CARD_INBOX_CLICKED"
    const val MOE_CARD_SEEN = "MOE_CARD_SEEN"
    const val MOE_CARD_CLICKED = "MOE_CARD_CLICKED"
    const val MOE_CARD_DELETED = "MOE_CARD_DELETED"
}
