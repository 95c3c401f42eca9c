/*
 * Maps an Achievement to the Android string and drawable resource ids that an AchievementItem
 * carries, passing progress and state flags through unchanged. READER_0 through READER_15 use
 * explicit R references, and READER_0's name and earned text depend on isHardAdsVariant. Every
 * other achievement is looked up by reflection on the generated R.string or R.drawable class,
 * using a field name built from its lowercased key and a suffix. A missing field makes create
 * throw, and hasItem turns that into false by catching the failure. The class has an empty
 * injectable constructor, but the work is done in companion functions.
 */
package app.achievements

import com.obnenor.numberama.R
import javax.inject.Inject

class AchievementItemFactory @Inject constructor() {

    companion object {

        /**
         * The game's own achievements have their resources under their key (achievement_login,
         * achievement_login_desc, achievement_login_earned); one without them has no item.
         */
        private fun gameRes(type: Class<*>, achievement: Achievement, suffix: String) =
            type.getField("achievement_${achievement.key.lowercase()}$suffix").getInt(null)

        /** Whether create has resources for the achievement. */
        @JvmStatic
        fun hasItem(achievement: Achievement) =
            runCatching { create(achievement, false, false, 0f, false) }.isSuccess

        /**
         * All four resources are resolved eagerly. A single missing field for the name,
         * description, earned text or image therefore makes the whole call throw instead of
         * returning a partial item.
         */
        @JvmStatic
        fun create(
            achievement: Achievement,
            isPending: Boolean,
            isUnlocked: Boolean,
            progressValue: Float,
            isHardAdsVariant: Boolean
        ) = AchievementItem(
            achievement = achievement,
            nameRes = when (achievement) {
                Achievement.READER_0 -> {
                    // Only READER_0 has an ads variant, and only for its name and earned text. Its
                    // description and image, and every other achievement, ignore isHardAdsVariant.
                    if (isHardAdsVariant) {
                        R.string.achievement_reader_0_ads
                    } else {
                        R.string.achievement_reader_0
                    }
                }

                Achievement.READER_1 -> R.string.achievement_reader_1
                Achievement.READER_2 -> R.string.achievement_reader_2
                Achievement.READER_3 -> R.string.achievement_reader_3
                Achievement.READER_4 -> R.string.achievement_reader_4
                Achievement.READER_5 -> R.string.achievement_reader_5
                Achievement.READER_6 -> R.string.achievement_reader_6
                Achievement.READER_7 -> R.string.achievement_reader_7
                Achievement.READER_8 -> R.string.achievement_reader_8
                Achievement.READER_9 -> R.string.achievement_reader_9
                Achievement.READER_10 -> R.string.achievement_reader_10
                Achievement.READER_11 -> R.string.achievement_reader_11
                Achievement.READER_12 -> R.string.achievement_reader_12
                Achievement.READER_13 -> R.string.achievement_reader_13
                Achievement.READER_14 -> R.string.achievement_reader_14
                Achievement.READER_15 -> R.string.achievement_reader_15
                else -> gameRes(R.string::class.java, achievement, "")
            },
            descriptionRes = when (achievement) {
                Achievement.READER_0 -> R.string.achievement_reader_0_desc
                Achievement.READER_1 -> R.string.achievement_reader_1_desc
                Achievement.READER_2 -> R.string.achievement_reader_2_desc
                Achievement.READER_3 -> R.string.achievement_reader_3_desc
                Achievement.READER_4 -> R.string.achievement_reader_4_desc
                Achievement.READER_5 -> R.string.achievement_reader_5_desc
                Achievement.READER_6 -> R.string.achievement_reader_6_desc
                Achievement.READER_7 -> R.string.achievement_reader_7_desc
                Achievement.READER_8 -> R.string.achievement_reader_8_desc
                Achievement.READER_9 -> R.string.achievement_reader_9_desc
                Achievement.READER_10 -> R.string.achievement_reader_10_desc
                Achievement.READER_11 -> R.string.achievement_reader_11_desc
                Achievement.READER_12 -> R.string.achievement_reader_12_desc
                Achievement.READER_13 -> R.string.achievement_reader_13_desc
                Achievement.READER_14 -> R.string.achievement_reader_14_desc
                Achievement.READER_15 -> R.string.achievement_reader_15_desc
                else -> gameRes(R.string::class.java, achievement, "_desc")
            },
            earnedTextRes = when (achievement) {
                Achievement.READER_0 -> {
                    if (isHardAdsVariant) {
                        R.string.achievement_reader_0_earned_ads
                    } else {
                        R.string.achievement_reader_0_earned
                    }
                }

                Achievement.READER_1 -> R.string.achievement_reader_1_earned
                Achievement.READER_2 -> R.string.achievement_reader_2_earned
                Achievement.READER_3 -> R.string.achievement_reader_3_earned
                Achievement.READER_4 -> R.string.achievement_reader_4_earned
                Achievement.READER_5 -> R.string.achievement_reader_5_earned
                Achievement.READER_6 -> R.string.achievement_reader_6_earned
                Achievement.READER_7 -> R.string.achievement_reader_7_earned
                Achievement.READER_8 -> R.string.achievement_reader_8_earned
                Achievement.READER_9 -> R.string.achievement_reader_9_earned
                Achievement.READER_10 -> R.string.achievement_reader_10_earned
                Achievement.READER_11 -> R.string.achievement_reader_11_earned
                Achievement.READER_12 -> R.string.achievement_reader_12_earned
                Achievement.READER_13 -> R.string.achievement_reader_13_earned
                Achievement.READER_14 -> R.string.achievement_reader_14_earned
                Achievement.READER_15 -> R.string.achievement_reader_15_earned
                else -> gameRes(R.string::class.java, achievement, "_earned")
            },
            imageRes = when (achievement) {
                Achievement.READER_0 -> R.drawable.achievement_reader_0
                Achievement.READER_1 -> R.drawable.achievement_reader_1
                Achievement.READER_2 -> R.drawable.achievement_reader_2
                Achievement.READER_3 -> R.drawable.achievement_reader_3
                Achievement.READER_4 -> R.drawable.achievement_reader_4
                Achievement.READER_5 -> R.drawable.achievement_reader_5
                Achievement.READER_6 -> R.drawable.achievement_reader_6
                Achievement.READER_7 -> R.drawable.achievement_reader_7
                Achievement.READER_8 -> R.drawable.achievement_reader_8
                Achievement.READER_9 -> R.drawable.achievement_reader_9
                Achievement.READER_10 -> R.drawable.achievement_reader_10
                Achievement.READER_11 -> R.drawable.achievement_reader_11
                Achievement.READER_12 -> R.drawable.achievement_reader_12
                Achievement.READER_13 -> R.drawable.achievement_reader_13
                Achievement.READER_14 -> R.drawable.achievement_reader_14
                Achievement.READER_15 -> R.drawable.achievement_reader_15
                else -> gameRes(R.drawable::class.java, achievement, "")
            },
            progressValue = progressValue,
            isPending = isPending,
            isUnlocked = isUnlocked
        )
    }

}
