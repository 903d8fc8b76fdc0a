package com.ixtania.artistaloud.data.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model wrapping a UserStats block with its identifiers and timestamp. Missing keys leave
 * fields null.
 */
public class UserStatsData {

    @SerializedName("@type")
    @Expose
    private String type;
    @SerializedName("@id")
    @Expose
    private String ids;
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("stats")
    @Expose
    private UserStats stats;
    /**
     * A boxed Long that is null when the key is absent.
     */
    @SerializedName("ts")
    @Expose
    private Long ts;
    @SerializedName("ts_iso")
    @Expose
    private String tsIso;

    /**
     * @return The ids
     */
    public String getIds() {
        return ids;
    }

    /**
     * @param ids The @id
     */
    public void setIds(String ids) {
        this.ids = ids;
    }

    /**
     * @return The type
     */
    public String getType() {
        return type;
    }

    /**
     * @param type The @type
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * @return The id
     */
    public String getId() {
        return id;
    }

    /**
     * @param id The id
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * @return The stats
     */
    public UserStats getStats() {
        return stats;
    }

    /**
     * @param stats The stats
     */
    public void setStats(UserStats stats) {
        this.stats = stats;
    }

    /**
     * @return The ts
     */
    public Long getTs() {
        return ts;
    }

    /**
     * @param ts The ts
     */
    public void setTs(Long ts) {
        this.ts = ts;
    }

    /**
     * @return The tsIso
     */
    public String getTsIso() {
        return tsIso;
    }

    /**
     * @param tsIso The ts_iso
     */
    public void setTsIso(String tsIso) {
        this.tsIso = tsIso;
    }

}
