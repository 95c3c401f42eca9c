package app.navigation

import com.github.terrakok.cicerone.ResultListener
import com.github.terrakok.cicerone.ResultListenerHandler
import navigation.BackTo
import navigation.Command
import navigation.CommandQueue
import navigation.Forward
import navigation.NoOpCommand
import navigation.Replace
import navigation.ResultStore
import navigation.Screen

/**
 * The app's router. Each call becomes commands that navigationHolder hands to the attached
 * navigator on the main thread, or keeps until one is attached.
 */
open class ScreenRouter {
    val navigationHolder = CommandQueue()
    private val resultStore = ResultStore()

    fun post(vararg commands: Command) {
        val batch: Array<out Command> = commands
        navigationHolder.handler.post {
            navigationHolder.navigator?.execute(batch) ?: navigationHolder.pendingCommands.add(batch)
        }
    }

    fun navigateTo(screen: Screen) = post(Forward(screen))

    fun pushScreen(screen: Screen) = navigateTo(screen)

    fun navigate(screen: Screen) = navigateTo(screen)

    fun open(screen: Screen) = navigateTo(screen)

    fun forward(screen: Screen) = navigateTo(screen)

    fun bringToFront(screen: Screen) = navigateTo(screen)

    fun replaceScreen(screen: Screen) = post(Replace(screen))

    /** Back to the root screen, then the screen over it. */
    fun popToScreen(screen: Screen) = post(BackTo(null), Forward(screen))

    /** The screen becomes the only one in the stack. */
    fun resetTo(screen: Screen) = post(BackTo(null), Replace(screen))

    /** A new stack: the first screen as its root, the others over it in order. */
    fun batch(vararg screens: Screen) =
        post(BackTo(null), Replace(screens.first()), *screens.drop(1).map { Forward(it) }.toTypedArray())

    /** One screen back; the navigator finishes the activity from the root. */
    fun clearHistory() = post(NoOpCommand())

    fun close() = clearHistory()

    fun c() = clearHistory()

    fun onBackClicked() = clearHistory()

    fun setResultListener(key: String, listener: ResultListener): ResultListenerHandler {
        resultStore.results[key] = listener
        return ResultListenerHandler { resultStore.results.remove(key) }
    }

    /** Hands data to the listener set under key, once. */
    fun sendResult(key: String, data: Any) {
        (resultStore.results.remove(key) as? ResultListener)?.onResult(data)
    }
}
