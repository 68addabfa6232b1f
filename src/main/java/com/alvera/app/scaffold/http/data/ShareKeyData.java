/*
 * Groups three share entries, copyable, editable and uncopyable, each with an expiry, key and
 * password.
 */
package com.alvera.app.scaffold.http.data;

public class ShareKeyData {

    /**
     * The same nested type holds all three entries; each field may be null independently.
     */
    public static class unCopyAble {
        private Long expireAt;

        private String key;

        private String password;

        /**
         * Long expiry value returned as stored; null when unset.
         */
        public Long getExpireAt() {
            return this.expireAt;
        }

        public String getKey() {
            return this.key;
        }

        public String getPassword() {
            return this.password;
        }
    }

    private unCopyAble copyable;

    private unCopyAble editable;

    private unCopyAble uncopyable;


    public unCopyAble getCopyable() {
        return this.copyable;
    }

    public unCopyAble getEditable() {
        return this.editable;
    }

    public unCopyAble getUncopyable() {
        return this.uncopyable;
    }
}
