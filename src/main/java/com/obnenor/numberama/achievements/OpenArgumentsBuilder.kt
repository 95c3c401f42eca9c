/*
 * Writes the opening arguments into a Bundle under fixed keys; as a Function1 it can go wherever a
 * Bundle-filling function is expected.
 */
package com.obnenor.numberama.achievements

import android.os.Bundle
import app.achievements.Achievement

class OpenArgumentsBuilder(
    private val screenSource: AchievementsSource?,
    private val isReturn: Boolean,
    private val lastClaimedAchievement: Achievement?
) : Function1<Bundle, Unit> {
    override fun invoke(args: Bundle) {
        // -1 marks a null source, since ordinals start at 0.
        args.putInt("AchievementsOpenSource", screenSource?.ordinal ?: -1)
        args.putBoolean("EXTRA_IS_RETURN", isReturn)
        args.putSerializable("EXTRA_LAST_CLAIMED_ACHIEVEMENT", lastClaimedAchievement)
    }
}
