/*
 * Forwards every WebView download request to the owning WebFragment as a parsed Uri, dropping the
 * user agent, content disposition, MIME type and length.
 */
package com.alvera.app.scaffold.ui.web;

import android.net.Uri;
import android.webkit.DownloadListener;

public final class DownloadHandler implements DownloadListener {

    public final WebFragment fragment;

    public DownloadHandler(WebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        fragment.interceptDownload(Uri.parse(url));
    }
}
