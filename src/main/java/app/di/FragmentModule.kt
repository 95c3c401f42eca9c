package app.di

import androidx.fragment.app.Fragment

/**
 * The screen a fragment's own graph is built for (its arguments and campaign type are read from
 * it, e.g. by app.wordle.WordleDependencyProvider).
 */
class FragmentModule(val fragment: Fragment)
