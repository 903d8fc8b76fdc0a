/*
 * Binds a card to a recycled list row made of an image, a header, a message, a call-to-action
 * button and pin and unclicked markers, reading only the first container of the card's template.
 * onBind first resets the optional views and the background, then walks the widgets and fills the
 * matching views. After that it sets the pin and unclicked markers, the click, long-click and
 * background colour, and the timestamp. Images are sized to the device before loading. GIFs go
 * through Glide when supported; other images go through ImageLoader, which is handed
 * scaleBitmapAndLoadImage to scale the bitmap and show it on the main thread.
 */
package com.moengage.cards.ui.adapter.sdkdefault

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.text.HtmlCompat
import com.bumptech.glide.Glide
import com.moengage.cards.R
import com.moengage.cards.getTime
import com.moengage.cards.internal.ActionManager
import com.moengage.cards.internal.CardController
import com.moengage.cards.internal.ImageUtils
import com.moengage.cards.internal.repository.ImageLoader
import com.moengage.cards.model.Card
import com.moengage.cards.model.Container
import com.moengage.cards.model.Widget
import com.moengage.cards.model.enums.WidgetType
import com.moengage.cards.model.styles.ContainerStyle
import com.moengage.cards.ui.adapter.CardListAdapter
import com.moengage.cards.ui.adapter.ViewHolder
import com.moengage.cards.widgets.MoEUnClickedIndicator
import com.moengage.core.SdkConfig
import com.moengage.core.internal.logger.Logger
import com.moengage.core.internal.model.ViewDimension
import com.moengage.core.internal.utils.MoEUtils
import com.moengage.core.internal.utils.isLandscapeMode
import com.moengage.core.internal.utils.isTablet

internal class IllustrationViewHolder(val view: View) : ViewHolder(view) {

    private val tag = "Cards_2.0.00_IllustrationViewHolder"

    val image: ImageView = view.findViewById(R.id.imageView)

    val header: TextView = view.findViewById(R.id.header)

    val unClickedIndicator: MoEUnClickedIndicator = view.findViewById(R.id.unClickedIndicator)

    val message: TextView = view.findViewById(R.id.message)

    val time: TextView = view.findViewById(R.id.time)

    val ctaButton: Button = view.findViewById(R.id.ctaButton)

    val pinIndicator: ImageView = view.findViewById(R.id.pin)

    fun onBind(
        activity: Activity,
        card: Card,
        imageLoader: ImageLoader,
        position: Int,
        cardListAdapter: CardListAdapter
    ) {
        val context = activity.applicationContext
        // Holders are reused, so a view shown for an earlier card would stay visible unless it is
        // hidden here; the views are shown again only when a widget supplies content for them.
        resetDefaultState(context)
        // Only the first container is read, and an empty container list throws here.
        val container: Container = card.template.container[0]
        container.widgetList.forEach { widget ->
            Logger.v("$tag onBind() : Widget: $widget")
            // A widget must match both its id and its type; ids 0 to 3 map to the image, header,
            // message and button, and any other widget is ignored.
            if (widget.id == 0 && widget.widgetType == WidgetType.IMAGE) {
                setupImage(activity, widget, imageLoader, card)
            } else if (widget.id == 1 && widget.widgetType == WidgetType.TEXT) {
                header.text = HtmlCompat.fromHtml(widget.content, HtmlCompat.FROM_HTML_MODE_COMPACT)
            } else if (widget.id == 2 && widget.widgetType == WidgetType.TEXT) {
                if (widget.content.isEmpty()) {
                    Logger.v("$tag onBind() : Widget text missing will not show widget.")
                    // This skips only the current widget, so the message stays hidden as set in
                    // resetDefaultState.
                    return@forEach
                }
                message.text = HtmlCompat.fromHtml(widget.content, HtmlCompat.FROM_HTML_MODE_COMPACT)
                message.visibility = View.VISIBLE
            } else if (widget.id == 3 && widget.widgetType == WidgetType.BUTTON) {
                setupCta(widget, activity, card)
            }
        }

        // The pin is shown only in the first row, so a pinned card at any other position shows no
        // pin.
        if (card.metaData.isPinned && position == 0) pinIndicator.visibility = View.VISIBLE

        if (!card.metaData.campaignState.isClicked) unClickedIndicator.visibility = View.VISIBLE
        // A tap on the row passes the container's action to ActionManager, while the button passes
        // its own widget's action list and id.
        view.setOnClickListener {
            unClickedIndicator.visibility = View.GONE
            ActionManager().onActionPerformed(activity, container.action, card)
        }
        val containerStyle: ContainerStyle? = container.style
        // When the style has no colour, the default background set in resetDefaultState stays.
        if (containerStyle != null && !containerStyle.backgroundColor.isNullOrEmpty()) {
            view.setBackgroundColor(
                Color.parseColor(container.style?.backgroundColor)
            )
        }
        view.setOnLongClickListener {
            Logger.v(
                "$tag onBind() : Long click callback"
            )
            // A long press offers a single Delete item, which passes the position captured when
            // the row was bound.
            AlertDialog.Builder(activity)
                .setItems(arrayOf("Delete")) { _, _ ->
                    cardListAdapter.deleteItem(position, card)
                }
                .create()
                .show()
            // Returning true consumes the long press, so the row's click listener does not also
            // fire.
            true
        }
        // updatedTime is multiplied by 1000, so it is treated as seconds and turned into
        // milliseconds for getTime.
        time.text = getTime(card.metaData.updatedTime * 1000)
    }

