/*
 * Gives framed dialogs a view model of type viewModelClass, fetched in onAttach from the injected
 * factory and handed to onVMCreated once assigned.
 */
package com.obnenor.numberama.base

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import com.obnenor.numberama.base.vm.BaseViewModel
import javax.inject.Inject
import kotlin.reflect.KClass

abstract class BaseFramedDialogVMFragment<VM : BaseViewModel> : BaseFramedDialogFragment() {

    abstract val viewModelClass: KClass<VM>

    @Inject lateinit var viewModelProvider: ViewModelProvider.Factory

    open fun onVMCreated(vm: VM) = Unit

    lateinit var viewModel: VM

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Scoped to this fragment, so viewModelProvider must be injected before this lookup or
        // lateinit access throws.
        ViewModelProvider(this, viewModelProvider).get(viewModelClass.java).also {
            viewModel = it
        }

        onVMCreated(viewModel)
    }

}
