/*
 * Adds a view model to framed content dialogs. In onAttach the injected factory builds the
 * instance of viewModelClass, and onVMCreated then gives subclasses a hook. After the view is
 * created, each emission of showNoInternetDialog opens a NoInternetDialog as a child fragment.
 */
package com.obnenor.numberama.base

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.util.ui.setFragmentArguments
import com.obnenor.numberama.base.vm.BaseViewModel
import com.obnenor.numberama.login.NoInternetAction
import com.obnenor.numberama.login.NoInternetArgsInitializer
import com.obnenor.numberama.login.NoInternetDialog
import javax.inject.Inject
import kotlin.reflect.KClass

@StabilityInferred(parameters = 0)
abstract class BaseFramedContentDialogVMFragment<VM : BaseViewModel> : BaseFramedContentDialogFragment() {

    @Inject
    lateinit var viewModelProvider: ViewModelProvider.Factory

    lateinit var viewModel: VM
    abstract val viewModelClass: KClass<VM>

    /**
     * viewModelProvider must be set before this point, because the lateinit property is read here.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Because the provider is scoped to this fragment, it returns the same instance for as
        // long as the fragment's ViewModelStore survives.
        viewModel = ViewModelProvider(this, viewModelProvider)[viewModelClass.java]
        onVMCreated(viewModel)
    }

    open fun onVMCreated(vm: VM) {

    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupNoInternetDialog()

    }

    private fun setupNoInternetDialog() {
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so a
        // re-created view does not add a second one.
        viewModel.showNoInternetDialog.observe(viewLifecycleOwner, Observer {
            val dialog = NoInternetDialog()
            // The first argument is true only for NoInternetAction.Login.
            dialog.setFragmentArguments(NoInternetArgsInitializer(it == NoInternetAction.Login, it))
            dialog.show(childFragmentManager, "NoInternetDialog")
        })
    }
}
