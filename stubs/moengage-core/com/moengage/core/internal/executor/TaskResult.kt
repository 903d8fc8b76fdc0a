// Stand-in for the MoEngage core SDK's TaskResult, returned by the card module's SDKTasks.
package com.moengage.core.internal.executor

class TaskResult(private var success: Boolean) {

    fun isSuccess(): Boolean = success

    fun setIsSuccess(isSuccess: Boolean) {
        success = isSuccess
    }
}
