/*
 * Holds a single token string, exposed only through its getter.
 */
package com.alvera.app.scaffold.http.upload;

public class OusTokenData {
    private String ousToken;

    public String getOusToken() {
        return ousToken;
    }
}
