/*
 * Turns a view's touch events into at most one horizontal nested scroll per gesture. Down records
 * the start point; the first move that travels at least touchSlop sideways, and more sideways than
 * vertically, starts the scroll; up or cancel stops it. The nestedScrolling flag keeps the start
 * from repeating within one gesture.
 */
package ui.gesture;

import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.core.view.ViewCompat;

public final class NestedScrollTouchHandler {
    public float downX;
    public float downY;
    public boolean nestedScrolling;
    public final float touchSlop;
    public final View view;

    @VisibleForTesting
    public NestedScrollTouchHandler(@NonNull View view, float touchSlop) {
        this.view = view;
        // Nested scrolling must be enabled on the view, or ViewCompat.startNestedScroll returns
        // false and no parent takes part.
        ViewCompat.setNestedScrollingEnabled(view, true);
        this.touchSlop = touchSlop;
    }

    public final void handleTouchEvent(@NonNull MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        View view = this.view;
        // Any other action, such as a second pointer going down or up, is ignored.
        if (action == MotionEvent.ACTION_DOWN) {
            this.downX = motionEvent.getX();
            this.downY = motionEvent.getY();
        } else {
            if (action != MotionEvent.ACTION_UP) {
                if (action != MotionEvent.ACTION_MOVE) {
                    if (action != MotionEvent.ACTION_CANCEL) {
                        return;
                    }
                } else {
                    // Start a horizontal nested scroll once the move passes the slop
                    float fAbs = Math.abs(motionEvent.getX() - this.downX);
                    float fAbs2 = Math.abs(motionEvent.getY() - this.downY);
                    // Distances are measured from the down point, not from the previous move. With
                    // touchSlop 8, dx 10 and dy 4 starts the scroll; dx 10 and dy 12, or dx 6 and
                    // dy 0, does not.
                    if (!this.nestedScrolling && fAbs >= this.touchSlop && fAbs > fAbs2) {
                        this.nestedScrolling = true;
                        ViewCompat.startNestedScroll(view, ViewCompat.SCROLL_AXIS_HORIZONTAL);
                    }
                    return;
                }
            }
            // Reached only for up and cancel. stopNestedScroll is called even when no scroll was
            // started.
            this.nestedScrolling = false;
            ViewCompat.stopNestedScroll(view);
        }
    }
}
