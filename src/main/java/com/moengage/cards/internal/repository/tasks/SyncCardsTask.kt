/*
 * Wraps a repository card sync for the SDK executor, passing the SyncType fixed at construction.
 * Exceptions from the sync are logged and swallowed, and the inherited taskResult is returned
 * without this task marking success.
 */
package com.moengage.cards.internal.repository.tasks

import android.content.Context
import com.moengage.cards.internal.Injection
import com.moengage.cards.internal.model.SyncType
import com.moengage.core.internal.executor.SDKTask
import com.moengage.core.internal.executor.TaskResult
import com.moengage.core.internal.logger.Logger

internal class SyncCardsTask(context: Context, private val syncType: SyncType) : SDKTask(context) {

    private val tag = "Cards_2.0.00_SyncCardsTask"

    override fun execute(): TaskResult {
        try {
            Logger.v("$tag execute() : Will sync cards if required.")
            // Any decision on whether a sync is needed lies inside syncCards(); this task always
            // calls it.
            Injection.getRepository(context).syncCards(syncType)
            Logger.v("$tag execute() : Card sync complete.")
        } catch (e: Exception) {
            Logger.e("$tag execute() : ", e)
        }
        return taskResult
    }

    override fun getTaskTag(): String {
        return "SYNC_CARDS_TASK"
    }

    override fun isSynchronous(): Boolean {
        return true
    }
}
