/*
 * Runs the shop screen: a grid of shop items over an optional layered background, plus dialogs
 * opened by view model events. injectDependencies must run first, because it builds the
 * ShopViewModel factory from the fragment arguments and the app components. onViewCreated then
 * wires the back button, background, recycler and event observers. Clicks in the adapter go to the
 * view model. Each list the view model emits is padded with a centering spacer and submitted to
 * the adapter. When the view is destroyed, the view model is told and the adapter's timers are
 * cancelled.
 */
package com.obnenor.numberama.shop

import app.di4.MainComponent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import app.di7.AppComponent
import app.inapp.CampaignBannerType
import app.shop.ui.ShopFragmentHolder
import extensions.isDayTime as isShopBgVisible
import app.util.ui.showDialogIfAbsent
import by.kirich1409.viewbindingdelegate.viewBinding
import com.obnenor.numberama.R
import com.obnenor.numberama.base.BaseVMFragment
import com.obnenor.numberama.databinding.ShopFragmentBinding
import com.obnenor.numberama.shop.reward.paid.PurchasedRewardGivenDialogFragment
import kotlin.reflect.KClass
import analytics.ShopOpenedSource
import app.inapp.GrantRewardInteractor
import com.google.common.collect.ImmutableMap
import com.obnenor.numberama.activity.campaigns.TrackCampaignsInteractor
import com.obnenor.numberama.app.di.vm.AppViewModelFactory
import com.obnenor.numberama.free_bonus.RewardsWatchesManager
import javax.inject.Provider
import com.obnenor.numberama.shop.ShopItem2 as ShopGridItem
import com.obnenor.numberama.shop.ShopFakeGridItem as ShopSpacerItem
import com.obnenor.numberama.shop.InappItem as ShopInappItem
import com.obnenor.numberama.shop.ShopFreeBonusVioletSmall as ShopHalfWidthItem
import com.obnenor.numberama.shop.ShopFreeBonusGoldenSmall as ShopHalfWidthCardItem

class ShopFragment : BaseVMFragment<ShopViewModel>() {

    override val layoutResId: Int
        get() = R.layout.shop_fragment
    override val viewModelClass: KClass<ShopViewModel>
        get() = ShopViewModel::class

    companion object {
        /**
         * Key of the serializable products argument, which injectDependencies reads and passes as
         * the view model's last constructor argument.
         */
        const val ARG_PRODUCTS = "arg_products"
    }

    private val binding by viewBinding(ShopFragmentBinding::bind)

    private fun setupBg() {
        // Computed once per view creation, so visibility is not updated while the view is alive.
        val hasBg = requireContext().isShopBgVisible()
        with(binding) {
            listOf(bgLayer0, bgLayer1, bgLayer2, bgLayer3).forEach {
                it.visibility = if (hasBg) View.VISIBLE else View.GONE
            }

            // Images are set only when the layers are shown, so hidden layers never load their
            // drawables.
            if (hasBg) {
                bgLayer0.setImageResource(R.drawable.shop_bg_layer_0)
                bgLayer1.setImageResource(R.drawable.shop_bg_layer_1)
                bgLayer2.setImageResource(R.drawable.shop_bg_layer_2)
                bgLayer3.setImageResource(R.drawable.shop_bg_layer_3)
            }
        }

    }

    private fun setupFreeBonus() {
        viewModel.showFreeBonusDialogEvent.observe(viewLifecycleOwner, Observer {
            // The event carries a pair of the shop item and the source that opened the dialog.
            val (shopItem, source) = it
            // Uses the activity's fragment manager under a fixed tag, unlike the reward dialogs,
            // which use the child fragment manager.
            requireActivity().supportFragmentManager.showDialogIfAbsent(
                "DailyFreeBonusDialogFragment",
                FreeDailyBonusDialogFactory(shopItem, source)
            )
        })
    }

