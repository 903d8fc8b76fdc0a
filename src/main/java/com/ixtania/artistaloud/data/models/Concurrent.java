/*
 * Holds a session count and a total time read from the JSON keys "sessions" and "total_time"; both
 * are boxed, so a key missing from the payload makes its getter return null.
 */
package com.ixtania.artistaloud.data.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Concurrent {

    @SerializedName("sessions")
    @Expose
    private Integer sessions;
    @SerializedName("total_time")
    @Expose
    private Double totalTime;

    public Integer getSessions() {
        return sessions;
    }

    public void setSessions(Integer sessions) {
        this.sessions = sessions;
    }

    public Double getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(Double totalTime) {
        this.totalTime = totalTime;
    }

}
