/*
 * Click listener holding a Fragment target. classId 0 sends the click to
 * DevSettingsFragment.onClearTleEventClick, and every other id sends it to
 * NewLeagueDialogFragment.onBtnClaimX2Click.
 */
package com.obnenor.numberama.dev;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.obnenor.numberama.league.new_dialog.NewLeagueDialogFragment;

public final class DevSettingsFragmentClickListener implements View.OnClickListener {
    // Selects which of the shared handlers runs.
    public final int classId;
    public final Fragment target;

    public DevSettingsFragmentClickListener(Fragment fragment, int classId) {
        this.classId = classId;
        this.target = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The target is narrowed to the handler's fragment type only here. Pairing id 0 with any
        // fragment that is not a DevSettingsFragment therefore throws ClassCastException on the
        // click, not at construction.
        switch (this.classId) {
            case 0:
                DevSettingsFragment.onClearTleEventClick((DevSettingsFragment) this.target, view);
                break;
            default:
                NewLeagueDialogFragment.onBtnClaimX2Click((NewLeagueDialogFragment) this.target, view);
                break;
        }
    }
}
