/* Stand-in for the Facebook SDK's ShareDialog. */
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.internal.FacebookDialogBase;

public final class ShareDialog extends FacebookDialogBase {

    public ShareDialog(Activity activity) {
    }
}
