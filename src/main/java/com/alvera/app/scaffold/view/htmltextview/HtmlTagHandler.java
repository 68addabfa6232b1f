package com.alvera.app.scaffold.view.htmltextview;

import android.text.Editable;

import org.xml.sax.Attributes;

/**
 * Offered every element before Html's own converter. No tag needs custom handling yet, so every
 * element goes on to Html.
 */
public class HtmlTagHandler implements HtmlTagCallback {
    /**
     * Returns true when this handler took the tag, so Html does not see it.
     */
    public boolean handleCustomTag(boolean opening, String tag, Editable output, Attributes attributes) {
        return false;
    }
}
