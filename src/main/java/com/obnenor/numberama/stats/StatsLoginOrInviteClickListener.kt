/*
 * Handles the leaderboard button click. It sends unauthorized users to login with source "LB
 * Button" and authorized users to friend invites. The authorization state is read from the state
 * given at construction.
 */
package com.obnenor.numberama.stats

import android.view.View
import com.obnenor.numberama.app.analytics.stats.LoginSource
import app.stats.StatsScreenState
import screens.InviteSource

class StatsLoginOrInviteClickListener(
    val fragment: StatsFragment,
    val state: StatsScreenState
) : Function1<View, Unit> {

    override fun invoke(p1: View) {
        if (!state.isUserAuthorized) {
            fragment.onLoginClick(LoginSource("LB Button"))
        } else {
            fragment.onInviteFriendsClick(InviteSource.LBButton)
        }
    }
}
