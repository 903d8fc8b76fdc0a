/*
 * Lazily builds one CardRepository from a remote implementation and a local implementation, and
 * shares it with every caller.
 */
package com.moengage.cards.internal

import android.content.Context
import com.moengage.cards.internal.repository.CardRepository
import com.moengage.cards.internal.repository.local.LocalRepositoryImpl
import com.moengage.cards.internal.repository.remote.ApiManager
import com.moengage.cards.internal.repository.remote.RemoteRepositoryImpl
import com.moengage.core.SdkConfig

object Injection {

    @Volatile
    private var repository: CardRepository? = null

    fun getRepository(context: Context): CardRepository {
        if (repository == null) {
            synchronized(Injection::class.java) {
                if (repository == null) {
                    repository = CardRepository(
                            RemoteRepositoryImpl(ApiManager()),
                            LocalRepositoryImpl(context, SdkConfig.getConfig())
                    )
                }
            }
        }
        return repository!!
    }
}
