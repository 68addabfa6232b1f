/*
 * Stand-in for the Facebook SDK's share dialog base, under the R8 name the app calls (d = show).
 * There is no Facebook app or web dialog: the shown content is kept for a test to read.
 */
package o9;

import com.facebook.share.model.ShareLinkContent;

public abstract class k_2 {
    public static ShareLinkContent lastShown;

    public void d(ShareLinkContent content) {
        lastShown = content;
    }
}
