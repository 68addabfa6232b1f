package com.alvera.app.scaffold.view.htmltextview;

import android.view.View;

public interface OnClickATagListener {
    /**
     * Called for a click on a link's text. Returns true when handled; otherwise the link opens.
     */
    boolean onClick(View widget, String spannedText, String href);
}
