/*
 * Runs the repository's persist-and-sync of deleted cards as a standalone SDK task, the same call
 * the logout task makes before clearing data. Failures are only logged, and this task never
 * changes taskResult.
 */
package com.moengage.cards.internal.repository.tasks

import android.content.Context
import com.moengage.cards.internal.Injection
import com.moengage.core.internal.executor.SDKTask
import com.moengage.core.internal.executor.TaskResult
import com.moengage.core.internal.logger.Logger

internal class SyncDeletedCardsTask(context: Context) : SDKTask(context) {

    private val tag = "Cards_2.0.00_SyncDeletedCards"

    override fun execute(): TaskResult {
        try {
            Logger.v("$tag execute() : Executing task")
            // There is no throttling check here, unlike the stats task; every run calls the
            // repository.
            Injection.getRepository(context).persistAndSyncDeletedCards()
            Logger.v("$tag execute() : Completed execution")
        } catch (e: Exception) {
            Logger.e("$tag execute() : ", e)
        }
        return taskResult
    }

    override fun getTaskTag(): String {
        return "SYNC_DELETED_CARDS_TASK"
    }

    override fun isSynchronous(): Boolean {
        return true
    }
}
