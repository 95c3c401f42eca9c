/*
 * Stateless dialog button listener that forwards the dialog and the pressed button's which value
 * unchanged to DevSettingsFragment.onClearAchievementsCancel.
 */
package com.obnenor.numberama.dev;

import android.content.DialogInterface;

public final class DevSettingsDialogSecondListener implements DialogInterface.OnClickListener {
    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        DevSettingsFragment.onClearAchievementsCancel(dialogInterface, which);
    }
}
