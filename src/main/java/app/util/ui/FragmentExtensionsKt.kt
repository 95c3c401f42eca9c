package app.util.ui

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.obnenor.numberama.base.BaseDialogFragment

inline fun FragmentManager.showDialogIfAbsent(
        tag: String,
        fragmentBuilder: () -> BaseDialogFragment
) {
    // The builder runs only when no fragment has this tag, so the dialog is never stacked.
    if (findFragmentByTag(tag) == null)
        fragmentBuilder().show(this, tag)
}

/** Sets a new arguments bundle built by argsBuilder and returns the fragment, for chaining. */
fun <T : Fragment> T.setFragmentArguments(argsBuilder: Bundle.() -> Unit): T {
    val args = Bundle()
    args.argsBuilder()
    arguments = args
    return this
}
