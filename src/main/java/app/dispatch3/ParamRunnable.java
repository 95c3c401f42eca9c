/*
 * Carries a target and two arguments, and on run casts all three to the types the kind requires
 * before making one static call. Kind 0 passes an ea, an h6_2 and a JSONObject to ea.a. Kind 1
 * sends a FragmentTransitionImpl, a View and a Rect to DefaultSpecialEffectsController.i.
 */
package app.dispatch3;

import android.graphics.Rect;
import android.view.View;

import androidx.fragment.app.DefaultSpecialEffectsController;
import androidx.fragment.app.FragmentTransitionImpl;

import com.inmobi.media.ea;
import com.inmobi.media.h6_2;
import com.yandex.mobile.ads.impl.ea2;
import com.yandex.mobile.ads.impl.el0;
import com.yandex.mobile.ads.impl.ym0;

import java.util.HashSet;

import org.json.JSONObject;

public final class ParamRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object arg1;
    public final Object arg2;

    /**
     * Kind is the third parameter, between arg1 and arg2, so callers must order their arguments to
     * match.
     */
    public ParamRunnable(final Object target, final Object arg1, final int kind, final Object arg2) {
        this.kind = kind;
        this.target = target;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    @Override
    public final void run() {
        // Every kind other than 0 and 1 goes to el0.j with a raw HashSet, a ym0 and an ea2.
        switch (this.kind) {
            case 0: {
                final ea source = (ea) this.target;
                final h6_2 item = (h6_2) this.arg1;
                final JSONObject json = (JSONObject) this.arg2;
                ea.a(source, item, json);
                break;
            }
            case 1: {
                final FragmentTransitionImpl transitionImpl = (FragmentTransitionImpl) this.target;
                final View view = (View) this.arg1;
                final Rect rect = (Rect) this.arg2;
                DefaultSpecialEffectsController.i(transitionImpl, view, rect);
                break;
            }
            default: {
                final HashSet hashSet = (HashSet) this.target;
                final ym0 item = (ym0) this.arg1;
                final ea2 extra = (ea2) this.arg2;
                el0.j(hashSet, item, extra);
                break;
            }
        }
    }
}
