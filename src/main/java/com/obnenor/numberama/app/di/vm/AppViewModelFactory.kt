/*
 * Builds ViewModels from an injected map of class to Provider, trying the exact class first and
 * then the first registered class that is a subtype of the requested one.
 */
package com.obnenor.numberama.app.di.vm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Inject
import javax.inject.Provider

class AppViewModelFactory @Inject constructor(
    private val creators: MutableMap<Class<out ViewModel>, Provider<ViewModel>>
) :
    ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {

        // fall back to a creator registered for a subclass of modelClass
        val creator = creators[modelClass]
            ?: creators.firstNotNullOfOrNull { (key, value) ->
                if (modelClass.isAssignableFrom(key)) {
                    value
                } else
                    null
            }

        // If no creator matches, IllegalArgumentException is thrown with the requested class in
        // its message.
        return creator?.get() as? T
            ?: throw IllegalArgumentException("unknown model class $modelClass")
    }
}
