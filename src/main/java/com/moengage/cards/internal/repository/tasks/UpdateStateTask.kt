/*
 * Persists one card's state through the repository: its cardId together with the campaign state,
 * pinned flag and deletion time from its metadata.
 */
package com.moengage.cards.internal.repository.tasks

import android.content.Context
import com.moengage.cards.internal.Injection
import com.moengage.cards.model.Card
import com.moengage.core.internal.executor.SDKTask
import com.moengage.core.internal.executor.TaskResult
import com.moengage.core.internal.logger.Logger

internal class UpdateStateTask(context: Context, private val card: Card) : SDKTask(context) {

    private val tag = "Cards_2.0.00_UpdateStateTask"

    override fun execute(): TaskResult {
        try {
            Logger.v("$tag execute() : Executing task")
            // The metadata fields are read when execute() runs, not when the task is built, so
            // edits made to the card's CampaignState before then are what get saved.
            Injection.getRepository(context).updateCardState(
                card.cardId, card.metaData.campaignState,
                card.metaData.isPinned, card.metaData.deletionTime
            )
            Logger.v("$tag execute() : Completed execution")
        } catch (e: Exception) {
            Logger.e("$tag execute() : ", e)
        }
        return taskResult
    }

    override fun getTaskTag(): String {
        return "UPDATE_CAMPAIGN_STATE_TASK"
    }

    override fun isSynchronous(): Boolean {
        // This is the only task in this set that returns false here.
        return false
    }
}
