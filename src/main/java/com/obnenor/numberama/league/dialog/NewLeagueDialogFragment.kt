/*
 * Shows the dialog that announces a newly reached league and lets the player collect a coin
 * reward, try the video or subscribe options, or close. Clicks are forwarded to
 * NewLeagueViewModel. The fragment reacts to the view model's LiveData: the premium flag picks the
 * message text and hides the video container, video state drives VideoViewHelper, and the two
 * single events close the dialog, after first notifying the host when a reward was confirmed.
 * Dependencies come from NewLeagueComponent, built around this fragment. Observers are attached in
 * onViewCreated before viewModel.viewCreated(), and onDestroyView releases the light and the video
 * manager.
 */
package com.obnenor.numberama.league.dialog

import android.animation.Animator
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import com.obnenor.number.puzzle.R
import com.obnenor.numberama.base.BaseFramedDialogFragment
import com.obnenor.numberama.base.BaseFramedDialogVMFragment
import com.obnenor.numberama.league.LeagueStatus
import i7.RewardConfirmation
import i7.newLeaguePopupPlaceholder
import j7.NewLeagueComponent
import j7.NewLeagueModule
import k9.LocaleHelper
import k9.TextFormatter
import k9.applyBold
import kotlinx.android.synthetic.main.dialog_new_league.*
import m4.withArguments
import n7.LeagueAnimations
import r2.ActivityComponent
import u2.VideoViewHelper
import w3.LightDialog
import javax.inject.Inject
import kotlin.reflect.KClass

class NewLeagueDialogFragment : BaseFramedDialogVMFragment<NewLeagueViewModel>(),
        LightDialog {

    companion object {
        const val EXTRA_LEAGUE_STATUS = "extra_league_status"

        /**
         * Stores the status in the fragment arguments under EXTRA_LEAGUE_STATUS instead of passing
         * it to a constructor, so it lives in the arguments bundle.
         */
        fun newInstance(leagueStatus: LeagueStatus): NewLeagueDialogFragment {
            val dialog = NewLeagueDialogFragment()
            return dialog.withArguments {
                putParcelable(EXTRA_LEAGUE_STATUS, leagueStatus)
            }
        }
    }

    override val viewModelClass: KClass<NewLeagueViewModel>
        get() = NewLeagueViewModel::class
    override val layoutId: Int = R.layout.dialog_new_league
    override val isCloseButtonRequired: Boolean = true

    override val isDialogCancelable: Boolean = false
    override val sparksResId: Int = 0
    override var lightAnimator: Animator? = null

    @Inject
    lateinit var leagueStatus: LeagueStatus

    @Inject
    lateinit var videoViewHelper: VideoViewHelper

    /**
     * Fills leagueStatus and videoViewHelper. This must run before onViewCreated reads those
     * lateinit fields, or an UninitializedPropertyAccessException is thrown.
     */
    override fun injectDependencies(activityComponent: ActivityComponent) {
        NewLeagueComponent.builder()
                .activityComponent(activityComponent)
                .module(NewLeagueModule(this))
                .build()
                .inject(this)
    }

    /**
     * Implemented by the host to learn which reward was granted and whether it came from a video.
     */
    interface Callback : BaseFramedDialogFragment.FramedDialogCallback {

        fun onRewardConfirmed(rewardConfirmation: RewardConfirmation)
    }

    /**
     * Looked up on the parent fragment first, then on the activity, by the callback getter below.
     */
    interface CallbackProvider {
        fun newLeagueDialogCallback(): Callback
    }

    /**
     * Behaves like buyButton: subscribers close without a reward, everyone else gets
     * baseShopReward.
     */
    override fun onCloseClicked() {
        viewModel.continueClicked()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        releaseLight()
        // Releases the rewarded video manager that viewCreated started observing.
        viewModel.viewDestroyed()
    }

    private fun setupMessage() {
        val league = this.leagueStatus.league
        val placeholder = getString(league.newLeaguePopupPlaceholder)

        // Re-runs whenever the premium flag changes, so the text switches while the dialog is
        // open. The premium text takes only the league placeholder. The other text also shows the
        // coin amount, with null coins shown as 0; for example, a config value of 50 is formatted
        // as "50".
        viewModel.isPremium.observe(viewLifecycleOwner, Observer { isPremium ->
            val textView: TextView = text1
            val message = if (isPremium) {
                TextFormatter.format(LocaleHelper.current(), getText(R.string.new_league_popup_text_premium), placeholder)
                        .applyBold(requireContext())
            } else {
                val max: Int = viewModel.baseShopReward.coins ?: 0
                TextFormatter.format(LocaleHelper.current(), getText(R.string.new_league_popup_text), placeholder, max.toString())
                        .applyBold(requireContext())
            }
            textView.text = message
        })
    }

    private fun setupVideoViewHelper() {
        // Hands the helper its views in fixed groups. The root view must be a ViewGroup here or
        // the cast throws.
        videoViewHelper.bind(
                view as ViewGroup,
                listOf(subscribeText, text1, buyButton),
                listOf(videoPriceText, textPrice),
                listOf(buyContainer, watchVideoContainer, subscribeContainer),
                listOf(watchVideoButton, time1),
                listOf(subscribeButton),
                textPrice,
                listOf(videoTimerView)
        )
        // Every video state the view model publishes, starting with Idle, is passed to the helper.
        viewModel.videoState.observe(viewLifecycleOwner, Observer {
            videoViewHelper.onVideoStateChanged(it)
        })
    }

    private fun setupVideoViews() {
        // Subscribers never see the video options, matching doubleClicked, which ignores them.
        viewModel.isPremium.observe(viewLifecycleOwner, Observer { isPremium ->
            videoContainer.isVisible = isPremium.not()
        })
    }

    fun onViewCreated(view: View) {
        setupLight(view)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupLight(light)

        setupMessage()

        // Leagues without an animation leave animationView unplayed.
        val anim = LeagueAnimations.animationFor(leagueStatus.league)
        if (anim != null) {
            animationView.setAnimation(anim)
            animationView.playAnimation()
        }
        // The video and subscribe buttons both go to doubleClicked.
        watchVideoButton.setOnClickListener {
            viewModel.doubleClicked()
        }
        subscribeButton.setOnClickListener {
            viewModel.doubleClicked()
        }
        buyButton.setOnClickListener {
            viewModel.continueClicked()
        }

        setupVideoViewHelper()
        setupVideoViews()

        // The dialog still closes when no provider exists and callback is null.
        viewModel.rewardConfirmed.observe(viewLifecycleOwner, Observer {
            callback?.onRewardConfirmed(it)
            closeDialog()
        })
        viewModel.closeWithoutReward.observe(viewLifecycleOwner, Observer {
            closeDialog()
        })

        // Called last, so the view model starts its video subscriptions only after every observer
        // above is attached.
        viewModel.viewCreated()
    }

    override val callback: Callback?
        get() {
            // The parent fragment wins over the activity; if neither implements CallbackProvider,
            // the result is null.
            val provider = (parentFragment as? CallbackProvider) ?: lifecycleActivity as? CallbackProvider
            return provider?.newLeagueDialogCallback()
        }
}
