/*
 * Lombok @Data generates all accessors; access_token and accessToken are separate fields that
 * nothing here copies between.
 */
package com.alvera.app.scaffold.http.data;

import lombok.Data;

@Data
public class LoginData {
    private String access_token;
    private String token_type;
    private String refresh_token;
    private Long expires_in;
    private String scope;
    private String jti;

    private String accessToken;
    private String refreshToken;

    private Boolean newRegister;
}
