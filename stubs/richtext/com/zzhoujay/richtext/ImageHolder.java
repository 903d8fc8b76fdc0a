// Stand-in for RichText's ImageHolder, sized by WebViewFragment's ImageFixCallback.
package com.zzhoujay.richtext;

/**
 * Only the width and height are kept in this stub, unlike RichText's ImageHolder, which also
 * carries the image's source and its position in the text.
 */
public class ImageHolder {

    int width;
    int height;

    ImageHolder() {
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public enum ScaleType {
        none
    }

    public static class SizeHolder {
    }
}
