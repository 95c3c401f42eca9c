/*
 * Lets one listener class serve several views. onClick forwards the clicked view, together with
 * the stored target cast to the type the opcode requires, to a static handler. Opcodes 0 and 1
 * have their own handlers; every other value uses the default handler.
 */
package app.dispatch3;

import android.view.View;

import com.obnenor.numberama.dev.DebugLottieFragment;
import com.applovin.impl.p1_2;
import com.inmobi.media.o8;

/**
 * Forwards a click to one of several handlers, selected by the opcode.
 */
public final class ClickDispatchListener implements View.OnClickListener {
    public final int opcode;
    public final Object target;

    public ClickDispatchListener(Object target, int opcode) {
        this.opcode = opcode;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (opcode) {
            case 0:
                o8.a((o8) target, view);
                break;
            case 1:
                // The fragment is passed as the first argument, so opcode 1 must be built with a
                // DebugLottieFragment target.
                DebugLottieFragment.onPrevClick((DebugLottieFragment) target, view);
                break;
            default:
                p1_2.i((p1_2) target, view);
                break;
        }
    }
}
