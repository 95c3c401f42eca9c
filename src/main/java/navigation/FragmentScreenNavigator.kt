/*
 * Keeps the activity's fragments in R.id.content_wrapper in step with router commands. execute
 * first runs pending transactions and rebuilds stack from the fragment manager's back-stack names.
 * It then applies each command in order, updating stack with every push or pop so later commands
 * in the same batch see the new depth. commit builds and adds or replaces a fragment, and backTo
 * pops to a key or to the root.
 */
package navigation

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentFactory
import androidx.fragment.app.FragmentManager
import app.router.ScreenCommand
import com.obnenor.numberama.R

/**
 * Applies the router's commands to the activity's fragments in R.id.content_wrapper: each
 * screen over the root goes on the back stack under its key.
 */
class FragmentScreenNavigator(
    private val activity: FragmentActivity,
    private val fragmentManager: FragmentManager,
    private val factory: FragmentFactory,
) : Navigator {
    /**
     * Back-stack entry names, oldest first; an empty list means only the root screen is shown.
     */
    private val stack = ArrayList<String>()

    override fun execute(commands: Array<out Command>) {
        // Runs queued transactions so backStackEntryCount includes them before the mirror is
        // rebuilt.
        fragmentManager.executePendingTransactions()
        stack.clear()
        for (i in 0 until fragmentManager.backStackEntryCount) {
            stack.add(fragmentManager.getBackStackEntryAt(i).name.orEmpty())
        }
        for (command in commands) {
            when (command) {
                is Forward -> commit(command.screen as ScreenCommand, addToBackStack = true)
                is Replace -> {
                    // On the root screen the new screen is committed without the back stack, so it
                    // becomes the root; over the root it takes the top entry's place.
                    val overRoot = stack.isNotEmpty()
                    if (overRoot) {
                        fragmentManager.popBackStack()
                        stack.removeAt(stack.lastIndex)
                    }
                    commit(command.screen as ScreenCommand, addToBackStack = overRoot)
                }
                is BackTo -> backTo(command.screen)
                is NoOpCommand -> if (stack.isEmpty()) {
                    // Back on the root screen closes the activity.
                    activity.finish()
                } else {
                    fragmentManager.popBackStack()
                    stack.removeAt(stack.lastIndex)
                }
            }
        }
    }

    private fun commit(screen: ScreenCommand, addToBackStack: Boolean) {
        val fragment = screen.createFragment(factory)
        val transaction = fragmentManager.beginTransaction().setReorderingAllowed(true)
        // Replace removes the fragments already in the container; add layers the new one over
        // them.
        if (screen.clearContainer) {
            transaction.replace(R.id.content_wrapper, fragment, screen.getKey())
        } else {
            transaction.add(R.id.content_wrapper, fragment, screen.getKey())
        }
        if (addToBackStack) {
            transaction.addToBackStack(screen.getKey())
            stack.add(screen.getKey())
        }
        transaction.commit()
    }

    private fun backTo(screen: Screen?) {
        // Picks the newest entry with this key: stack [A, B, A, C] with key A gives 2, so only C
        // is popped.
        val index = if (screen == null) -1 else stack.lastIndexOf(screen.getKey())
        // A null or unknown screen pops every entry, back to the root.
        if (index < 0) {
            if (stack.isNotEmpty()) fragmentManager.popBackStack(stack.first(), FragmentManager.POP_BACK_STACK_INCLUSIVE)
            stack.clear()
        } else {
            // Flag 0 keeps the matched entry itself; the loop trims the mirror to index + 1
            // entries.
            fragmentManager.popBackStack(stack[index], 0)
            while (stack.size > index + 1) stack.removeAt(stack.lastIndex)
        }
    }
}
