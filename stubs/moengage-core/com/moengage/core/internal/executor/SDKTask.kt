// Stand-in for the MoEngage core SDK's SDKTask, the base of the card module's tasks (SyncCardsTask ...),
// run by TaskManager.startTask.
package com.moengage.core.internal.executor

import android.content.Context

abstract class SDKTask(protected val context: Context) {

    protected val taskResult = TaskResult(false)

    abstract fun execute(): TaskResult

    abstract fun getTaskTag(): String

    abstract fun isSynchronous(): Boolean
}
