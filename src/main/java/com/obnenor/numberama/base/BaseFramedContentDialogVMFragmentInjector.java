/*
 * Injects the AppViewModelFactory into a BaseFramedContentDialogVMFragment by assigning its
 * viewModelProvider field directly, replacing any earlier value.
 */
package com.obnenor.numberama.base;

import com.obnenor.numberama.app.di.vm.AppViewModelFactory;
import com.obnenor.numberama.base.vm.BaseViewModel;

public final class BaseFramedContentDialogVMFragmentInjector<VM extends BaseViewModel> {
  public static void injectViewModelFactory(
      BaseFramedContentDialogVMFragment instance, AppViewModelFactory viewModelProvider) {
    instance.viewModelProvider = viewModelProvider;
  }
}
