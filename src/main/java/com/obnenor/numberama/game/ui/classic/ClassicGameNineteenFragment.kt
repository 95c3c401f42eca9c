/*
 * Fits the classic mode into the shared classic game screen by giving the base class its mode,
 * view model class and classic number colors, then showing or hiding a notification bubble from a
 * view model event. The lateinit colors must be injected before numberColors() is read, or Kotlin
 * throws.
 */
package com.obnenor.numberama.game.ui.classic




import game.GameMode


import android.os.Bundle
import android.view.View

import com.obnenor.numberama.R
import com.obnenor.numberama.game.vm.classic.ClassicGameViewModel


import javax.inject.Inject
import javax.inject.Named


import app.di7.AppComponent
import app.theme.NumberColors
import app.di4.MainComponent

import kotlin.reflect.KClass

class ClassicGameNineteenFragment : BaseClassicGameFragment<ClassicGameViewModel>() {
    @Inject
    @field:Named("classic")
    lateinit var numberColors: NumberColors

    override val gameTypeWithMode: GameMode = GameMode.CLASSIC
    override val viewModelClass: KClass<ClassicGameViewModel> get() = ClassicGameViewModel::class
    override fun injectDependencies(appComponent: AppComponent, activityComponent: MainComponent) {
        // The activity graph sets the view model factory and the fragment's members.
        activityComponent.injectClassicGameNineteen(this)
    }

    override fun numberColors(): NumberColors = numberColors
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observer is tied to viewLifecycleOwner, so it stops with the view; true shows the
        // classic exit message, false hides the bubble.
        viewModel.showAddRowsNotificationEvent.observe(viewLifecycleOwner) {
            if (it) {
                showNotificationBubble(R.string.game_notification_exit_message_classic)
            } else {
                hideNotificationBubble()
            }
        }
    }

    companion object
}
