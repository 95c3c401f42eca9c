package extensions

import android.os.Bundle
import androidx.fragment.app.Fragment

/** Gives the fragment a new arguments bundle, filled by block, and returns the fragment. */
fun <T : Fragment> T.withArguments(block: Bundle.() -> Unit): T = apply {
    arguments = Bundle().apply(block)
}
