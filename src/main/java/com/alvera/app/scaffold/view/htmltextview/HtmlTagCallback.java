package com.alvera.app.scaffold.view.htmltextview;

/**
 * Has no members; the interception handler declares its field with this type.
 */
public interface HtmlTagCallback {
}
