/*
 * Lays a text view beside an anchor view. Short text is placed to the anchor's right through the
 * RelativeLayout RIGHT_OF rule. Longer text goes under it as full-width text, with its first lines
 * indented by the anchor's width through HangingIndentSpan. wrapText puts off the decision to a
 * pre-draw listener, which may then register GlobalLayoutWrapListener to apply the span after
 * layout. setWrappedText decides at once, so the views must already be measured. The pre_draw
 * fields tie the active listener to the latest wrapText call.
 */
package com.calrevan.face2face.widgets;

import android.app.Activity;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrevan.face2face.R;

/**
 * 支持非首行缩进句子的自适应宽度
 *
 */
public final class TextWrapUtil {

    /**
     * This is reset to false for each wrapText call, so the pre-draw listener decides only once.
     */
    boolean pre_draw_done;
    String text_to_draw;
    private View pre_draw_anchor;
    private ViewTreeObserver.OnPreDrawListener pre_draw_listener;

    public final void wrapText(final Activity activity, final String data,
                               final View anchorView, final TextView textView,
                               final View containerView, float targetFontSize) {
        // first, fail safe
        // 在正式写入之前，清空textview，从而不至于出现一段相同的字符被写入多次然后始终没有空间放入的重复字符。
        textView.setText("");
        if (TextUtils.isEmpty(data)) {
            // silently ignore
            return;
        }
        // Five leading spaces go in front of the stored text.
        text_to_draw = "     " + data;

        // 当布局已经开始绘制的时候
        // 这是一个回调
        if (pre_draw_listener != null) {
            // Removing a listener through a dead observer would throw, so the old listener is only
            // taken off a live one.
            ViewTreeObserver previousObserver = pre_draw_anchor.getViewTreeObserver();
            if (previousObserver.isAlive()) {
                previousObserver.removeOnPreDrawListener(pre_draw_listener);
            }
        }
        ViewTreeObserver viewTreeObserver = anchorView.getViewTreeObserver();
        pre_draw_done = false;
        pre_draw_anchor = anchorView;
        pre_draw_listener = new TextWrapPreDrawListener(this, activity, anchorView, textView, containerView,targetFontSize);
        viewTreeObserver.addOnPreDrawListener(pre_draw_listener);
    }

    /**
     * Example: a display width of 1080, an anchor width of 200, padding sums of 40 and 40 and no
     * margins leave 800 px. Divided by a 40 px font size that gives 20 characters. An anchor
     * height of 100 over a line height of 50 gives 2 lines, so the limit is 40 and a text of 45
     * characters wraps.
     */
    public static boolean needsWrap(Activity activity, String data, View anchorView, TextView textView, View containerView) {

        final int desiredLines = (int) Math.ceil(((double) anchorView.getMeasuredHeight())
                / ((double) textView.getLineHeight()));
        final int desiredDestWidth = anchorView.getMeasuredWidth();

        float defaultFontSize = textView.getTextSize();

        int display_width = activity.getWindowManager().getDefaultDisplay().getWidth();

        RelativeLayout.LayoutParams my_lp = (RelativeLayout.LayoutParams) textView.getLayoutParams();
        int padding_right = textView.getPaddingLeft() + textView.getPaddingRight();
        int padding_left = containerView.getPaddingLeft() + containerView.getPaddingRight();
        // The int cast truncates the characters per line before the multiply by the line count.
        int max_width = (int) ((display_width - desiredDestWidth - padding_right - padding_left - my_lp.leftMargin - my_lp.rightMargin) / defaultFontSize) * desiredLines;
        return max_width < data.length();
    }

    public static void applyHangingSpan(String data, View anchorView, TextView textView, Integer lines_override, float targetFontSize) {
        if (supported) {
            final int measuredHeight = anchorView.getMeasuredHeight();
            final int desiredDestWidth = anchorView.getMeasuredWidth();
            final float lineSize = textView.getPaint().getTextSize() + targetFontSize;

            // Example: an anchor height of 100, a paint size of 30 and a targetFontSize of 20 give
            // a lineSize of 50 and 2 indented lines. The span indents each of them by the anchor's
            // width.
            final int lines = lines_override == null ? (int) Math.ceil(measuredHeight / lineSize) : lines_override;
            SpannableString spannable = new SpannableString(data);
            spannable.setSpan(new HangingIndentSpan(lines, desiredDestWidth), 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(spannable);
            // remove the RelativeLayout based positioning, since we're using spans
            final RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) textView.getLayoutParams();
            // Clearing RIGHT_OF lets the text start at the left so that it can flow under the
            // anchor.
            lp.getRules()[RelativeLayout.RIGHT_OF] = 0;
        }
    }

    private static boolean supported = false;

    static {
        if (Build.VERSION.SDK_INT >= 8) {
            supported = true;
        }
    }

    public static void setWrappedText(Activity activity, String realDescription, View anchor, TextView txt_description,
                                      View containerView) {
        if (needsWrap(activity, realDescription, anchor, txt_description, containerView)) {
            // Twice the registration spacing dimension is added to the text size to give the line
            // height used for counting indented lines.
            applyHangingSpan(realDescription, anchor, txt_description, null, activity.getResources().getDimension(R.dimen.face2face_registration_spacing)*2);
        } else {
            txt_description.setText(realDescription);
            // This is the short-text case. The text sits on the anchor's line through RIGHT_OF,
            // the opposite of applyHangingSpan.
            RelativeLayout.LayoutParams lp = ((RelativeLayout.LayoutParams) txt_description.getLayoutParams());
            lp.getRules()[RelativeLayout.RIGHT_OF] = anchor.getId();
        }
    }
}
