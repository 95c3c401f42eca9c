/*
 * Picks a dependency by id. Id 0 gives the MainComponent's features repository and id 1 its
 * classicGameNineteenRepository, both null-checked. Any other id gives the ShopReward stored under
 * arg_reward_given in a screen fragment's arguments.
 */
package app.di.providers

import app.di4.MainComponent
import app.shop.ShopReward
import javax.inject.Provider
import screens.ScreenFragmentHolder

class ShopRewardProvider(private val provider: Any, private val id: Int) : Provider<Any> {

    /**
     * In the fallback branch, the cast to non-null ShopReward throws when the argument is absent
     * or of another type.
     */
    override fun get(): Any = when (id) {
        0 -> {
            val component: MainComponent = provider as MainComponent
            val repository = component.featuresRepository
            dagger.internal.Preconditions.checkNotNullFromComponent(repository)
            repository
        }
        1 -> {
            val component = provider as MainComponent
            val gameStateRepository = component.classicGameNineteenRepository
            dagger.internal.Preconditions.checkNotNullFromComponent(gameStateRepository)
            gameStateRepository
        }
        else -> (provider as ScreenFragmentHolder).fragment.requireArguments().getSerializable("arg_reward_given") as ShopReward
    }
}
