/*
 * Injects the AppViewModelFactory into a BaseDialogVMFragment by assigning its viewModelProvider
 * field directly, with no checks.
 */
package com.obnenor.numberama.base;

import com.obnenor.numberama.app.di.vm.AppViewModelFactory;
import com.obnenor.numberama.base.vm.BaseViewModel;

public final class BaseDialogVMFragmentInjector<VM extends BaseViewModel> {
  public static void injectViewModelFactory(
      BaseDialogVMFragment instance, AppViewModelFactory viewModelProvider) {
    instance.viewModelProvider = viewModelProvider;
  }
}
