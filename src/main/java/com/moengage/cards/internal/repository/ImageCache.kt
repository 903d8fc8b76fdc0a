/*
 * Caches card images in two places: an in-memory LRU keyed by image url, and PNG files under
 * moe_card_images in the app's files folder, with one folder per card id. cacheImage writes to
 * both places. Each getter reads only one of them, so a file hit is not copied back into memory
 * here.
 */
package com.moengage.cards.internal.repository

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.LruCache
import java.io.File
import java.io.FileOutputStream

/**
 * Card images kept in memory by url and in files under a folder per card.
 */
internal class ImageCache private constructor(context: Context) {

    /**
     * The budget is in kilobytes and is an eighth of the max heap: a 256 MB heap gives 32768 KB.
     * sizeOf also counts in KB, so a bitmap under 1024 bytes counts as 0.
     */
    private val memoryCache = object : LruCache<String, Bitmap>((Runtime.getRuntime().maxMemory() / 1024 / 8).toInt()) {
        override fun sizeOf(key: String, value: Bitmap): Int = value.byteCount / 1024
    }

    private val cacheDirectory = File(context.filesDir, "moe_card_images")

    fun getImageFromInMemoryCache(imageUrl: String): Bitmap? = memoryCache.get(imageUrl)

    fun getImageFromFileCache(cardId: String, imageUrl: String): Bitmap? {
        val file = imageFile(cardId, imageUrl)
        if (!file.exists()) {
            return null
        }
        return BitmapFactory.decodeFile(file.absolutePath)
    }

    fun cacheImage(imageUrl: String, bitmap: Bitmap, cardId: String) {
        memoryCache.put(imageUrl, bitmap)
        val file = imageFile(cardId, imageUrl)
        file.parentFile?.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    private fun imageFile(cardId: String, imageUrl: String) =
        File(File(cacheDirectory, cardId), imageUrl.hashCode().toString())

    companion object {
        private var instance: ImageCache? = null

        @Synchronized
        fun getInstance(context: Context): ImageCache {
            // Built on the application context, so a passed activity is not held by the single
            // instance.
            return instance ?: ImageCache(context.applicationContext).also { instance = it }
        }
    }
}
