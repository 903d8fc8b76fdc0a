/*
 * Lazily builds one shared MiPushRepository with double-checked locking, so concurrent first
 * callers create it only once.
 */
package com.moengage.mi.internal

import android.content.Context
import com.moengage.core.SdkConfig

internal object Injection {

    /**
     * Volatile so a repository assigned inside the lock is visible to threads doing the unlocked
     * null check.
     */
    @Volatile
    private var repository: MiPushRepository? = null

    private val lock = Any()

    fun getRepository(context: Context): MiPushRepository {
        if (repository == null) {
            synchronized(lock) {
                if (repository == null) {
                    repository = MiPushRepository(context, SdkConfig.getConfig())
                }
            }
        }
        return repository as MiPushRepository
    }
}
