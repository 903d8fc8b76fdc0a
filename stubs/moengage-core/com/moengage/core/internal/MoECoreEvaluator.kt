// Stand-in for the MoEngage core SDK's MoECoreEvaluator, used by the card module's Evaluator: whether
// now lies in a display window. Times are HHMM numbers; a window whose end is before its start runs
// past midnight.
package com.moengage.core.internal

class MoECoreEvaluator {

    fun canShowCampaignNow(
        startMinuteTime: Long,
        endMinuteTime: Long,
        currentHourTime: Int,
        currentMinuteTime: Int
    ): Boolean {
        val currentTime = currentHourTime * 100L + currentMinuteTime
        return if (startMinuteTime <= endMinuteTime) {
            currentTime in startMinuteTime..endMinuteTime
        } else {
            currentTime >= startMinuteTime || currentTime <= endMinuteTime
        }
    }
}
