/*
 * A user's name, avatar and personal profile text, read only through getters, and any of them may
 * be null.
 */
package com.alvera.app.scaffold.http.data;

public class ExtraUserInfoData {
    private String personalProfile;
    private String userAvatar;
    private String userName;

    public String getPersonalProfile() {
        return personalProfile;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public String getUserName() {
        return userName;
    }
}
