/*
 * Runnable that animates a CustomCheckMark on a background thread. Each tick advances the first
 * stroke until it reaches 100, then the second stroke until it reaches 100, and requests a redraw.
 */
package com.calrevan.prediagnosis.home.view;

/**
 * 用来控制对号进度
 */

final class CheckMarkAnimator implements Runnable {
    final CustomCheckMark mark;

    CheckMarkAnimator(CustomCheckMark mark) {
        this.mark = mark;
    }

    @Override
    public final void run() {
        while (mark.running) {
            if (mark.firstProgress < 100) {
                mark.firstProgress++;
            }
            // This runs in the same tick that the first stroke reaches 100, so tick 100 sets first
            // to 100 and second to 1. The mark completes after 199 ticks, about 2 seconds at the
            // default 10 ms.
            if (mark.firstProgress >= 100 && mark.secondProgress < 100) {
                mark.secondProgress++;
            }
            if (mark.secondProgress >= 100) {
                mark.running = false;
            }
            // postInvalidate is used because this runs off the UI thread; onDraw then reads the
            // updated counters.
            mark.postInvalidate();
            try {
                Thread.sleep(mark.runSpeed);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
