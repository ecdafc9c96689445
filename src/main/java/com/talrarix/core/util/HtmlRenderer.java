/*
 * Renders HTML into a TextView through one shared instance. render sets whether the text is
 * selectable, then the parsed text, then the link handling.
 */
package com.talrarix.core.util;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

/**
 * Shows HTML as styled text with clickable links.
 */
public class HtmlRenderer {
    private static final HtmlRenderer instance = new HtmlRenderer();

    public static HtmlRenderer getInstance() {
        return instance;
    }

    public void render(Context context, TextView textView, String html, boolean selectable) {
        textView.setTextIsSelectable(selectable);
        textView.setText(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY));
        // Without LinkMovementMethod, the URLSpans that Html.fromHtml produces would still show
        // but would not respond to taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
