// Stand-in for the MoEngage core SDK's MoEUtils, used by the card and Mi push modules.
package com.moengage.core.internal.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import com.moengage.core.internal.logger.Logger
import com.moengage.core.internal.model.ViewDimension
import java.net.URL
import org.json.JSONObject

object MoEUtils {

    fun currentMillis(): Long = System.currentTimeMillis()

    fun currentSeconds(): Long = System.currentTimeMillis() / 1000

    fun isEmptyString(string: String?): Boolean = string == null || string.trim().isEmpty()

    fun deviceManufacturer(): String = Build.MANUFACTURER

    fun jsonToMap(jsonObject: JSONObject?): Map<String, Any> {
        val map = LinkedHashMap<String, Any>()
        if (jsonObject == null) {
            return map
        }
        val keys = jsonObject.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            map[key] = jsonObject.get(key)
        }
        return map
    }

    fun isGif(url: String): Boolean = url.substringBefore('?').lowercase().endsWith(".gif")

    fun downloadImageBitmap(imageUrl: String): Bitmap? {
        return try {
            URL(imageUrl).openStream().use { BitmapFactory.decodeStream(it) }
        } catch (e: Exception) {
            Logger.e("MoEUtils downloadImageBitmap() : ", e)
            null
        }
    }

    fun getDeviceDimensions(context: Context): ViewDimension {
        val displayMetrics = context.resources.displayMetrics
        return ViewDimension(displayMetrics.widthPixels, displayMetrics.heightPixels)
    }

    fun transformToPx(context: Context, dp: Double): Int {
        return (dp * context.resources.displayMetrics.density).toInt()
    }
}
