/*
 * Click listener shared by three kinds of target. Id 0 goes to
 * DevSettingsFragment.onClearPurchasesClick, id 1 to LoginDialog.onDialogViewClick, and any other
 * id to d.b, each with the cast target and the view.
 */
package com.obnenor.numberama.dev;

import android.view.View;

import com.obnenor.numberama.login.LoginDialog;

import io.bidmachine.rendering.internal.view.d;

public final class DevSettingsMultiClickListener implements View.OnClickListener {
    // Selects which of the shared handlers runs.
    public final int classId;
    public final Object target;

    public DevSettingsMultiClickListener(Object obj, int classId) {
        this.classId = classId;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Ids outside 0 and 1, for example 2 or -1, fall to d.b. The target must match whichever
        // branch its id selects, or the cast throws on click.
        switch (this.classId) {
            case 0:
                DevSettingsFragment.onClearPurchasesClick((DevSettingsFragment) this.target, view);
                break;
            case 1:
                LoginDialog.onDialogViewClick((LoginDialog) this.target, view);
                break;
            default:
                d.b((d) this.target, view);
                break;
        }
    }
}