    private fun setupRecycler() {

        // Inserts a spacer before the last, incomplete row of grid items so that row is centered
        fun centerElements(allItems: List<ShopListItem>, columnsCount: Int, spanCount: Int): List<ShopListItem> {
            val listWithCentered = allItems.toMutableList()
            // Only grid items are counted, and the spacer goes at an index measured from the
            // list's end, so the last row is centered only when the grid items come last in the
            // list.
            val productsCount = listWithCentered.filterIsInstance<ShopGridItem>().size
            val productsInLastRow = productsCount % columnsCount
            // With 7 products, 3 columns and 6 spans: 1 product is in the last row, and freeSpace
            // is (6 - 2*1)/2 = 2, so a 2-span spacer puts that item in the middle. With 6 products
            // the remainder is 0, so a 3-span spacer is added at the very end.
            val freeSpace = (spanCount - spanCount / columnsCount * productsInLastRow) / 2
            listWithCentered.add(listWithCentered.size - productsInLastRow, ShopSpacerItem(freeSpace))
            return listWithCentered.toList()
        }

        // Passed to the decoration so that the bonus rows under the header get bonus spacing
        // instead of grid spacing.
        val freeBonusCount = viewModel.freeBonusCount
        val layoutManager: GridLayoutManager
        val adapter = ShopRecyclerAdapter(
            soundFunction1 { viewModel.onSubscriptionClick(it) },
            soundFunction1 { item -> viewModel.onInappClick(activity, item) },
            soundFunction1 { viewModel.onRewardedClick(it) },
            soundFunction1 { viewModel.onBonusClick(it) }
        )

        // Six spans with three columns gives each grid cell 2 spans, which leaves room for
        // half-width items (3 spans) and for spacers of any span count.
        val SPAN_COUNT = 6
        val COLUMNS_COUNT = 3

        layoutManager = GridLayoutManager(context, SPAN_COUNT).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // Inapp and rewarded items take 2 of 6 spans, half-width items take 3, spacers
                    // take their own count, and every other item fills the row.
                    return when(adapter.getItem(position)) {
                        is ShopInappItem, is ShopRewardedItem -> SPAN_COUNT / COLUMNS_COUNT
                        is ShopSpacerItem -> (adapter.getItem(position) as ShopSpacerItem).spanCount
                        is ShopHalfWidthItem, is ShopHalfWidthCardItem -> SPAN_COUNT / 2
                        else -> SPAN_COUNT
                    }
                }
            }
        }

        binding.shopRecycler.layoutManager = layoutManager
        // The header count of 1 and the 3 columns are literals here; the 3 must stay equal to
        // COLUMNS_COUNT for the offsets to match the span layout.
        binding.shopRecycler.addItemDecoration(ShopItemDecoration(1,
            3, freeBonusCount, resources.getDimensionPixelSize(R.dimen.shop_item_vertical_space),
            resources.getDimensionPixelSize(R.dimen.shop_item_horizontal_space),
            resources.getDimensionPixelSize(R.dimen.shop_bonus_item_vertical_space)))
        binding.shopRecycler.adapter = adapter

        // Every emitted list is re-centered before submission, so the spacer is rebuilt each time
        // rather than kept in the view model's data.
        viewModel.recyclerItems.observe(viewLifecycleOwner, Observer{ items ->
            adapter.submitList(centerElements(items, COLUMNS_COUNT, SPAN_COUNT))
        })
    }

    private fun setupRewardGivenDialog() {
        viewModel.rewardGivenEvent.observe(viewLifecycleOwner, Observer{ reward ->
            PurchasedRewardGivenDialogFragment.newInstance(reward, CampaignBannerType.REWARD).apply{
                // Passes 0L and the image location from the dialog's data to the view model, then
                // closes the dialog itself.
                onContinueClick = { data ->
                    this@ShopFragment.viewModel.onRewardGivenContinue(data.shopReward, 0L, data.mainImageLocation)
                    dismiss()
                }
            }.show(childFragmentManager, "reward_given_dlg_${reward.hashCode()}")
        })
    }

    private fun setupRewardedErrorDialog() {
        viewModel.rewardedErrorEvent.observe(viewLifecycleOwner, Observer {
            RewardedErrorDialogFragment.newInstance(it).apply {
                // The tag is built from the error's ordinal, so each error kind has its own tag.
                show(this@ShopFragment.childFragmentManager, "rewarded_error_${it.ordinal}")
            }
        })
    }

    override fun injectDependencies(appComponent: AppComponent, activityComponent: MainComponent) {
        // The view model is built from the arguments (products, source) and the app's services.
        val args = requireArguments()
        val shopRepository = appComponent.notificationRepository
        val watches = RewardsWatchesManager(appComponent.preferences)
        val grant = GrantRewardInteractor(appComponent.boosterManager, appComponent.appInfoRepository)
        // The provider builds a new view model each time it is invoked. The shop source comes from
        // an int argument: if that argument is missing (-1) or out of range, it falls back to
        // UNKNOWN.
        val viewModelFactory = Provider {
            ShopViewModel(
                appComponent.hapticFeedback,
                appComponent.appAnalytics,
                appComponent.billingManager,
                PrizeContinueListener(shopRepository, watches, grant, ShopItemsBuilder(appComponent.application, grant, shopRepository, watches)),
                TrackCampaignsInteractor(appComponent.talvotix),
                appComponent.localStorage,
                appComponent.bannerManager,
                activityComponent.getPurchaseRepository(),
                appComponent.campaignsInteractor,
                ShopOpenedSource.entries.getOrElse(args.getInt("ShopOpenedSource", -1)) { ShopOpenedSource.UNKNOWN },
                activityComponent.getConnectivityManager(),
                appComponent.featuresRepository,
                appComponent.dailyFreeBonusManager,
                shopRepository,
                args.getSerializable(ARG_PRODUCTS),
            ) as androidx.lifecycle.ViewModel
        }
        // The map has one entry, keyed by ShopViewModel's class, which is the class the base
        // fragment requests.
        viewModelProvider = AppViewModelFactory(ImmutableMap.of(ShopViewModel::class.java, viewModelFactory))
        // The base fragment's click sounds.
        soundEffectPlayer = appComponent.soundPlayer
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The view model is notified before the adapter's timers are cancelled.
        viewModel.viewDestroyed()
        (binding.shopRecycler.adapter as ShopRecyclerAdapter).cancelAllTimers()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.backButton.setSoundClickListener {
            viewModel.onBackClicked()
        }
        setupBg()
        // The recycler is set up before the event observers, so the adapter exists when the first
        // list arrives.
        setupRecycler()
        setupRewardGivenDialog()
        setupRewardedErrorDialog()
        setupFreeBonus()
    }

}
