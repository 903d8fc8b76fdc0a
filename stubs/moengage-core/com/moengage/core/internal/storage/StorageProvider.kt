// Stand-in for the MoEngage core SDK's StorageProvider, used by the card and Mi push modules: the SDK's
// shared preferences and repository. The cards table is behind MoEProvider.
package com.moengage.core.internal.storage

import android.content.Context
import com.moengage.core.SdkConfig

object StorageProvider {

    private const val PREF_NAME = "pref_moe"

    fun getSharedPreference(context: Context, sdkConfig: SdkConfig): SharedPrefHelper {
        return SharedPrefHelper(context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE))
    }

    fun getRepository(context: Context, sdkConfig: SdkConfig): CoreRepository {
        return CoreRepository(context, sdkConfig)
    }
}
