/*
 * Shows a framed dialog with one game mode's statistics, icon and title, plus a tutorial animation
 * whose caption follows its frames. The mode is read from the fragment arguments. onCreate asks
 * the view model to load the snapshot. onViewCreated then sets the title and icon and observes the
 * statistics and points LiveData with the view lifecycle owner, so updates stop with the view.
 * onDestroyView detaches the animation's update listeners before the base teardown runs.
 */
package com.obnenor.numberama.stats.detailed

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.airbnb.lottie.LottieAnimationView
import com.obnenor.numberama.R
import com.obnenor.numberama.base.BaseFramedDialogFragmentVM
import com.obnenor.numberama.databinding.DialogStatisticsBinding
import app.di4.MainComponent
import app.util.ui.TimeUtils
import app.util.ui.formatNumber
import gamemode.GameTypeArguments
import game.GameMode
import by.kirich1409.viewbindingdelegate.viewBinding
import kotlin.reflect.KClass

class DetailedStatsDialogFragment : BaseFramedDialogFragmentVM<DetailedStatsViewModel>() {

    companion object {}

    override val viewModelClass: KClass<DetailedStatsViewModel>
        get() = DetailedStatsViewModel::class

    /**
     * The binding is made by ViewBindingFactory from the fragment's inflated view, so it is only
     * usable between view creation and view destruction.
     */
    private val binding by viewBinding(ViewBindingFactory())

    override val layoutId: Int = R.layout.dialog_statistics
    override val imvBackgroundLottie: LottieAnimationView? = null
    override val background: View get() = binding.background
    override val closeBtn: ImageView get() = binding.closeBtn
    override val icon: ImageView get() = binding.icon
    override val sparks: ImageView get() = binding.sparks
    override val content: ViewGroup? = null
    override val isDialogCancelable: Boolean = false

    /**
     * Read once on first access; missing arguments, or a null result from read, fall back to
     * CLASSIC.
     */
    private val gameType by lazy { arguments?.let(GameTypeArguments::read) ?: GameMode.CLASSIC }

    override fun injectDependencies(activityComponent: MainComponent) {
        activityComponent.injectDetailedStats(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.onCreate()
    }

    override fun onDestroyView() {
        // Removing the listeners first keeps updateTutorialText from touching the binding after
        // the view is gone.
        binding.tutorial.removeAllUpdateListeners()
        binding.tutorial.cancelAnimation()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupTitle()
        setupIcon()
        setupStatistics()
        setupTutorial()
    }

    private fun setupIcon() {
        binding.icon.setImageResource(
            when (gameType) {
                GameMode.CLASSIC -> R.drawable.s23_classic
                GameMode.DYNAMIC -> R.drawable.s23_dynamic
                GameMode.TETRIS_RANDOM -> R.drawable.s23_timed_t
                else -> R.drawable.s23_classic
            }
        )
    }

    private fun setupStatistics() {
        viewModel.statistics.observe(viewLifecycleOwner) { stats ->
            binding.run {
                gamesFinishedValue.text = stats.totalGames.toString()
                highestScoreValue.text = stats.maxPairsRemoved.toString()
                // A maxTime of 0 or less shows a dash instead of a formatted duration.
                fastestGameValue.text = if (stats.maxTime <= 0) "-" else TimeUtils.formatDuration(stats.maxTime)
                timePlayedValue.text = TimeUtils.formatDuration(stats.totalTime)
                pairsRemovedValue.text = stats.totalPairsRemoved.toString()
            }
        }

        viewModel.points.observe(viewLifecycleOwner) { pairs ->
            binding.points.text = pairs.formatNumber()
        }
    }

    private fun setupTitle() {
        binding.title.setText(
            when (gameType) {
                GameMode.CLASSIC -> R.string.s13_title_classic
                GameMode.DYNAMIC -> R.string.s13_title_dynamic
                GameMode.TETRIS_RANDOM -> R.string.s13_title_timed
                else -> R.string.s13_title_classic
            }
        )
    }

    private fun setupTutorial() {
        // Runs once before the listener is attached, so the caption is set even before the first
        // animation frame.
        updateTutorialText()
        binding.tutorial.addAnimatorUpdateListener { updateTutorialText() }
    }

    // Picks the caption that matches the current frame of the tutorial animation.
    private fun updateTutorialText() {
        val progress = binding.tutorial.progress
        // Progress falls into five bands with the first matching bound winning, e.g. 0.5 fails
        // 0.25 and 0.45 and stops at 0.63, giving s13_tap_move; anything from 0.78 up gives
        // s13_tap_swap.
        val labelResId = when {
            progress < 0.25f -> R.string.s13_tap_move_normal
            progress < 0.45f -> R.string.s13_second_tap_move
            progress < 0.63f -> R.string.s13_tap_move
            progress < 0.78f -> R.string.s13_tap_move_long
            else -> R.string.s13_tap_swap
        }

        // The tag holds the last shown resource id, so setText only runs when the band changes
        // rather than on every animation frame.
        if (binding.tutorialText.tag != labelResId) {
            binding.tutorialText.tag = labelResId
            binding.tutorialText.setText(labelResId)
        }
    }

    /**
     * requireView throws if this runs before the view exists or after it is destroyed.
     */
    private class ViewBindingFactory : (Fragment) -> DialogStatisticsBinding {
        override fun invoke(fragment: Fragment): DialogStatisticsBinding {
            return DialogStatisticsBinding.bind(fragment.requireView())
        }
    }
}
