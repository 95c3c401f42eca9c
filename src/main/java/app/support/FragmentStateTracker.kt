/*
 * Holds two observable lists of fragments, shown and hidden, and answers whether any of the given
 * classes has an instance in either list. A match in hiddenFragments also yields true, and a null
 * list value counts as no match.
 */
package app.support

import androidx.fragment.app.Fragment
import subjects.StateSubject
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class FragmentStateTracker @Inject constructor() {
    val shownFragments = StateSubject.createDefault(emptyList<Fragment>())
    val hiddenFragments = StateSubject.createDefault(emptyList<Fragment>())

    fun anyFragmentVisible(fragmentKClasses: List<Class<out Fragment>>): Boolean {
        return fragmentKClasses.map {
            shownFragments.value?.filterIsInstance(it)?.isNotEmpty() == true
                    || hiddenFragments.value?.filterIsInstance(it)?.isNotEmpty() == true
        }.any { it }
    }
}
