/*
 * Holds a plan id, panorama type code and start picture url.
 */
package com.alvera.app.scaffold.http.data;

public class Pano720Data {
    private String obsPlanId;

    /**
     * Primitive int, so an unset type reads as 0, never null.
     */
    private int panoType;

    private String startPicUrl;

    public String getObsPlanId() {
        return this.obsPlanId;
    }

    public int getPanoType() {
        return this.panoType;
    }

    public String getStartPicUrl() {
        return this.startPicUrl;
    }
}
