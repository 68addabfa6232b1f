package app.openapi;

import android.content.Context;

/** What a share or authorization request to TikTok is sent with: the calling screen and the app's client key. */
public final class OpenApiHelper {
    public final Context context;
    public final String clientKey;

    public OpenApiHelper(Context context, String clientKey) {
        this.context = context;
        this.clientKey = clientKey;
    }
}
