/*
 * Serves two interfaces from one object. As an o_2, apply() picks one of three mappings by
 * classId. As a media3 ListenerSet.Event, invoke() ignores classId and passes the target, cast to
 * SimpleBasePlayer.State, with the given listener to SimpleBasePlayer.e0.
 */
package com.obnenor.numberama.game.dialogs.achievment;

import Fe.o_2;

import app.util.FunctionInvoker;

import androidx.media3.common.Player;
import androidx.media3.common.SimpleBasePlayer;
import androidx.media3.common.util.ListenerSet;

import com.obnenor.numberama.notifications.monday.MondayNotificationService;

import java.util.List;

import vf.l;

public final class AchievementGrantedFunction implements o_2, ListenerSet.Event {
    // Selects which of the shared handlers runs.
    public final int classId;
    public final Object target;

    public AchievementGrantedFunction(Object obj, int classId) {
        this.classId = classId;
        this.target = obj;
    }

    @Override // Fe.o_2
    public Object apply(Object obj) {
        // Id 0 sends the item and target to AchievementGrantedViewModel.mapRewardEvent. Id 1 casts
        // the target to NotificationMapper for MondayNotificationService.applyMapper. Any other id
        // runs the item through FunctionInvoker and casts the result to List.
        switch (this.classId) {
            case 0:
                return AchievementGrantedViewModel.mapRewardEvent(obj, (l) this.target);
            case 1:
                return MondayNotificationService.applyMapper((NotificationMapper) ((l) this.target), obj);
            default:
                return (List) FunctionInvoker.invokeChecked((l) this.target, "$tmp0", obj, "p0", obj);
        }
    }

    @Override // androidx.media3.common.util.ListenerSet.Event
    public void invoke(Object obj) {
        // Each method casts target unconditionally. An instance used as an event must hold a
        // SimpleBasePlayer.State, and one used for apply must hold an l.
        SimpleBasePlayer.e0((SimpleBasePlayer.State) this.target, (Player.Listener) obj);
    }
}
