/*
 * Records whether one content item is shared, keyed by a unique id and a content id.
 */
package com.alvera.app.scaffold.http.data;

public class ShareStatusData {
    private String contentUniqueId;

    private String obsContentId;

    /**
     * Null when unset; unboxing it then throws.
     */
    private Boolean shared;

    public String getContentUniqueId() {
        return this.contentUniqueId;
    }

    public String getObsContentId() {
        return this.obsContentId;
    }

    public Boolean getShared() {
        return this.shared;
    }

}
