package com.obnenor.numberama.app.navigation

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import navigation.Navigator
import navigation.NavigatorHolder

/**
 * Attaches the activity's navigator to the router's holder and detaches it when the owner is
 * destroyed, so commands sent meanwhile wait for the next navigator.
 */
class LifecycleAwareNavigationHolder(private val holder: NavigatorHolder) {

    fun setNavigatorAndRegister(navigator: Navigator, owner: LifecycleOwner) {
        holder.setNavigator(navigator)
        owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) = removeNavigator()
        })
    }

    fun removeNavigator() = holder.clearNavigator()
}
