/*
 * Same two-field shape as Concurrent, mapping "sessions" and "total_time"; the boxed types mean
 * absent keys read back as null rather than zero.
 */
package com.ixtania.artistaloud.data.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class New {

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
