/* Stand-in for the Facebook SDK's ShareDialog, under the R8 name the app calls (i = its request code). */
package ba;

import android.app.Activity;

import o9.k_2;

public final class c_2 extends k_2 {
    public static final int i = 1;

    public c_2(Activity activity, int requestCode) {
    }
}
