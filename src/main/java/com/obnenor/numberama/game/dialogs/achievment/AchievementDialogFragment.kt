package com.obnenor.numberama.game.dialogs.achievment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.obnenor.numberama.R
import com.obnenor.numberama.base.BaseFramedContentDialogFragment
import app.achievements.AchievementItem
import app.support.SpanStyler
import app.di4.MainComponent

abstract class AchievementDialogFragment: BaseFramedContentDialogFragment() {

    override val contentLayoutId: Int = R.layout.dialog_content_achievement

    abstract fun getSubtitleTextRes(achievement: AchievementItem): Int

    override fun injectDependencies(activityComponent: MainComponent) {
        activityComponent.injectAchievementDescription(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing argument, or one that is not an AchievementItem, returns early. The views then
        // keep their layout contents.
        val achievement = arguments?.getSerializable("arg_achievement")
            .let { it as? AchievementItem }
            ?: return

        view.findViewById<ImageView>(R.id.achievementIcon).setImageResource(achievement.imageRes)
        view.findViewById<TextView>(R.id.titleTextView).text = SpanStyler.loadStyledText(achievement.nameRes, requireContext())
        // The resource id, not a resolved string, is what loadStyledText receives.
        view.findViewById<TextView>(R.id.subtitleTextView).text = SpanStyler.loadStyledText(getSubtitleTextRes(achievement),
        requireContext())
    }

}
