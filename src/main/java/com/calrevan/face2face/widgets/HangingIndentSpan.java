/*
 * A paragraph span that indents the first lineCount lines by indent pixels and leaves the rest at
 * 0. On API 21 and up it ignores the framework's first flag after a line has been drawn and counts
 * lines itself. drawLeadingMargin marks a drawn line, and the next getLeadingMargin call counts
 * it. Because of this, the counters are state that depends on the order of calls.
 */
package com.calrevan.face2face.widgets;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.text.Layout;
import android.text.style.LeadingMarginSpan;

/**
 * 对前 lineCount 行缩进 indent 像素的段落样式
 */
public final class HangingIndentSpan implements LeadingMarginSpan.LeadingMarginSpan2 {
    private int indent;
    private int lineCount;

    private boolean lineStarted = false;// 是否开始劲入新的一行
    private int linesSeen = 0;

    public HangingIndentSpan(int lineCount, int indent) {
        super();

        this.indent = indent;
        this.lineCount = lineCount;
    }

    @Override
    public final int getLeadingMargin(boolean first) {

        // With lineCount 2, the calls after the first and second drawn lines give linesSeen 1 and
        // 2, which keep the indent. After the third line linesSeen is 3, which gives 0.
        if (Build.VERSION.SDK_INT >= 21) {
            // 从 API 21 起自行统计已绘制的行数
            if (this.lineStarted) {
                this.linesSeen++;
                this.lineStarted = false;
                first = this.linesSeen <= this.lineCount;
            }
        }
        return first ? this.indent : 0;
    }

    @Override
    public final void drawLeadingMargin(Canvas canvas, Paint paint, int x, int dir,
                                        int top, int baseline, int bottom, CharSequence text,
                                        int start, int end, boolean first, Layout layout) {
        this.lineStarted = true;
    }

    @Override
    public final int getLeadingMarginLineCount() {
        return this.lineCount;
    }
}
