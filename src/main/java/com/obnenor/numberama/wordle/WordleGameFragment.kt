/*
 * Hosts the word game screen as a Compose view inside a fragment, feeding the view model's
 * LiveData into GameScreen and turning user actions back into view model calls. Dependencies are
 * injected through a per-screen component before the view model is used. A banner container is
 * inflated in onCreateView and shared by GameScreen, the banner event observer and onResume.
 * Reward video errors and tutorial requests arrive as LiveData and open child dialogs.
 */
package com.obnenor.numberama.wordle

import app.di4.MainComponent
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import app.di7.AppComponent
import com.obnenor.numberama.R
import com.obnenor.numberama.base.BaseDialogFragment
import com.obnenor.numberama.base.ViewModelInjector
import com.obnenor.numberama.base.compose.BaseComposeFragment
import com.obnenor.numberama.shop.RewardedErrorDialogFragment
import com.obnenor.numberama.wordle.ui.GameScreen
import com.obnenor.numberama.wordle.ui.WordleBackground
import com.obnenor.numberama.wordle.ui.WordleTutorialDialogFragment
import dagger.internal.Preconditions
import kotlin.reflect.KClass
import rewards.RewardState
import rewards.RewardedError
import rewards.VideoAdStatus
import rewards.errorOf
import app.ui.theme.AppTypography
import app.util.ui.ViewAnimations
import wordledi.LightAnimationHost

class WordleGameFragment : BaseComposeFragment<WordleGameViewModel>() {

    /**
     * Top system inset in pixels; because it is Compose state, setting it recomposes the screen
     * with the new padding.
     */
    var topInset: Int by mutableStateOf(0)

    /**
     * Inflated without a parent in onCreateView; composition and onResume dereference it with !!,
     * so it must be set before either runs.
     */
    var bannerContainer: ViewGroup? = null
    override val viewModelClass: KClass<WordleGameViewModel>
        get() = WordleGameViewModel::class

    override fun injectDependencies(appComponent: AppComponent, activityComponent: MainComponent) {
        // The screen component is built around an animation host tied to this fragment plus the
        // activity component, and then fills this fragment's fields.
        val lightAnimationHost = LightAnimationHost(this)
        WordleComponent.create(lightAnimationHost, activityComponent)
            .injectFragment(this)
        val soundManager = activityComponent.soundPlayer()
        // Throws if the activity component yields no sound player, before it reaches the injector.
        Preconditions.checkNotNull(soundManager)
        ViewModelInjector.injectSoundManager(this, soundManager)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        bannerContainer = LayoutInflater.from(requireContext()).inflate(R.layout.fragment_banner_bottom, null) as ViewGroup

        return ComposeView(requireContext()).apply {
            setContent {
                WordleComposeView()
            }
        }
    }

    @Composable
    fun WordleComposeView() {
        MaterialTheme(typography = AppTypography.typography) {
            Surface(
                modifier = Modifier.fillMaxSize()
            ) {
                WordleBackground()

                // Both observed values are read with !! below, so each LiveData needs a value by
                // the first composition.
                val state = viewModel.wordleState().observeAsState()
                val rewardState = viewModel.videoState.observeAsState()
                val configuration = LocalConfiguration.current
                val screenHeight = configuration.screenHeightDp.dp
                val screenWidth = configuration.screenWidthDp.dp
                val smallestWidth = minOf(screenWidth, screenHeight)
                // Wide layout when the shorter screen side is at least 600 dp; a 411 x 891 dp
                // phone gives 411, so it is not wide.
                val isTablet = smallestWidth >= 600.dp

                // The top padding divides the pixel inset by the system density: 96 px at density
                // 3.0 becomes 32 dp.
                GameScreen(
                    game = state.value!!,
                    rewardState = rewardState.value!!,
                    inputHandler = { viewModel.characterEntered(it) },
                    handler = { viewModel.onTryAgainClicked() },
                    backHandler = { viewModel.onBackPressed() },
                    tutorialHandler = { viewModel.onTutorialClicked() },
                    adRemoved = viewModel.isPremium,
                    group = bannerContainer!!,
                    timeLeft = viewModel.countDownTime.observeAsState(0L),
                    wide = isTablet,
                    // top inset is kept in pixels and converted to dp here
                    modifier = Modifier.windowInsetsPadding(
                        WindowInsets(
                            top = (topInset / Resources.getSystem().displayMetrics.density).toInt()
                                .dp
                        )
                    )
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.showTutorialDialogData.observe(viewLifecycleOwner) {
            showTutorialDialog()
        }

        setupAdsWithVM()

        viewModel.videoState.observe(viewLifecycleOwner) { rewardState ->
            updateRewardState(rewardState!!)
        }
    }

    private fun setupAdsWithVM() {
        // This observer is attached before onBannerSetup is called, so a banner event raised by
        // that call reaches it.
        viewModel.showBannerEvent.observe(viewLifecycleOwner) {
            bannerContainer?.let { viewModel.showBanner(it) }
        }
        viewModel.onBannerSetup()
    }

    private fun showError(error: RewardedError) {
        // The tag carries the error's ordinal, so each error kind gets its own dialog tag.
        RewardedErrorDialogFragment.newInstance(error)
            .show(childFragmentManager, "rewarded_error_${error.ordinal}")
    }

    private fun showTutorialDialog() {
        WordleTutorialDialogFragment().show(childFragmentManager, "WordleTutorialDialogFragment")
    }

    private fun updateRewardState(rewardState: RewardState) {
        // Other statuses are ignored, and an error state with no mapped error shows nothing.
        if (rewardState.state == VideoAdStatus.Error) {
            rewardState.errorOf()?.let { showError(it) }
        }
    }

    override fun onApplyTopInset(topInset: Int, view: View) {
        // Insets no larger than the pixel value for 20 dp are ignored, keeping the previous value
        // (0 at start); at density 3.0 that limit is 60 px.
        if (topInset > ViewAnimations.dpToPxInt(20))
            this.topInset = topInset
    }

    override fun onBackPressed(): Boolean {
        viewModel.onBackPressed()
        // Returning true marks the back press as handled, leaving the reaction to the view model.
        return true
    }

    override fun onResume() {
        super.onResume()
        // The banner runs only while the fragment is resumed; onPause stops it again.
        viewModel.startBanner()
        viewModel.checkBannerState(bannerContainer!!)
    }

    override fun onPause() {
        super.onPause()
        viewModel.stopBanner()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Closes every BaseDialogFragment already attached to the activity's fragment manager when
        // this screen is created.
        activity?.supportFragmentManager
            ?.fragments
            ?.filterIsInstance<BaseDialogFragment>()
            ?.forEach { it.closeDialog() }
    }

    companion object
}
