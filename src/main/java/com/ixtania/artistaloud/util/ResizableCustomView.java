package com.ixtania.artistaloud.util;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

/**
 * Folds a TextView's text to a few lines with a "More" link, and unfolds it with a "Less" link.
 */
public class ResizableCustomView {

    /**
     * With viewMore the text is cut to maxLine lines ending in expandText; without it the whole
     * text is shown ending in "Less". Each link switches to the other form. The full text is kept
     * in the view's tag, so call this after setting the text.
     */
    public static void doResizeTextView(Context context, TextView textView, int maxLine, String expandText, boolean viewMore) {
        if (viewMore || textView.getTag() == null) {
            textView.setTag(textView.getText());
        }
        textView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                CharSequence fullText = (CharSequence) textView.getTag();
                if (viewMore && textView.getLineCount() <= maxLine) {
                    return;
                }
                CharSequence shown = fullText;
                if (viewMore) {
                    int lineEnd = textView.getLayout().getLineEnd(maxLine - 1);
                    shown = fullText.subSequence(0, Math.max(0, lineEnd - expandText.length() - 4)) + "...";
                }
                String link = viewMore ? expandText : "Less";
                SpannableStringBuilder builder = new SpannableStringBuilder(shown).append(" ").append(link);
                builder.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        textView.setText(fullText);
                        doResizeTextView(context, textView, maxLine, expandText, !viewMore);
                    }
                }, builder.length() - link.length(), builder.length(), 0);
                textView.setText(builder, TextView.BufferType.SPANNABLE);
                textView.setMovementMethod(LinkMovementMethod.getInstance());
            }
        });
    }
}
