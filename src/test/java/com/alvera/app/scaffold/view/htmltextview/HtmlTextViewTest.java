/*
 * Builds an HtmlTextView on a plain application context, sets a short HTML string, and checks both
 * the rendered text and that tapping the link span reports the link text and href to the click
 * listener.
 */
package com.alvera.app.scaffold.view.htmltextview;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.text.Spanned;
import android.text.style.ClickableSpan;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import support.AppTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(AppTestRunner.class)
@Config(application = android.app.Application.class)
public class HtmlTextViewTest {
    @Test
    public void htmlIsShownAndLinkClicksReachTheListener() {
        Context context = ApplicationProvider.getApplicationContext();
        // The theme is set before the view is built, since a view reads theme attributes when it
        // is constructed.
        context.setTheme(androidx.appcompat.R.style.Theme_AppCompat);
        HtmlTextView view = new HtmlTextView(context, null);
        List<String> clicks = new ArrayList<>();
        view.setOnClickATagListener((widget, spannedText, href) -> clicks.add(spannedText + " " + href));

        view.setHtml("Reply to <b>your</b> <a href=\"https://post.example/7\">post</a>");

        // Tags are dropped from the text; <b> adds styling only.
        assertEquals("Reply to your post", view.getText().toString());
        Spanned text = (Spanned) view.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // Only the <a> tag gives a clickable span.
        assertEquals(1, links.length);
        links[0].onClick(view);
        assertEquals("[post https://post.example/7]", clicks.toString());
    }
}
