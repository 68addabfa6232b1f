/*
 * Holds an integer status and a URL, each exposed only through a getter.
 */
package com.alvera.app.scaffold.http.upload;

public class UploadStatusData {

    private int status;
    private String url;

    public int getStatus() {
        return status;
    }

    public String getUrl() {
        return url;
    }
}
