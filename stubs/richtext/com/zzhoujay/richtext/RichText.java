// Stand-in for the RichText library (com.zzhoujay.richtext), used by WebViewFragment: renders the HTML
// into the TextView with android.text.Html, handing each link to the LinkFixCallback and each image to
// the ImageFixCallback; each image is loaded from its URL off the main thread, then drawn at the size
// that onImageReady sets (onFailure, if the load fails) and the text shown again.
package com.zzhoujay.richtext;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.zzhoujay.richtext.callback.ImageFixCallback;
import com.zzhoujay.richtext.callback.LinkFixCallback;
import com.zzhoujay.richtext.callback.OnImageClickListener;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class RichText {

    public static RichTextConfigBuild from(String source) {
        return new RichTextConfigBuild(source);
    }

    // Nothing is cached, so there is nothing to free.
    public static void recycle() {
    }

    public static class RichTextConfigBuild {

        private final String source;
        private LinkFixCallback linkFixCallback;
        private ImageFixCallback imageFixCallback;
        private OnImageClickListener onImageClickListener;

        RichTextConfigBuild(String source) {
            this.source = source;
        }

        /**
         * The scale type is ignored in this stub, unlike RichText, which uses it to fit each image
         * to the text view.
         */
        public RichTextConfigBuild scaleType(ImageHolder.ScaleType scaleType) {
            return this;
        }

        public RichTextConfigBuild singleLoad(boolean singleLoad) {
            return this;
        }

        public RichTextConfigBuild linkFix(LinkFixCallback callback) {
            linkFixCallback = callback;
            return this;
        }

        public RichTextConfigBuild imageClick(OnImageClickListener listener) {
            onImageClickListener = listener;
            return this;
        }

        public RichTextConfigBuild fix(ImageFixCallback callback) {
            imageFixCallback = callback;
            return this;
        }

        public void into(TextView textView) {
            List<String> imageUrls = new ArrayList<>();
            List<ImageHolder> holders = new ArrayList<>();
            Spanned html = Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY, src -> {
                imageUrls.add(src);
                ImageHolder holder = new ImageHolder();
                holders.add(holder);
                if (imageFixCallback != null) {
                    imageFixCallback.onInit(holder);
                    imageFixCallback.onLoading(holder);
                }
                Drawable drawable = new ColorDrawable(Color.TRANSPARENT);
                drawable.setBounds(0, 0, holder.width, holder.height);
                return drawable;
            }, null);
            SpannableStringBuilder text = new SpannableStringBuilder(html);
            Comparator<Object> byStart = Comparator.comparingInt(text::getSpanStart);

            URLSpan[] links = text.getSpans(0, text.length(), URLSpan.class);
            Arrays.sort(links, byStart);
            if (linkFixCallback != null)
                for (URLSpan link : links)
                    linkFixCallback.fix(new LinkHolder(link.getURL()));

            ImageSpan[] images = text.getSpans(0, text.length(), ImageSpan.class);
            Arrays.sort(images, byStart);
            for (int i = 0; onImageClickListener != null && i < images.length; i++) {
                int position = i;
                text.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        onImageClickListener.imageClicked(imageUrls, position);
                    }
                }, text.getSpanStart(images[i]), text.getSpanEnd(images[i]), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            textView.setText(text);
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            for (int i = 0; i < images.length; i++)
                load(textView, text, images[i], imageUrls.get(i), holders.get(i));
        }

        private void load(TextView textView, SpannableStringBuilder text, ImageSpan image, String url, ImageHolder holder) {
            Handler main = new Handler(Looper.getMainLooper());
            new Thread(() -> {
                try (InputStream in = new URL(url).openStream()) {
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    if (bitmap == null) throw new IOException("not an image: " + url);
                    // onSizeReady is never called in this stub, whereas RichText calls it once an
                    // image's size is known, ahead of onImageReady.
                    main.post(() -> {
                        if (imageFixCallback != null)
                            imageFixCallback.onImageReady(holder, bitmap.getWidth(), bitmap.getHeight());
                        Drawable drawable = new BitmapDrawable(textView.getResources(), bitmap);
                        drawable.setBounds(0, 0, holder.width, holder.height);
                        int start = text.getSpanStart(image), end = text.getSpanEnd(image);
                        text.removeSpan(image);
                        text.setSpan(new ImageSpan(drawable, url), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        textView.setText(text);
                    });
                } catch (IOException e) {
                    main.post(() -> {
                        if (imageFixCallback != null)
                            imageFixCallback.onFailure(holder, e);
                        image.getDrawable().setBounds(0, 0, holder.width, holder.height);
                        textView.setText(text);
                    });
                }
            }).start();
        }
    }
}
