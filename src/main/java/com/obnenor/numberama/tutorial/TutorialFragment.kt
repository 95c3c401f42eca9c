/*
 * Runs the tutorial screen by mirroring a TutorialViewModel's LiveData onto a classic game field,
 * a tetris field, tool buttons, a step pager, a hand pointer and arrow overlays, and by sending
 * gestures and clicks back to the view model. injectDependencies assembles the view model factory
 * from getters over the activity component and hands it, with the sound manager, to
 * ViewModelInjector. onViewCreated configures the classic field and then calls each setup method,
 * and every observer it registers is tied to viewLifecycleOwner. A Handler retries the hand
 * animation until the field has a measured width, and onDestroyView clears its pending retries.
 */
package com.obnenor.numberama.tutorial

import app.di4.MainComponent
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.LiveData
import app.di7.AppComponent
import app.theme.NumberColors
import com.obnenor.numberama.R
import com.obnenor.numberama.app.di.vm.AppViewModelFactory
import com.obnenor.numberama.base.BaseVMFragment
import com.obnenor.numberama.base.ViewModelInjector
import com.obnenor.numberama.databinding.TutorialFragmentBinding
import com.obnenor.numberama.game.ui.views.ExplodeAnimator
import com.obnenor.numberama.game.ui.views.tools.BaseGameToolButtonView
import com.obnenor.numberama.tutorial.vm.TutorialViewModel
import com.google.common.collect.ImmutableMap
import gamestate.GameState
import app.ui.gesture.GestureCallbacks
import game.hints.HintPair
import inject.Preconditions
import javax.inject.Inject
import javax.inject.Named
import kotlin.reflect.KClass
import app.di7.GameLogicFactory
import steps.SettingsFactory
import touch.TouchAction
import tutorialdi.AnalyticsGetter
import tutorialdi.ConfigGetter
import tutorialdi.FragmentModule
import tutorialdi.GameFieldGetter
import tutorialdi.GameRulesGetter
import tutorialdi.PreferencesGetter
import tutorialdi.RepositoryGetter
import tutorialdi.ResourcesGetter
import tutorialdi.RouterGetter
import tutorialdi.VibrationGetter
import gamestate.FieldType
import tutorialvm.TutorialDependencyFactory
import tutorialvm.TutorialViewModelFactory
import app.util.ui.getDimenPixels
import viewbinding.viewBinding

class TutorialFragment : BaseVMFragment<TutorialViewModel>() {

    companion object {
        const val ARG_SOURCE = "arg_source"

        /**
         * These values are used as displayedChild indices of tutorialFieldSwitcher, so they must
         * match the order of the switcher's children in the layout.
         */
        private const val PAGE_CLASSIC_FIELD = 0
        private const val PAGE_TETRIS_FIELD = 1
    }

    @Inject
    @Named
    lateinit var numberColors: NumberColors

    // Arrows are drawn only when the two hinted cells share neither a line nor a column
    private fun handleArrowsForDifferentLinesHints(gameState: GameState<Int?>) {
        // Only the first two hint cells count; with fewer than two, any arrow is hidden.
        val hintCells = gameState.cells.filter { it.isHint }
        if (hintCells.size < 2) {
            binding.tutorialArrowsView.hide()
            return
        }
        val firstCell = hintCells[0]
        val secondCell = hintCells[1]
        val firstItemLine = (firstCell.index / gameState.columnsNumber)
        val secondItemLine = (secondCell.index / gameState.columnsNumber)
        val firstItemColumn = (firstCell.index % gameState.columnsNumber)
        val secondItemColumn = (secondCell.index % gameState.columnsNumber)
        if (firstItemLine == secondItemLine || firstItemColumn == secondItemColumn) {
            binding.tutorialArrowsView.hide()
            return
        }
        // The arrow runs between the on-screen cell centers of the classic field, sized by its
        // block width and a dimension resource.
        binding.tutorialArrowsView.drawArrow(
            binding.tutorialClassicGameFieldView.getCellCenter(firstCell.index),
            binding.tutorialClassicGameFieldView.getCellCenter(secondCell.index),
            binding.tutorialClassicGameFieldView.numberBlockWidth,
            getDimenPixels(R.dimen.tutorial_arrow_size, requireContext())
        )
    }

    private fun setupPageChange() {
        viewModel.pageShown.observe(viewLifecycleOwner) {
            // A null field type leaves the current page as it is, and the switcher is only
            // reassigned when the page actually changes.
            val newPageNumber = when (it) {
                FieldType.CLASSIC -> PAGE_CLASSIC_FIELD
                FieldType.TETRIS -> PAGE_TETRIS_FIELD
                null -> return@observe
            }
            if (newPageNumber != binding.tutorialFieldSwitcher.displayedChild) {
                binding.tutorialFieldSwitcher.displayedChild = newPageNumber
            }
        }
    }

