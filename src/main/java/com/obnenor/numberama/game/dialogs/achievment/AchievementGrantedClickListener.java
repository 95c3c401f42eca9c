/*
 * Click listener with two behaviours chosen by classId. Id 0 forwards to
 * AchievementGrantedDialog.onTapToOpenClick. Any other id treats the target as a
 * SearchInputHolder, empties its search field, then calls its refresh().
 */
package com.obnenor.numberama.game.dialogs.achievment;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import ui.SearchInputHolder;

public final class AchievementGrantedClickListener implements View.OnClickListener {
    // Selects which of the shared handlers runs.
    public final int classId;
    public final Object target;

    public AchievementGrantedClickListener(Object obj, int classId) {
        this.classId = classId;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Editable text;
        switch (this.classId) {
            case 0:
                AchievementGrantedDialog.onTapToOpenClick((AchievementGrantedDialog) this.target, view);
                return;
            default:
                SearchInputHolder searchInputHolder = (SearchInputHolder) this.target;
                EditText editText = searchInputHolder.searchInput;
                // With no searchInput set, the click does nothing at all, and refresh is skipped
                // too.
                if (editText != null) {
                    text = editText.getText();
                    // A null Editable skips only the clear. refresh still runs, so whenever the
                    // field exists it is refreshed.
                    if (text != null) {
                        text.clear();
                    }
                    searchInputHolder.refresh();
                }
                return;
        }
    }
}
