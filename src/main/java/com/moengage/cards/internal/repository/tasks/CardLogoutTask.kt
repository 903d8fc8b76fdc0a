/*
 * Logs out of cards as an SDK task: it syncs pending deleted cards and stats through the
 * repository, clears stored data, then empties MoECardHelper's in-memory card collections. Errors
 * are logged and never rethrown.
 */
package com.moengage.cards.internal.repository.tasks

import android.content.Context
import com.moengage.cards.MoECardHelper
import com.moengage.cards.internal.Injection
import com.moengage.core.internal.executor.SDKTask
import com.moengage.core.internal.executor.TaskResult
import com.moengage.core.internal.logger.Logger

internal class CardLogoutTask(context: Context) : SDKTask(context) {

    private val tag = "Cards_2.0.00_LogoutTask"

    override fun execute(): TaskResult {
        try {
            Logger.v("$tag execute() : Will sync and clear data")
            with(Injection.getRepository(context)) {
                // Both syncs run before clearData() so pending deletions and stats are sent first;
                // an exception here skips clearing both storage and memory.
                persistAndSyncDeletedCards()
                persistAndSyncCardStats()
                Injection.getRepository(context).clearData()
            }

            // The in-memory collections are cleared only after storage has been cleared without
            // error.
            MoECardHelper.getInstance().deletedCards.clear()
            MoECardHelper.getInstance().clearAppSessionCards()
            MoECardHelper.getInstance().inboxSessionCards.clear()

            Logger.v("$tag execute() : Logout Complete.")
        } catch (e: Exception) {
            Logger.e("$tag execute() : ", e)
        }

        return taskResult
    }

    override fun getTaskTag(): String {
        return "CARD_LOGOUT_TASK"
    }

    override fun isSynchronous(): Boolean {
        return true
    }
}
