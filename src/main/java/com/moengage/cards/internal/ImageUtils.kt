package com.moengage.cards.internal

internal object ImageUtils {

    /**
     * GIFs are shown through Glide, so they are supported only when Glide is on the class path.
     */
    fun hasGifSupport(): Boolean {
        return try {
            Class.forName("com.bumptech.glide.Glide")
            true
        } catch (e: ClassNotFoundException) {
            false
        }
    }
}
