// Stand-in for Ant Media's Resolution (a preview size), used by LiveVideoBroadcasterActivity.
package io.antmedia.android.broadcaster.utils;

public class Resolution {

    public final int width;
    public final int height;

    public Resolution(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