    private fun setupGameFieldWithVM() {
        binding.tutorialClassicGameFieldView.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        binding.tutorialClassicGameFieldView.setGameFieldGestureCallbacks(object : GestureCallbacks {
            // Dragging across cells reports the range as a hover and hides the hand pointer, since
            // the user is now acting on their own.
            override fun onRangeChanged(from: Int, to: Int) {
                viewModel.onItemHovered(from, to)
                binding.tutorialHandView.hideHand()
            }

            override fun onElementClick(index: Int) {
                val touchAction = TouchAction.CLICK
                viewModel.onItemSelected(index)
                binding.tutorialHandView.hideHand()
            }

            override fun onEmptyTap() {
                // nothing on tap
            }

            // Starting a scroll ends any hover in progress in the view model.
            override fun onScrollStart() {
                viewModel.onHoverFinished()
            }
        })
        // Each new state both redraws the classic field and recomputes the arrows from the same
        // game state.
        viewModel.fieldStateChangeData.observe(viewLifecycleOwner) {
            binding.tutorialClassicGameFieldView.onFieldStateChange(it)
            handleArrowsForDifferentLinesHints(it.gameFieldState)
        }
        // Both cells of the pair explode using their state before the change (index, number and
        // color), and only then does showNewPair update the field; nothing happens while the
        // fragment has no activity.
        viewModel.newPairEvent.observe(viewLifecycleOwner) { pair ->
            activity?.let { nonNullActivity ->
                listOf(pair.first, pair.second).forEach {
                    explodeAnimator.explode(
                        nonNullActivity,
                        binding.fieldViewContainer,
                        binding.tutorialClassicGameFieldView.getCellCenter(it.before.index),
                        it.before.number.value,
                        binding.tutorialClassicGameFieldView.getNumberColor(it.before)
                    )
                }
                binding.tutorialClassicGameFieldView.showNewPair(pair)
            }
        }
        viewModel.cancelFieldLongPress.observe(viewLifecycleOwner) {
            // Long press is switched off on the classic field, and nothing in this fragment turns
            // it back on.
            binding.tutorialClassicGameFieldView.gameFieldGestureDetector.longPressEnabled = false
        }

        // Every callback of the tetris field ignores its gesture, so that field is display-only
        // here.
        binding.tutorialTetrisGameFieldView.setGameFieldGestureCallbacks(object : GestureCallbacks {
            override fun onEmptyTap() {
                // nothing on tap
            }

            override fun onScrollStart() {
            }

            override fun onRangeChanged(from: Int, to: Int) {
            }

            override fun onElementClick(index: Int) {
                val touchAction = TouchAction.CLICK
            }
        })
    }

    private fun setupNextButton() {
        viewModel.nextButtonEnabledState.observe(viewLifecycleOwner) {
            // This state drives the Next button's visibility, not its enabled flag.
            binding.btnNext.isVisible = it
        }
        setSoundClickListener(binding.btnNext) {
            viewModel.onNextClicked()
        }
    }

    private fun setupTetrisPage() {
        // The tetris field state is assigned once and is not observed for later changes.
        binding.tutorialTetrisGameFieldView.fieldState = viewModel.tetrisFieldState

        binding.btnFinish.setOnClickListener {
            viewModel.onFinish()
        }
        // Each emission toggles the win popup and also resets the Next button label.
        viewModel.winPopupIsVisible.observe(viewLifecycleOwner) {
            binding.winPopup.isVisible = it
            binding.tvNextBtnText.text = getString(R.string.next)
        }
    }

    private val explodeAnimator = ExplodeAnimator()
    private val handHandler = Handler()

    private fun startHandAnim(gameHint: HintPair) {
        // A block width of zero means the field is not laid out yet; the method then reposts
        // itself every 20 ms until the width is positive or the callbacks are cleared in
        // onDestroyView.
        if (binding.tutorialClassicGameFieldView.numberBlockWidth > 0) {
            binding.tutorialHandView.moveBetween(
                binding.tutorialClassicGameFieldView.getCellCenter(
                    gameHint.first.index
                ),
                binding.tutorialClassicGameFieldView.getCellCenter(
                    gameHint.second.index
                )
            )
        } else {
            // field is not measured yet, try again shortly
            handHandler.postDelayed(
                {
                    startHandAnim(gameHint)
                },
                20
            )
        }
    }

    private fun setupGameToolsWithVM() {
        viewModel.toolsShownState.observe(viewLifecycleOwner) { shown ->
            binding.buttonsContainer.isVisible = shown
        }
        // The hint and add buttons share the same enable, highlight and tap handling, and the
        // container as a whole follows toolsShownState.
        setupButtonWithVm(
            binding.tutorialHintsButton,
            this,
            viewModel.hintsEnabledState
        ) { viewModel.onHintClicked() }
        setupButtonWithVm(
            binding.tutorialPlusButton,
            this,
            viewModel.addEnabledState
        ) { viewModel.onAddClicked() }
    }

    /**
     * The binding is created from this fragment's view by the viewBinding delegate.
     */
    private val binding: TutorialFragmentBinding by viewBinding(TutorialFragmentBinding::bind)

