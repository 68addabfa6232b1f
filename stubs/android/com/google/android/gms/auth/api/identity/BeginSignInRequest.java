/*
 * Stand-in for Google Identity's BeginSignInRequest and its builders (a sign-in service). The
 * stand-in's answer does not depend on the options, so they are not kept.
 */
package com.google.android.gms.auth.api.identity;

/**
 * Each builder setter here drops its argument and build returns an empty request, whereas Google
 * Identity's request keeps these options.
 */
public final class BeginSignInRequest {
    private BeginSignInRequest() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        public Builder setGoogleIdTokenRequestOptions(GoogleIdTokenRequestOptions options) {
            return this;
        }

        public Builder setAutoSelectEnabled(boolean enabled) {
            return this;
        }

        public BeginSignInRequest build() {
            return new BeginSignInRequest();
        }
    }

    public static final class GoogleIdTokenRequestOptions {
        private GoogleIdTokenRequestOptions() {
        }

        public static Builder builder() {
            return new Builder();
        }

        public static final class Builder {
            public Builder setSupported(boolean supported) {
                return this;
            }

            public Builder setServerClientId(String serverClientId) {
                return this;
            }

            public Builder setFilterByAuthorizedAccounts(boolean filter) {
                return this;
            }

            public GoogleIdTokenRequestOptions build() {
                return new GoogleIdTokenRequestOptions();
            }
        }
    }
}
