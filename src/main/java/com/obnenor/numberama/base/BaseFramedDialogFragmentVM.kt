/*
 * Base dialog fragment that creates a view model of the subclass's chosen type in onCreate and
 * shows a no-internet dialog whenever that view model reports one. The view model is created
 * first, then seeded from the fragment arguments when it supports that, then handed to
 * onVMCreated. The dialog observer is attached only once the view exists.
 */
package com.obnenor.numberama.base

import android.os.Bundle
import android.view.View
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModelProvider
import app.util.ui.setFragmentArguments
import app.util.ui.toMap
import app.state3.SavedStateInitializable
import com.obnenor.numberama.base.vm.BaseViewModel
import com.obnenor.numberama.login.NoInternetAction
import com.obnenor.numberama.login.NoInternetArgsInitializer
import com.obnenor.numberama.login.NoInternetDialog
import javax.inject.Inject
import kotlin.reflect.KClass

abstract class BaseFramedDialogFragmentVM<VM: BaseViewModel> : BaseFramedDialogFragment() {

    abstract val viewModelClass: KClass<VM>

    lateinit var viewModel: VM

    @Inject
    lateinit var viewModelProvider: ViewModelProvider.Factory

    private fun setupNoInternetDialog() {
        // The observer is tied to viewLifecycleOwner, so it is dropped with the view and added
        // again each time the view is recreated.
        viewModel.showNoInternetDialog.observe(viewLifecycleOwner) { action ->
            NoInternetDialog().apply {
                // The first argument is true only for NoInternetAction.Login, and the action
                // itself is passed along as well.
                setFragmentArguments(NoInternetArgsInitializer(
                    action == NoInternetAction.Login,
                    action
                ))
            }.show(childFragmentManager, "NoInternetDialog")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // viewModelProvider must be set before this line, or the lateinit access throws. After
        // recreation ViewModelProvider hands back the instance kept for this fragment, so init
        // runs again on that same view model.
        viewModel = ViewModelProvider(this, viewModelProvider).get(viewModelClass.java)
        (viewModel as? SavedStateInitializable)?.init(SavedStateHandle(requireArguments().toMap()))
        onVMCreated(viewModel)
    }

    open fun onVMCreated(vm: VM) {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupNoInternetDialog()
    }

}
