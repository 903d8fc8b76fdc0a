/*
 * Syncs card statistics only when Evaluator says one is due, given the repository's last stats
 * sync time, its userActivity sync interval and the current time in seconds. Success is set on
 * taskResult only after a completed sync, so skipped or failed runs return it without this task
 * setting success.
 */
package com.moengage.cards.internal.repository.tasks

import android.content.Context
import com.moengage.cards.internal.Injection
import com.moengage.cards.internal.repository.Evaluator
import com.moengage.core.internal.executor.SDKTask
import com.moengage.core.internal.executor.TaskResult
import com.moengage.core.internal.logger.Logger
import com.moengage.core.internal.utils.MoEUtils

internal class SyncStatsTask(context: Context) : SDKTask(context) {

    private val tag = "Cards_2.0.00_SyncStats"

    override fun execute(): TaskResult {
        try {
            with(Injection.getRepository(context)) {
                Logger.v("$tag execute() : Executing Task")
                if (!Evaluator().isStatSyncRequired(
                        getLastStatsSyncTime(),
                        getSyncInterval().userActivity,
                        MoEUtils.currentSeconds()
                    )
                ) {
                    Logger.v("$tag syncCardStats() : Will not sync stats now")
                    // with is inline, so this return leaves execute() itself and skips
                    // persistAndSyncCardStats().
                    return taskResult
                }

                persistAndSyncCardStats()
                taskResult.setIsSuccess(true)
                Logger.v("$tag execute() : Completed Execution")
            }
        } catch (e: Exception) {
            Logger.e("$tag execute() : ", e)
        }
        return taskResult
    }

    override fun getTaskTag(): String {
        return "SYNC_STATS_TASK"
    }

    override fun isSynchronous(): Boolean {
        return true
    }
}
