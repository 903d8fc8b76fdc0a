// Stand-in for the MoEngage core SDK's MoEDataContract, used by the card module's LocalRepositoryImpl:
// the authority of MoEProvider.
package com.moengage.core.internal.storage.database

import android.content.Context

object MoEDataContract {

    fun getAuthority(context: Context): String = context.packageName + ".moengage.provider"
}
