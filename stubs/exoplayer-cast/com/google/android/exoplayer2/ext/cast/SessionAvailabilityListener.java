// Stand-in for exoplayer's cast extension SessionAvailabilityListener, implemented by VideoPlayer.
package com.google.android.exoplayer2.ext.cast;

public interface SessionAvailabilityListener {

    void onCastSessionAvailable();

    void onCastSessionUnavailable();
}
