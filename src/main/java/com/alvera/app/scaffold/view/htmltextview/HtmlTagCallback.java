package com.alvera.app.scaffold.view.htmltextview;

/**
 * Has no members; HtmlTagHandler, the handler the interception handler holds, implements it.
 */
public interface HtmlTagCallback {
}
