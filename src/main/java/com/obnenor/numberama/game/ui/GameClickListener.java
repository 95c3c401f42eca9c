/*
 * Click listener that runs one of three handlers, chosen by classId, using the kit object given at
 * construction. Case 0 forwards to GameDescriptionPopup.onViewClick and ignores kit. Case 1 passes
 * kit and the view to a static handler. Any other id treats kit as an object that owns a TextView,
 * and flips whether that field masks its text as a password.
 */
package com.obnenor.numberama.game.ui;

import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.TextView;

public final class GameClickListener implements View.OnClickListener {
    // Selects which click handler onClick() runs.
    public final int classId;
    public final Object kit;

    public GameClickListener(Object kit, int classId) {
        this.classId = classId;
        this.kit = kit;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.classId) {
            case 0:
                GameDescriptionPopup.onViewClick(view);
                return;
            case 1:
                com.applovin.impl.mediation.debugger.ui.testmode.a_2.c((com.applovin.impl.mediation.debugger.ui.testmode.a_2) this.kit, view);
                return;
            default:
                // Toggles password masking while keeping the cursor position.
                s6.r_2 toggle = (s6.r_2) this.kit;
                TextView textView = toggle.f;
                if (textView != null) {
                    // Read before the transformation changes, so the cursor can be put back after
                    // the swap.
                    int selectionEnd = textView.getSelectionEnd();
                    TextView textView2 = toggle.f;
                    // Masking turns on whenever the current transformation is not a password one,
                    // including when none is set; otherwise it is removed and the plain text
                    // shows.
                    if (textView2 == null || !(textView2.getTransformationMethod() instanceof PasswordTransformationMethod)) {
                        toggle.f.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    } else {
                        toggle.f.setTransformationMethod(null);
                    }
                    // getSelectionEnd() returns -1 when there is no selection, so nothing is
                    // restored in that case.
                    if (selectionEnd >= 0) {
                        toggle.f.setSelection(selectionEnd);
                    }
                    toggle.q();
                    return;
                }
                return;
        }
    }
}
