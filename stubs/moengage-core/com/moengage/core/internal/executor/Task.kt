// Stand-in for the MoEngage core SDK's Task, the work that MiPushController hands to TaskManager.
package com.moengage.core.internal.executor

interface Task {
    fun execute()
}
