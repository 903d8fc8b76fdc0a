// Stand-in for Google Analytics' Tracker (play-services-analytics), handed out by
// ArtistAloud.getDefaultTracker() to the screens: records each hit it is sent, with the screen name
// set at that time, instead of sending it.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {

    private final Map<String, String> params = new HashMap<>();
    private final List<Map<String, String>> hits = new ArrayList<>();

    public void setScreenName(String screenName) {
        params.put("&cd", screenName);
    }

    public void send(Map<String, String> hit) {
        Map<String, String> recorded = new HashMap<>(params);
        recorded.putAll(hit);
        hits.add(recorded);
    }

    public List<Map<String, String>> getHits() {
        return new ArrayList<>(hits);
    }
}
