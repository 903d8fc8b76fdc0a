// Stand-in for the MoEngage core SDK's RestUtils, used by the card module's ApiManager and
// LocalRepositoryImpl. The SDK's host is the app's API stand-in, under https://api.service.example/moe.
package com.moengage.core.internal.utils

import android.content.Context
import android.net.Uri
import com.moengage.core.SdkConfig
import com.moengage.core.internal.model.BaseRequest
import com.moengage.core.internal.rest.RequestBuilder
import com.moengage.core.internal.storage.StorageProvider

object RestUtils {

    fun getBaseUriBuilder(): Uri.Builder {
        return Uri.Builder().scheme("https").encodedAuthority("api.service.example").appendEncodedPath("moe")
    }

    fun getBaseRequestBuilder(uri: Uri, requestType: RequestBuilder.RequestType, appId: String): RequestBuilder {
        return RequestBuilder(uri, requestType)
            .addHeader("Content-Type", "application/json")
            .addHeader("MOE-APPKEY", appId)
    }

    fun getBaseRequest(context: Context): BaseRequest {
        val sdkConfig = SdkConfig.getConfig()
        val uniqueId = StorageProvider.getRepository(context, sdkConfig).getUniqueId()
        val defaultParams = JsonBuilder()
            .putString("os", "ANDROID")
            .putString("unique_id", uniqueId)
        return BaseRequest(sdkConfig.appId, defaultParams, uniqueId)
    }
}