    private fun setupButtonWithVm(
        buttonView: BaseGameToolButtonView,
        owner: TutorialFragment,
        stateLiveData: LiveData<Boolean>,
        onClick: () -> Unit
    ) {
        // An enabled button is highlighted with enforce set, and a disabled one has its highlight
        // stopped.
        stateLiveData.observe(owner.viewLifecycleOwner) { enabled ->
            buttonView.isEnabled = enabled
            if (enabled) {
                buttonView.highlight(enforce = true)
            } else {
                buttonView.stopHighlight()
            }
        }
        // Only a report with isTapped true runs the action, after which the highlight is removed.
        buttonView.setOnButtonTappedListener { isTapped ->
            if (isTapped) {
                onClick.invoke()
                buttonView.stopHighlight()
            }
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.tutorial_fragment
    }

    override fun getViewModelClass(): KClass<TutorialViewModel> {
        return TutorialViewModel::class
    }

    override fun onBackPressed(): Boolean {
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping pending posts keeps a queued startHandAnim retry from reaching the binding
        // after the view is gone.
        handHandler.removeCallbacksAndMessages(null)
    }

    override fun injectDependencies(
        appComponent: AppComponent,
        activityComponent: MainComponent
    ) {
        // Each getter wraps the activity component; TutorialDependencyFactory is built twice, once
        // over the repository getter and once over this fragment's module, and both feed the view
        // model factory.
        val fragmentModule = FragmentModule(this)
        val repositoryGetter = RepositoryGetter(activityComponent, 0)
        val repositoryFactory = TutorialDependencyFactory(repositoryGetter, 0)
        val preferencesGetter = PreferencesGetter(activityComponent, 0)
        val settingsFactory = SettingsFactory(preferencesGetter, 0)
        val analyticsGetter = AnalyticsGetter(activityComponent, 0)
        val routerGetter = RouterGetter(activityComponent, 0)
        val gameRulesGetter = GameRulesGetter(activityComponent, 0)
        val gameFieldGetter = GameFieldGetter(activityComponent, 0)
        val gameLogicFactory = GameLogicFactory(gameRulesGetter, gameFieldGetter)
        val configGetter = ConfigGetter(activityComponent)
        val vibrationGetter = VibrationGetter(activityComponent, 0)
        val resourcesGetter = ResourcesGetter(activityComponent, 0)
        val sourceFactory = TutorialDependencyFactory(fragmentModule, 2)
        val viewModelFactory = TutorialViewModelFactory(
            repositoryFactory,
            settingsFactory,
            analyticsGetter,
            routerGetter,
            gameLogicFactory,
            configGetter,
            vibrationGetter,
            resourcesGetter,
            sourceFactory
        )
        // The factory is registered in a single-entry map keyed by the TutorialViewModel class.
        ViewModelInjector.injectViewModelFactory(
            this,
            AppViewModelFactory(ImmutableMap.of(TutorialViewModel::class.java, viewModelFactory))
        )
        // The sound manager and number colors are checked for null before they are injected.
        val soundManager = activityComponent.soundManager
        Preconditions.checkNotNullFromComponent(soundManager)
        ViewModelInjector.injectSoundManager(this, soundManager)
        val componentNumberColors = activityComponent.numberColors
        Preconditions.checkNotNullFromComponent(componentNumberColors)
        numberColors = componentNumberColors
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Colors and the sound player are set on the field before any observer delivers a field
        // state.
        binding.tutorialClassicGameFieldView.setNumberColors(numberColors)
        binding.tutorialClassicGameFieldView.setSoundEffectPlayer(soundEffectPlayer)

        // Pages are given to the pager before the current-step observer is registered, so
        // setCurrStep has pages to select from.
        binding.stepsDescriptionsPager.setPages(viewModel.pages)
        setSoundClickListener(binding.skipView) {
            viewModel.onSkipClicked()
        }
        viewModel.currentTutorialStepDescription.observe(viewLifecycleOwner) {
            binding.stepsDescriptionsPager.setCurrStep(it)
        }
        viewModel.currentBottomIndicator.observe(viewLifecycleOwner) {
            binding.tutorialBottomIndicator.setSelectedIndicator(it)
        }
        viewModel.skipIsVisible.observe(viewLifecycleOwner) { visible ->
            binding.skipView.isVisible = visible
        }
        setupGameFieldWithVM()
        setupGameToolsWithVM()
        setupNextButton()
        setupPageChange()
        setupTetrisPage()
        // Each hint event starts the hand moving between the two hinted cells, retrying until the
        // field is measured.
        viewModel.startHandAnimationEvent.observe(viewLifecycleOwner) {
            startHandAnim(it)
        }
        // The explosion numbers use a font loaded from the app assets on each view creation.
        explodeAnimator.setTypeFace(
            Typeface.createFromAsset(
                view.context.assets,
                "numberzilla_regular.otf"
            )
        )
    }
}
