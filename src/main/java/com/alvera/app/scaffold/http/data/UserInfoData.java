/*
 * Holds a user's profile and authority strings; Lombok @Getter generates getters for the instance
 * fields only.
 */
package com.alvera.app.scaffold.http.data;

import java.util.List;

import lombok.Getter;

@Getter
public class UserInfoData {
    /**
     * Static constants get no getters; read them directly, as in UserInfoData.PRO.
     */
    public static final String BASIC = "USER";
    public static final String PREMIUM = "PREMIUM";
    public static final String PLUS = "PLUS";
    public static final String PRO = "PRO";
    public static final String SAAS_USER = "SAAS_USER";

    private List<String> authorities;

    private String avatar;

    private String email;

    private String id;

    private String k_id;

    private String username;
}
