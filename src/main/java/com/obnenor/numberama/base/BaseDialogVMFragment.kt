/*
 * Adds to the dialog base a ViewModel scoped to this fragment, fetched on attach from the injected
 * factory and then passed to onVMCreated.
 */
package com.obnenor.numberama.base

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import com.obnenor.numberama.base.vm.BaseViewModel
import javax.inject.Inject
import kotlin.reflect.KClass

abstract class BaseDialogVMFragment<VM: BaseViewModel>: BaseDialogFragment() {

    lateinit var viewModel: VM

    @Inject
    lateinit var viewModelProvider: ViewModelProvider.Factory

    abstract val viewModelClass: KClass<VM>

    override fun onAttach(context: Context) {
        // super.onAttach runs injection first, so viewModelProvider is set before it is used;
        // reading viewModel before this point throws.
        super.onAttach(context)
        viewModel = ViewModelProvider(this, viewModelProvider)
            .get(viewModelClass.java)
        onVMCreated(viewModel)
    }

    open fun onVMCreated(vm: VM) {}
}
