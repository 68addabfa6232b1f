/*
 * Stand-in for the Facebook SDK's share dialog base.
 * There is no Facebook app or web dialog: the shown content is kept for a test to read.
 */
package com.facebook.internal;

import com.facebook.share.model.ShareLinkContent;

public abstract class FacebookDialogBase {
    public static ShareLinkContent lastShown;

    public void show(ShareLinkContent content) {
        lastShown = content;
    }
}
