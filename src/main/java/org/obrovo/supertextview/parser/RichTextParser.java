package org.obrovo.supertextview.parser;

import android.text.Html;
import android.text.Spanned;

/**
 * Turns the HTML of a rich text into a Spanned; each &lt;img&gt; becomes an ImageSpan whose
 * drawable comes from the ImageGetter and whose source is the image's src.
 */
public final class RichTextParser {

    public interface ImageGetter extends Html.ImageGetter {
    }

    public static Spanned parse(String html, ImageGetter imageGetter) {
        return Html.fromHtml(html, imageGetter, null);
    }
}
