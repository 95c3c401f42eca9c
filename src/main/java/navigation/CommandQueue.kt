/*
 * Buffers navigation command batches while no navigator is attached. Once setNavigator runs, it
 * replays the backlog in queue order and then clears it.
 */
package navigation

import android.os.Handler
import android.os.Looper

class CommandQueue : NavigatorHolder {
    val handler = Handler(Looper.getMainLooper())
    @JvmField var navigator: Navigator? = null
    val pendingCommands = ArrayList<Array<out Command>>()

    override fun setNavigator(navigator: Navigator) {
        this.navigator = navigator
        for (commands in pendingCommands) {
            navigator.execute(commands)
        }
        pendingCommands.clear()
    }

    override fun clearNavigator() {
        navigator = null
    }
}
