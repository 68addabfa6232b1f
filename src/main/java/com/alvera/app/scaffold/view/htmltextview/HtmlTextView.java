/*
 * Text view for HTML. setHtml parses the markup, then swaps each link span for one that offers the
 * click to the registered listener first. The default link opening happens only when no listener
 * is set or the listener returns false.
 */
package com.alvera.app.scaffold.view.htmltextview;

import android.content.Context;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Shows HTML text with clickable links.
 */
public class HtmlTextView extends AppCompatTextView {
    public OnClickATagListener onClickATagListener;

    public HtmlTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnClickATagListener(OnClickATagListener listener) {
        this.onClickATagListener = listener;
    }

    public void setHtml(String html) {
        // The leading unknown tag makes Html call TagInterceptingHandler before the first real tag.
        SpannableStringBuilder text = new SpannableStringBuilder(Html.fromHtml("<inject/>" + html,
                Html.FROM_HTML_MODE_LEGACY, null, new TagInterceptingHandler(new HtmlTagHandler())));
        // Each span is removed and replaced over the same range with the same flags, so the
        // styling and position of the link are kept.
        for (URLSpan span : text.getSpans(0, text.length(), URLSpan.class)) {
            int start = text.getSpanStart(span);
            int end = text.getSpanEnd(span);
            int flags = text.getSpanFlags(span);
            // The link text is read before the span is removed, while start and end are still
            // valid.
            String spannedText = text.subSequence(start, end).toString();
            text.removeSpan(span);
            text.setSpan(new URLSpan(span.getURL()) {
                @Override
                public void onClick(View widget) {
                    // The listener is read at click time, so setting it after setHtml still takes
                    // effect.
                    OnClickATagListener listener = onClickATagListener;
                    if (listener == null || !listener.onClick(widget, spannedText, getURL())) {
                        super.onClick(widget);
                    }
                }
            }, start, end, flags);
        }
        setText(text);
        // Without LinkMovementMethod the spans would be drawn but would not react to taps.
        setMovementMethod(LinkMovementMethod.getInstance());
    }
}
