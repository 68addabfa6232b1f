/*
 * One design card in a list: id, name, cover URL, tag and a boxed render count that may be null
 * when not provided.
 */
package com.alvera.app.scaffold.http.data;

public class DesignListItemData {
    private String designCoverUrl;
    private String designName;
    private String obsDesignId;
    private Integer renderCount;
    private String tag;

    public String getDesignCoverUrl() {
        return designCoverUrl;
    }

    public String getDesignName() {
        return designName;
    }

    public String getObsDesignId() {
        return obsDesignId;
    }

    public Integer getRenderCount() {
        return renderCount;
    }

    public String getTag() {
        return tag;
    }

}
