/*
 * Orders AchievementItem objects by delegating to AchievementsViewModel.compareAchievements;
 * arguments of any other type fail with ClassCastException.
 */
package com.obnenor.numberama.achievements;

import app.achievements.AchievementItem;

import java.util.Comparator;

public final class AchievementComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        return AchievementsViewModel.compareAchievements((AchievementItem) obj, (AchievementItem) obj2);
    }
}
