/*
 * Handles touches on a TextView's text by finding the clickable span under the point where the
 * finger lifts and calling its click handler. The event counts as consumed only when such a span
 * fires. Nothing is passed on to the base class, so every other event returns false.
 */
package com.solvodex.client.utils;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

public class InternalLinkMovementMethod extends LinkMovementMethod {
    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Converts view coordinates to layout coordinates by subtracting padding and then
            // adding scroll: y 100 with top padding 20 and scroll 50 gives 130.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            ClickableSpan[] links = buffer.getSpans(off, off, ClickableSpan.class);

            if (links.length != 0) {
                // Only the first span at that offset fires when several spans overlap.
                links[0].onClick(widget);

                return true;
            }
        }

        return false;
    }
}
