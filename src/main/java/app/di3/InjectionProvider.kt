/*
 * Ids 0 and 1 wrap another Provider's result in a new object; any other id turns an ordinal stored
 * in the fragment's arguments into a TutorialSource.
 */
package app.di3

import com.obnenor.numberama.new_tutorial.InGameTutorialDataSource
import com.obnenor.numberama.tutorial.TutorialSource
import di.FragmentComponent
import javax.inject.Provider
import preferences.AppPreferences
import app.resources.ResourceProvider

// Creates the dependency bound to the given id
internal class InjectionProvider(private val provider: Any, val i: Int): Provider<Any> {

	override fun get(): Any {
		val p = provider

		return when (i) {
			0 -> ResourceHolder((p as Provider<ResourceProvider>).get())
			1 -> InGameTutorialDataSource((p as Provider<AppPreferences>).get())
			else -> {
				// Missing arguments throw at !!, and a missing key falls back to ordinal 0.
				val k = (p as FragmentComponent).fragment.arguments?.let { TutorialSource.values()[it.getInt("arg_source", 0)] }!!

				k
			}
		}
	}
}
