package com.obnenor.numberama.game.ui.tetris




import game.GameMode


import com.obnenor.numberama.game.vm.tetris.TetrisGameRandomViewModel



import javax.inject.Inject
import javax.inject.Named


import kotlin.reflect.KClass



import app.di4.MainComponent
import app.di7.AppComponent
import app.theme.NumberColors

/**
 * Fragment for the random tetris mode. It builds its own view model factory graph and injects its
 * members from the activity component.
 */
class TetrisGameRandomFragment : BaseTetrisGameFragment<TetrisGameRandomViewModel>() {

    /**
     * Fixed to TETRIS_RANDOM for this fragment. The classic view model providers built below don't
     * change it.
     */
    override val gameTypeWithMode: GameMode = GameMode.TETRIS_RANDOM

    override val viewModelClass: KClass<TetrisGameRandomViewModel>
        get() = TetrisGameRandomViewModel::class

    @Inject @field:Named lateinit var numberColors: NumberColors

    /**
     * Backed by a lateinit field that is only assigned at the end of injectDependencies. Calling
     * this before then throws UninitializedPropertyAccessException.
     */
    override fun numberColors(): NumberColors {
        return this.numberColors
    }

    // Builds the view model factories and injects the fragment's members from the activity component.
    override fun injectDependencies(appComponent: AppComponent, activityComponent: MainComponent) {
        // The activity graph sets the view model factory and the fragment's members.
        activityComponent.injectTetrisGameRandom(this)
    }

    companion object
}
