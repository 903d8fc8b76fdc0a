// Stand-in for RichText's LinkHolder, read by WebViewFragment's LinkFixCallback.
package com.zzhoujay.richtext;

public class LinkHolder {

    private final String url;

    LinkHolder(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
