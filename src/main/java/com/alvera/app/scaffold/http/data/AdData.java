/*
 * Ad record whose four string fields are exposed only through getters; nothing in the class sets
 * them.
 */
package com.alvera.app.scaffold.http.data;

public class AdData {
    private String id;
    private String image;
    private String link;
    private String nicheId;

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }

    public String getNicheId() {
        return nicheId;
    }
}
