package com.moengage.cards.internal.repository

import com.moengage.cards.internal.model.CardMeta
import com.moengage.cards.model.Showtime
import com.moengage.core.internal.MoECoreEvaluator
import com.moengage.core.internal.logger.Logger
import java.util.Calendar

internal class Evaluator {
    private val tag = "Cards_2.0.00_Evaluator"

    /**
     * checks if the current time lies in the card's display time slot
     */
    fun canShowCardNow(showtime: Showtime): Boolean {
        val startTime = showtime.startTime
        val endTime = showtime.endTime
        // An empty start or end time means the card has no display window, so it can be shown at
        // any hour.
        if (endTime.isEmpty() || startTime.isEmpty()) {
            return true
        }
        val start = startTime.split(":")
        // Converts "HH:mm" to an HHMM number rather than a minute count. For example, "09:30"
        // becomes 9 * 100 + 30 = 930. A value without ":" or with non-digits throws here, and
        // nothing in this method catches it.
        val startTimeMinuteValue = start[0].toInt() * 100 + start[1].toInt()
        val end = endTime.split(":")
        val endTimeMinuteValue = end[0].toInt() * 100 + end[1].toInt()
        val deviceCalendar = Calendar.getInstance()
        return MoECoreEvaluator().canShowCampaignNow(
            startMinuteTime = startTimeMinuteValue.toLong(),
            endMinuteTime = endTimeMinuteValue.toLong(),
            currentHourTime = deviceCalendar.get(Calendar.HOUR_OF_DAY),
            currentMinuteTime = deviceCalendar.get(Calendar.MINUTE)
        )
    }

    /**
     * @param card:  card whose eligibility will be checked for display
     * @param currentTime: takes system current time
     * @return boolean specifying whether card can be displayed or not
     */
    fun canShowCard(
        card: CardMeta,
        currentTime: Long
    ): Boolean {
        // A maxCount of -1 means the show count is unlimited.
        if (
            card.displayControl.maxCount != -1L &&
            card.campaignState.totalShowCount >= card.displayControl.maxCount
        ) {
            Logger.i("$tag canShowCard() : Cannot show card, already shown max times. Card-id: ${card.cardId}")
            return false
        }

        if (!canShowCardNow(card.displayControl.showtime)) {
            Logger.i("$tag canShowCard() : Cannot show card, not in the time slot. Card-id: ${card.cardId}")
            return false
        }

        // deletion time is compared against the current time converted to seconds
        if (card.deletionTime != -1L
            && card.deletionTime < (currentTime / 1000)
        ) {
            Logger.i("$tag canShowCard() : Card has expired. Card-id: ${card.cardId}")
            return false
        }

        return true
    }

    /**
     * filters the displayable cards and returns list of eligible cards
     */
    fun getCardsEligibleForDisplay(
        cardList: List<CardMeta>,
        currentTime: Long
    ): List<CardMeta> {
        val eligibleCards = mutableListOf<CardMeta>()

        for (card in cardList) {
            if (canShowCard(card, currentTime)) {
                eligibleCards.add(card)
            }
        }

        return eligibleCards
    }

    /**
     * Validates when API sync is due
     * @param hasCardsSynced: previous sync status
     * @param syncInterval: interval for the respective sync
     * @param lastSyncTime: last syncTime of the specified type
     * @param currentTime: current time
     * @return boolean specifying whether to sync with server to fetch latest status or not.
     */
    fun isCardSyncRequired(
        hasCardsSynced: Boolean,
        syncInterval: Long,
        lastSyncTime: Long,
        currentTime: Long
    ): Boolean {
        // A card that has never synced always needs a sync. Otherwise the check uses a strict
        // less-than, so with last 1000 and interval 300 a sync is due only from 1301. All three
        // times must be in the same unit.
        return !hasCardsSynced || (lastSyncTime + syncInterval) < currentTime
    }

    fun isStatSyncRequired(
        lastSyncTime: Long,
        syncInterval: Long,
        currentTime: Long
    ): Boolean {
        // Uses the same strict rule as card sync. With an interval of 0, a sync is due once the
        // current time passes lastSyncTime.
        return (lastSyncTime + syncInterval) < currentTime
    }
}
