/*
 * Touch listener that returns wa_2.a's result for each view and event, so wa_2.a decides whether
 * the touch is consumed.
 */
package app.dispatch3;

import android.view.MotionEvent;
import android.view.View;

import com.inmobi.media.wa_2;

public final class TouchForwardListener implements View.OnTouchListener {
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return wa_2.a(view, motionEvent);
    }
}
