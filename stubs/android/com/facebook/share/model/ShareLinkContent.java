/* Stand-in for the Facebook SDK's link share content (a share service); the builder field a is the link. */
package com.facebook.share.model;

import android.net.Uri;

public final class ShareLinkContent {
    private final Uri contentUrl;

    public ShareLinkContent(Builder builder) {
        this.contentUrl = builder.a;
    }

    public Uri getContentUrl() {
        return contentUrl;
    }

    public static final class Builder {
        public Uri a;
    }
}
