/*
 * Binds the achievements layout to its view model. The fragment is injected through the main
 * component. Once the view exists, it connects a RecyclerView adapter whose two tap callbacks go
 * straight to AchievementsViewModel. It then observes two LiveData streams for as long as the view
 * lives: list updates, and requests to open the granted dialog. Both the back button and the
 * system back press hand navigation to the view model.
 */
package com.obnenor.numberama.achievements

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.di4.MainComponent
import app.di7.AppComponent
import app.util.ui.setFragmentArguments
import com.obnenor.numberama.R
import com.obnenor.numberama.base.BaseVMFragment
import com.obnenor.numberama.databinding.AchievementsFragmentBinding
import com.obnenor.numberama.game.dialogs.achievment.AchievementGrantedDialog
import com.obnenor.numberama.game.dialogs.achievment.AchievementGrantedSource
import com.obnenor.numberama.game.dialogs.achievment.GrantedArgsWriter
import kotlin.reflect.KClass

/**
 * The achievements screen ("achievements_screen"): the list AchievementsViewModel publishes, a
 * tap on a full box claims it, and the granted dialog opens over this screen.
 */
class AchievementsFragment : BaseVMFragment<AchievementsViewModel>() {

    override val viewModelClass: KClass<AchievementsViewModel> = AchievementsViewModel::class

    override val layoutResId: Int = R.layout.achievements_fragment

    override fun injectDependencies(appComponent: AppComponent, mainComponent: MainComponent) {
        mainComponent.injectAchievements(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = AchievementsFragmentBinding.bind(view)
        // Method references keep the adapter free of logic: an unlock tap and a task tap each
        // reach the view model directly.
        val adapter = AchievementsAdapter(viewModel::onUnlockAchievementClicked, viewModel::onCompleteTleTaskClicked)
        binding.achievementsRecycler.layoutManager = LinearLayoutManager(requireContext())
        binding.achievementsRecycler.adapter = adapter
        binding.backButton.setSoundClickListener { viewModel.onBackClicked() }

        // viewLifecycleOwner ends both observers with the view and re-adds them when it is
        // recreated; each value unpacks into the items and a highlight flag.
        viewModel.achievementsData.observe(viewLifecycleOwner) { (items, highlight) ->
            adapter.submitList(items) {
                // Runs in submitList's commit callback, after the diff is applied. For example,
                // with highlight true, the list scrolls to the new first item rather than to the
                // old one.
                if (highlight) binding.achievementsRecycler.scrollToPosition(0)
            }
        }
        // Every emission builds a new dialog in the child fragment manager; its arguments carry
        // the ACHIEVEMENTS_SCREEN source, the data and true.
        viewModel.showAchievementGrantDialog.observe(viewLifecycleOwner) { data ->
            AchievementGrantedDialog().apply {
                setFragmentArguments(GrantedArgsWriter(AchievementGrantedSource.ACHIEVEMENTS_SCREEN, data, true))
            }.show(childFragmentManager, AchievementGrantedDialog.TAG)
        }
    }

    override fun onBackPressed(): Boolean {
        // Returning true marks the back press as consumed; where to go is left to the view model.
        viewModel.onBackClicked()
        return true
    }
}
