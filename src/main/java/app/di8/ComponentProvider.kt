/*
 * Provider that builds one of two objects, chosen by which constructor ran: the component
 * constructor leads to a ShopItem, the module constructor to a SoundManager. Each get call
 * constructs a new instance from the held providers and casts their results to the argument types.
 */
package app.di8

import android.app.Application
import android.content.Context
import app.di7.AppModule
import app.sound.SoundManager
import app.store.AppInfoRepository
import app.di7.AppComponent
import javax.inject.Provider

class ComponentProvider : Provider<Any> {
    /**
     * Set to 0 by the component constructor and 1 by the module one; get treats any value other
     * than 0 as the SoundManager case.
     */
    private val kind: Int
    private val firstProvider: Provider<*>
    private val secondProvider: Provider<*>
    private val dependency: Any

    constructor(module: AppModule, applicationProvider: Provider<*>, appInfoRepositoryProvider: Provider<*>) {
        this.kind = 1
        this.dependency = module
        this.firstProvider = applicationProvider
        this.secondProvider = appInfoRepositoryProvider
    }

    constructor(component: AppComponent) {
        this.kind = 0
        this.firstProvider = component
        this.secondProvider = DisplayUtils.InstanceHolder.INSTANCE
        this.dependency = CategoryGroup.InstanceHolder.INSTANCE
    }

    override fun get(): Any {
        when (kind) {
            0 -> {
                // The casts throw ClassCastException if a provider returns another type.
                return ShopItem(
                    firstProvider.get() as Context,
                    secondProvider.get() as String,
                    (dependency as Provider<*>).get() as Int
                )
            }
            else -> {
                return SoundManager(firstProvider.get() as Application, secondProvider.get() as AppInfoRepository)
            }
        }
    }
}
