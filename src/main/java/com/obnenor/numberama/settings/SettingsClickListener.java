/*
 * Sends a View click to one of three handlers, chosen by action, and each handler casts the stored
 * target to its own type.
 */
package com.obnenor.numberama.settings;

import android.view.View;

import com.my.target.q7_2;

import io.bidmachine.media3.ui.l;

public final class SettingsClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    public SettingsClickListener(Object obj, int i) {
        this.action = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            // Action 0 shows the logout confirmation using requireContext(), which throws if the
            // fragment is not attached; 1 and any other value hand the view to other handlers.
            case 0:
                ((SettingsDialogFragment) this.target).showConfirmLogoutAlertDialog(((SettingsDialogFragment) this.target).requireContext());
                return;
            case 1:
                l.c((l) this.target, view);
                return;
            default:
                ((q7_2) this.target).b(view);
                return;
        }
    }
}
