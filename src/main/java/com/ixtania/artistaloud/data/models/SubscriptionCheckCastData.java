/*
 * Carries the result of a subscription check for an artist: ids, subscription dates and state, a
 * pending event count and a type string. Gson fills every boxed or String field from the matching
 * JSON key, so any missing key reads back as null and callers must check before unboxing.
 */
package com.ixtania.artistaloud.data.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SubscriptionCheckCastData {

    @SerializedName("artist_id")
    @Expose
    private Integer artistId;
    @SerializedName("order_id")
    @Expose
    private Integer orderId;
    /**
     * Dates stay as raw strings; no format is parsed or checked here.
     */
    @SerializedName("subscribed_date")
    @Expose
    private String subscribedDate;
    /**
     * This is an integer flag rather than a boolean. Its JSON key is camelCase, unlike the
     * snake_case keys around it, so the annotation must keep that exact spelling.
     */
    @SerializedName("isSubscribed")
    @Expose
    private Integer isSubscribed;
    @SerializedName("subscription_expiry")
    @Expose
    private String subscriptionExpiry;
    @SerializedName("pending_event_count")
    @Expose
    private Integer pendingEventCount;
    @SerializedName("type")
    @Expose
    private String type;


    public Integer getArtistId() {
        return artistId;
    }

    public void setArtistId(Integer artistId) {
        this.artistId = artistId;
    }

    public Integer getOrderId() {
        return orderId;
    }

    public void setOrderId(Integer orderId) {
        this.orderId = orderId;
    }

    public String getSubscribedDate() {
        return subscribedDate;
    }

    public void setSubscribedDate(String subscribedDate) {
        this.subscribedDate = subscribedDate;
    }

    public Integer getIsSubscribed() {
        return isSubscribed;
    }

    public void setIsSubscribed(Integer isSubscribed) {
        this.isSubscribed = isSubscribed;
    }

    public String getSubscriptionExpiry() {
        return subscriptionExpiry;
    }

    public void setSubscriptionExpiry(String subscriptionExpiry) {
        this.subscriptionExpiry = subscriptionExpiry;
    }

    public Integer getPendingEventCount() {
        return pendingEventCount;
    }

    public void setPendingEventCount(Integer pendingEventCount) {
        this.pendingEventCount = pendingEventCount;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

}
