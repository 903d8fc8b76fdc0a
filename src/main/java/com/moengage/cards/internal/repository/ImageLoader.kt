/*
 * Loads card images off the calling thread. loadImage wraps its arguments in an AsyncImageLoader
 * and queues it on a shared pool. The runnable then checks ImageCache's in-memory store by URL,
 * then its file store by card id and URL, and then downloads the image. Each bitmap found is
 * passed to the caller-supplied scaler along with the target view and dimension. A downloaded
 * bitmap is stored in the cache under the URL and card id before it is scaled.
 */
package com.moengage.cards.internal.repository

import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView
import com.moengage.core.internal.logger.Logger
import com.moengage.core.internal.model.ViewDimension
import com.moengage.core.internal.utils.MoEUtils
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

internal class ImageLoader {

    private val tag = "Cards_2.0.00_ImageLoader"

    /**
     * Five worker threads are shared by every load from this instance; further requests wait in
     * the pool's queue until a thread frees up.
     */
    private val executorService: ExecutorService = Executors.newFixedThreadPool(5)

    fun loadImage(
        context: Context,
        imageUrl: String,
        imageView: ImageView,
        viewDimension: ViewDimension,
        cardId: String,
        scaler: (
            imageView: ImageView,
            bitmap: Bitmap,
            viewDimension: ViewDimension
        ) -> Unit
    ) {
        executorService.execute(
            AsyncImageLoader(
                context = context,
                imageUrl = imageUrl,
                imageView = imageView,
                viewDimension = viewDimension,
                cardId = cardId,
                scaler = scaler
            )
        )
    }

    /**
     * As an inner class, each runnable keeps a reference to its ImageLoader, and it holds the
     * ImageView until the task finishes.
     */
    inner class AsyncImageLoader(
        private val context: Context,
        private val imageUrl: String,
        private val imageView: ImageView,
        private val viewDimension: ViewDimension,
        private val cardId: String,
        private val scaler: (
            imageView: ImageView,
            bitmap: Bitmap,
            viewDimension: ViewDimension
        ) -> Unit
    ) : Runnable {

        private val tag = "Cards_2.0.00_AsyncImageLoader"

        /**
         * scaler is invoked on the pool thread, not the main thread, for every bitmap this task
         * obtains.
         */
        override fun run() {
            try {
                val imageCache = ImageCache.getInstance(context)
                val cachedBitmap = imageCache.getImageFromInMemoryCache(imageUrl)
                if (cachedBitmap != null) {
                    scaler(
                        imageView,
                        cachedBitmap,
                        viewDimension
                    )
                }

                val cachedFileBitmap = imageCache.getImageFromFileCache(cardId, imageUrl)
                if (cachedFileBitmap != null) {
                    scaler(
                        imageView,
                        cachedFileBitmap,
                        viewDimension
                    )
                }

                // A null download ends the task without caching anything or calling scaler again.
                val downloadedBitmap = MoEUtils.downloadImageBitmap(imageUrl) ?: return

                imageCache.cacheImage(imageUrl, downloadedBitmap, cardId)
                scaler(
                    imageView,
                    downloadedBitmap,
                    viewDimension
                )

            } catch (exception: Exception) {
                // Any failure, including one thrown from cache access or from scaler, is logged
                // and not rethrown.
                Logger.e("$tag run() : ", exception)
            }
        }
    }
}
