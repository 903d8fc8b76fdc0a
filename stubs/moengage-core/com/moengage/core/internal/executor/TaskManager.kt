// Stand-in for the MoEngage core SDK's TaskManager, used by the card and Mi push modules: runs every
// task, in the order given, on one background thread. An exception from a task is logged.
package com.moengage.core.internal.executor

import com.moengage.core.internal.logger.Logger
import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

class TaskManager private constructor() {

    private val executor: ExecutorService = Executors.newSingleThreadExecutor()

    fun startTask(task: SDKTask): Future<TaskResult> {
        Logger.v("TaskManager startTask() : ${task.getTaskTag()}")
        return executor.submit(Callable { task.execute() })
    }

    fun execute(task: Task): Future<*> = execute(Runnable { task.execute() })

    fun execute(runnable: Runnable): Future<*> {
        return executor.submit {
            try {
                runnable.run()
            } catch (e: Exception) {
                Logger.e("TaskManager execute() : ", e)
            }
        }
    }

    companion object {
        private val instance = TaskManager()

        @JvmStatic
        fun getInstance(): TaskManager = instance
    }
}
