package com.obnenor.numberama.game.dialogs.achievment

import android.animation.ValueAnimator
import android.graphics.Rect
import android.graphics.RectF
import android.view.View
import animation.createViewsAnimator
import app.achievements.AchievementItem
import app.achievements.AchievementItemFactory
import com.obnenor.numberama.wordle.win.view.FallingBonusView

/** Fades the given views in together (the shared views animator, which takes its own list). */
internal fun createFadeInAllAnimator(views: List<View>): ValueAnimator = createViewsAnimator(ArrayList(views))

/** The fly-in of a booster view into a screen rect given in float coordinates (rounded to pixels). */
internal fun createFlyIntoRectAnimator(rect: RectF, view: FallingBonusView): ValueAnimator =
    app.wordle.bonus.createFlyIntoRectAnimator(Rect().also { rect.round(it) }, view)

/** The injected factory's item for an achievement (the factory builds it in its companion). */
internal fun AchievementItemFactory.create(
    achievement: app.achievements.Achievement,
    isPending: Boolean,
    isUnlocked: Boolean,
    progressValue: Float,
    isHardAdsVariant: Boolean
): AchievementItem = AchievementItemFactory.create(achievement, isPending, isUnlocked, progressValue, isHardAdsVariant)
