// Stand-in for the MoEngage core SDK's Logger, used by the com.moengage code: writes to android.util.Log.
package com.moengage.core.internal.logger

import android.util.Log

object Logger {
    private const val TAG = "MoEngage"

    fun v(message: String) {
        Log.v(TAG, message)
    }

    fun i(message: String) {
        Log.i(TAG, message)
    }

    fun w(message: String) {
        Log.w(TAG, message)
    }

    fun e(message: String) {
        Log.e(TAG, message)
    }

    fun e(message: String, throwable: Throwable) {
        Log.e(TAG, message, throwable)
    }
}
