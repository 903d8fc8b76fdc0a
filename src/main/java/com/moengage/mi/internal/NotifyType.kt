/*
 * Which Mi push event is reported: a notification click or a pass-through message.
 */
package com.moengage.mi.internal

internal enum class NotifyType {
    NOTIFICATION_CLICK,
    PASS_THROUGH_MESSAGE
}
