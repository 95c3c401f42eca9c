/*
 * Click listener that passes each click, with the clicked view, to one of three static handlers
 * picked by a kind fixed at construction. The stored target is cast to that handler's type when a
 * click arrives.
 */
package app.dispatch3;

import android.view.View;

import com.obnenor.numberama.login.LoginDialog;
import com.inmobi.media.O6_2;

public final class ClickHandler implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    public void onClick(View view) {
        // Kinds 0 and 1 have their own handlers, and every other value, negatives included, takes
        // the default branch. A target of the wrong type for its kind fails with
        // ClassCastException at click time.
        switch (kind) {
            case 0:
                O6_2.a((O6_2) this.target, view);
                return;
            case 1:
                LoginDialog.f((LoginDialog) this.target, view);
                return;
            default:
                io.bidmachine.rendering.internal.view.d.a((io.bidmachine.rendering.internal.view.d) this.target, view);
                return;
        }
    }
}
