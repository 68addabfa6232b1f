package app.web;

import android.content.Context;
import android.webkit.WebChromeClient;

/** The chrome client of the app's hybrid web pages; screens extend it for progress and windows. */
public class HybridWebChromeClient extends WebChromeClient {
    public final Context context;

    public HybridWebChromeClient(Context context) {
        this.context = context;
    }
}
