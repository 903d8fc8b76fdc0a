/*
 * Gson model of the order list reply: a "success" flag, a "message" string and one Data entry per
 * order under "data". Each entry carries the order number, category, amount, status and creation
 * time, plus two lists of OrderMetaData and PaymentMetaData. Snake-case JSON keys such as
 * "order_id" and "created_at" are mapped to camelCase fields through @SerializedName.
 */
package com.ixtania.artistaloud.data.models.orders;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderResponse {

    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private List<Data> data;

    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    /**
     * One order as sent, with no conversion of amounts, dates or statuses. Any of its keys may be
     * absent, which leaves the matching field null.
     */
    public static class Data {

        /**
         * Boxed, so a missing "order_id" gives null. A value above 2147483647 cannot fit, and Gson
         * fails the whole parse.
         */
        @SerializedName("order_id")
        @Expose
        private Integer orderId;
        @SerializedName("category")
        @Expose
        private String category;
        /**
         * Stored as text. Gson's String adapter also accepts a JSON number here and hands back its
         * text, for example 12.50 becomes "12.50". Any arithmetic needs parsing first.
         */
        @SerializedName("amount")
        @Expose
        private String amount;
        @SerializedName("status")
        @Expose
        private String status;
        /**
         * Kept as the raw string from the reply. Formatting or comparing dates needs parsing
         * first.
         */
        @SerializedName("created_at")
        @Expose
        private String createdAt;
        /**
         * Nested arrays are read into lists in JSON order. An empty array gives an empty list, and
         * a missing key gives null.
         */
        @SerializedName("order_meta")
        @Expose
        private List<OrderMetaData> orderMeta;
        @SerializedName("payment_meta")
        @Expose
        private List<PaymentMetaData> paymentMeta;

        public Integer getOrderId() {
            return orderId;
        }

        public void setOrderId(Integer orderId) {
            this.orderId = orderId;
        }

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public List<OrderMetaData> getOrderMeta() {
            return orderMeta;
        }

        public void setOrderMeta(List<OrderMetaData> orderMeta) {
            this.orderMeta = orderMeta;
        }

        public List<PaymentMetaData> getPaymentMeta() {
            return paymentMeta;
        }

        public void setPaymentMeta(List<PaymentMetaData> paymentMeta) {
            this.paymentMeta = paymentMeta;
        }
    }
}
