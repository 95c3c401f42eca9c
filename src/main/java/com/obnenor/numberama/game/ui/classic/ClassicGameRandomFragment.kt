/*
 * Runs the classic game screen in DYNAMIC mode on top of BaseClassicGameFragment and adds shuffle
 * controls. Taps on the shuffle button go to the view model. The LiveData observers set up in
 * onViewCreated then drive the add/shuffle button, the zone multiplier label, the shuffle offer
 * dialog and the no-pairs prompt. When the shuffle dialog grants a shuffle, its callback passes
 * the multiplier back to this fragment's view model.
 */
package com.obnenor.numberama.game.ui.classic

import app.di4.MainComponent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import app.di7.AppComponent
import app.theme.NumberColors
import com.obnenor.numberama.R
import com.obnenor.numberama.game.dialogs.shuffle.ShuffleDialogFragment
import com.obnenor.numberama.game.vm.classic.ClassicGameRandomViewModel
import dagger.internal.DoubleCheck
import game.GameMode
import javax.inject.Inject
import javax.inject.Named
import kotlin.reflect.KClass
import app.sound.SoundEffect
import app.game3.AddOrShuffleEnabled
import app.util.ui.setFragmentArguments
import com.obnenor.numberama.game.dialogs.shuffle.MultiplierArgsWriter
import app.game3.AddOrShuffleState

class ClassicGameRandomFragment : BaseClassicGameFragment<ClassicGameRandomViewModel>(),
    ShuffleDialogFragment.CallbackProvider{

    override val gameTypeWithMode: GameMode
        get() = GameMode.DYNAMIC

    /**
     * An inner class, so onShuffleGranted can reach the fragment's view model;
     * shuffleDialogCallback creates a new instance on each call.
     */
    inner class ShuffleDialogCallback :
        DialogClosedListener(),
        ShuffleDialogFragment.Callback{
        override fun onShuffleGranted(multiplier: Int) {
            viewModel.onShuffleGranted(multiplier)
        }
    }

    /**
     * Holds the last add/shuffle state the observer saw; it stays null until the first emission,
     * so a first SHUFFLE state also starts the highlight.
     */
    private var prevAddOrShuffle: AddOrShuffleEnabled? = null

    override val viewModelClass: KClass<ClassicGameRandomViewModel>
        get() = ClassicGameRandomViewModel::class

    override fun injectDependencies(appComponent: AppComponent, activityComponent: MainComponent) {
        // The activity graph sets the view model factory and the fragment's members.
        activityComponent.injectClassicGameRandom(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listener receives a boolean, and only true counts as a shuffle click.
        baseBinding.gameToolsButtons.shuffleView.onButtonTappedListener = {
            if(it) {
                viewModel.onShuffleClicked()
            }
        }
        viewModel.getAddOrShuffleEnabledState().observe(viewLifecycleOwner, Observer { addOrShuffle ->
            val (add, shuffleAnimation) = addOrShuffle
            baseBinding.gameToolsButtons.updateAddOrShuffleVisibility(add)
            // Highlights only on a move into SHUFFLE, either from ADD or from no earlier state;
            // for example, the sequence ADD, SHUFFLE, SHUFFLE starts the repeating highlight once.
            if (prevAddOrShuffle?.addOrShuffle == AddOrShuffleState.ADD || prevAddOrShuffle == null) {
                if (add == AddOrShuffleState.SHUFFLE) {
                    baseBinding.gameToolsButtons.shuffleView.highlight(
                        repeat = true,
                        repeatDelay = shuffleAnimation
                    )
                }
            }
            prevAddOrShuffle = addOrShuffle
        })
        viewModel.getCurrZoneMultiplier().observe(viewLifecycleOwner, Observer { mult->
            val needShow = (mult != null && mult > 1)
            baseBinding.multiplierTextView.visibility = if(needShow){
                View.VISIBLE
            } else {
                View.GONE
            }
            if(needShow){
                baseBinding.multiplierTextView.text = "x$mult"
            }
        })
        viewModel.getShowShuffleDialog().observe(viewLifecycleOwner, Observer{
            showShuffleDialog()
        })
        // Every event plays the no-moves sound; true shows the use-shuffle message and false hides
        // the dialog.
        viewModel.showNoPairsUseShuffleEvent.observe(viewLifecycleOwner, Observer{isShuffle->
            soundEffectPlayer.play(SoundEffect.NoMovesSound)
            if(isShuffle) {
                showNoPairsLeftDialog(R.string.in_game_no_pairs_dialog_use_shuffle_message)
            } else {
                hideNoPairsLeftDialog()
            }
        })
    }


    private fun showShuffleDialog(){
        soundEffectPlayer.play(SoundEffect.PopupOffer)
        // Reads the next zone's point multiplier when the dialog opens and passes it as the
        // dialog's arguments.
        ShuffleDialogFragment().apply { setFragmentArguments(MultiplierArgsWriter(this@ClassicGameRandomFragment.viewModel.nextZone.pointMult)) }
            .showWithVM("game_shuffle_dlg")
    }

    @Inject
    @Named
    lateinit var numberColors: NumberColors

    override fun numberColors(): NumberColors = numberColors

    override fun shuffleDialogCallback(): ShuffleDialogFragment.Callback = ShuffleDialogCallback()

    companion object

}