    private fun setupImage(
        activity: Activity,
        widget: Widget,
        imageLoader: ImageLoader,
        card: Card
    ) {
        // The size is fixed before loading so that the loader and the scaling callback receive the
        // same target dimension.
        val imageViewDimensions = getImageViewDimensions(activity)
        image.layoutParams.height = imageViewDimensions.height
        image.layoutParams.width = imageViewDimensions.width
        // A configured value of -1 or below counts as unset and falls back to the bundled
        // placeholder.
        val placeHolder = if (SdkConfig.getConfig().cardConfig.cardPlaceHolderImage > -1) {
            SdkConfig.getConfig().cardConfig.cardPlaceHolderImage
        } else {
            R.drawable.moe_card_placeholder
        }
        // The placeholder is set first so the row never shows the previous card's image while
        // loading.
        image.setImageResource(placeHolder)
        if (MoEUtils.isGif(widget.content) && ImageUtils.hasGifSupport()) {
            Glide.with(activity)
                .asGif()
                .load(widget.content)
                .placeholder(placeHolder)
                .into(image)
        } else {
            imageLoader.loadImage(
                activity.applicationContext, widget.content, image, imageViewDimensions,
                card.cardId, ::scaleBitmapAndLoadImage
            )
        }
    }

    private fun setupCta(
        widget: Widget,
        activity: Activity,
        card: Card
    ) {
        if (widget.content.isEmpty()) {
            Logger.v("$tag onBind() : Widget text missing will not show widget.")
            return
        }
        ctaButton.text = HtmlCompat.fromHtml(widget.content, HtmlCompat.FROM_HTML_MODE_COMPACT)
        ctaButton.visibility = View.VISIBLE
        ctaButton.setOnClickListener {
            unClickedIndicator.visibility = View.GONE
            ActionManager().onActionPerformed(activity, widget.actionList, card, widget.id)
        }
    }

    /**
     * Scales the bitmap while keeping its aspect ratio: tall or square bitmaps are fitted to the
     * target height and wide ones to the target width. For a 1000x500 target, a 400x800 bitmap
     * becomes 250x500, and an 800x400 bitmap becomes 1000x500.
     */
    @Suppress("NestedBlockDepth")
    fun scaleBitmapAndLoadImage(imageView: ImageView, bitmap: Bitmap, viewDimension: ViewDimension) {
        try {
            var scaledBitmap: Bitmap? = null
            val bitmapDimension = ViewDimension(bitmap.width, bitmap.height)
            if (bitmapDimension.height >= bitmapDimension.width) {
                scaledBitmap = Bitmap.createScaledBitmap(
                    bitmap, (bitmapDimension.width * viewDimension.height)
                            / bitmapDimension.height, viewDimension.height, true
                )
            } else {
                scaledBitmap = Bitmap.createScaledBitmap(
                    bitmap, viewDimension.width,
                    (bitmapDimension.height * viewDimension.width) / bitmapDimension.width, true
                )
            }

            if (scaledBitmap != null) {
                // The bitmap is set through the main-thread handler, so this method can be called
                // from a loader thread.
                CardController.getInstance().mainThread.post {
                    imageView.setImageBitmap(scaledBitmap)
                    if (bitmapDimension.height >= bitmapDimension.width) {

                        // Only tall or square bitmaps get FIT_CENTER; wide ones keep the scale
                        // type from the layout.
                        imageView.scaleType = ImageView.ScaleType.FIT_CENTER
                    }
                }
            }
        } catch (e: Exception) {
            Logger.e(
                "$tag scaleBitmapAndLoadImage() : ", e
            )
        }
    }


    private fun getImageViewDimensions(context: Context): ViewDimension {
        val deviceDimensions = MoEUtils.getDeviceDimensions(context)
        // Subtracts an 8 dp margin from each side of the screen width.
        val fullWidth = deviceDimensions.width - MoEUtils.transformToPx(context, 8.0) * 2
        Logger.v("$tag getImageViewDimensions() : Device Dimension: $deviceDimensions")
        val imageViewDimension: ViewDimension
        if (context.isLandscapeMode() || context.isTablet()) {
            Logger.v("$tag getImageViewDimensions() : Device is either in landscape mode or it is a tablet.")
            // In landscape or on tablets the image takes less than half of the width, for example
            // a fullWidth of 1800 gives an 800x400 image.
            val width = (fullWidth / 2.25).toInt()
            imageViewDimension = ViewDimension(width, width / 2)
            Logger.v("$tag getImageViewDimensions() : ImageView Dimension: $imageViewDimension")
        } else {
            Logger.v("$tag getImageViewDimensions() : Device is in portrait mode.")
            // In portrait the image spans the full width at half height, for example 1064 gives
            // 1064x532.
            imageViewDimension = ViewDimension(fullWidth, fullWidth / 2)
            Logger.v("$tag getImageViewDimensions() : ImageView Dimension: $imageViewDimension")
        }
        return imageViewDimension
    }

    private fun resetDefaultState(context: Context) {
        unClickedIndicator.visibility = View.GONE
        message.visibility = View.GONE
        ctaButton.visibility = View.GONE
        pinIndicator.visibility = View.GONE
        // Restores the default background, because onBind only sets a colour when the container
        // style provides one.
        view.setBackgroundColor(context.resources.getColor(R.color.moe_card_background_color))
    }
}
