package com.ixtania.artistaloud.data.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Holds whether a user may watch a live event: an already-watched flag, the user's event total and
 * a canWatch flag. Gson maps each from the camelCase JSON key of the same name.
 */
public class SubscriptionCheckGoLiveData {

    @SerializedName("alreadyWatched")
    @Expose
    private Integer alreadyWatched;
    @SerializedName("userTotalEvents")
    @Expose
    private Integer userTotalEvents;
    /**
     * Integer rather than boolean, so unboxing a null value from a payload without this key
     * throws.
     */
    @SerializedName("canWatch")
    @Expose
    private Integer canWatch;

    public Integer getAlreadyWatched() {
        return alreadyWatched;
    }

    public void setAlreadyWatched(Integer alreadyWatched) {
        this.alreadyWatched = alreadyWatched;
    }

    public Integer getUserTotalEvents() {
        return userTotalEvents;
    }

    public void setUserTotalEvents(Integer userTotalEvents) {
        this.userTotalEvents = userTotalEvents;
    }

    public Integer getCanWatch() {
        return canWatch;
    }

    public void setCanWatch(Integer canWatch) {
        this.canWatch = canWatch;
    }
}
