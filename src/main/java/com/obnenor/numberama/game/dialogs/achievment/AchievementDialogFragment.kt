package com.obnenor.numberama.game.dialogs.achievment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.obnenor.numberama.R
import com.obnenor.numberama.base.BaseFramedDialogFragment
import achievements.AchievementType
import k9.toBoldHighlight
import r2.ActivityComponent

abstract class AchievementDialogFragment: BaseFramedDialogFragment() {

    override val contentLayoutId: Int = R.layout.dialog_content_achievement

    abstract fun getSubtitleTextRes(achievement: AchievementType): Int

    override fun injectDependencies(activityComponent: ActivityComponent) {
        activityComponent.S(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing argument, or one that is not an AchievementType, returns early. The views then
        // keep their layout contents.
        val achievement = arguments?.getSerializable("arg_achievement")
            .let { it as? AchievementType }
            ?: return

        view.findViewById<ImageView>(R.id.achievementIcon).setImageResource(achievement.l())
        view.findViewById<TextView>(R.id.titleTextView).text = achievement.n().toBoldHighlight(context = requireContext())
        // The resource id, not a resolved string, is what toBoldHighlight receives.
        view.findViewById<TextView>(R.id.subtitleTextView).text = getSubtitleTextRes(achievement).toBoldHighlight(context =
        requireContext())
    }

}
