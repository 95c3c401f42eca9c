/*
 * Writes the grant dialog's arguments into a Bundle when invoked. The source is stored as its
 * ordinal, or -1 when it is null, so a reader has to map it back by position.
 */
package com.obnenor.numberama.game.dialogs.achievment

import android.os.Bundle

class GrantedArgsWriter constructor(
    private val source: AchievementGrantedSource?,
    private val data: GrantAchievementData,
    private val hasAnimation: Boolean
) : (Bundle) -> Unit {

    override fun invoke(bundle: Bundle) {
        bundle.apply {
            putInt("AchievementGrantedSource", source?.ordinal ?: -1)
            putParcelable(
                "EXTRA_ACHIEVEMENT_DATA",
                data
            )
            putBoolean("EXTRA_HAS_ANIMATION", hasAnimation)
        }
    }
}
