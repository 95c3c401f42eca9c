/*
 * Passes every touch to N6_2.a and returns its result, which tells Android whether the event was
 * consumed.
 */
package app.dispatch3;

import android.view.MotionEvent;
import android.view.View;

import com.inmobi.media.N6_2;

public final class TouchListener implements View.OnTouchListener {
    @Override
    public boolean onTouch(final View view, final MotionEvent motionEvent) {
        return N6_2.a(view, motionEvent);
    }
}
