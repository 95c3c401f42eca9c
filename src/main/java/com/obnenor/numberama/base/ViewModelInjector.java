/*
 * Static helpers that write dependencies straight into a BaseVMFragment's fields: one sets the
 * sound manager, the other the view model factory. They are independent, so either may be called
 * alone, and each overwrites any earlier value.
 */
package com.obnenor.numberama.base;

import app.sound.SoundManager;

import com.obnenor.numberama.app.di.vm.AppViewModelFactory;
import com.obnenor.numberama.base.vm.BaseViewModel;

public final class ViewModelInjector<VM extends BaseViewModel> {
  public static <VM extends BaseViewModel> void injectSoundManager(
      BaseVMFragment<VM> instance, SoundManager soundEffectPlayer) {
    instance.soundEffectPlayer = soundEffectPlayer;
  }

  public static void injectViewModelFactory(
      BaseVMFragment instance, AppViewModelFactory viewModelProvider) {
    instance.viewModelProvider = viewModelProvider;
  }
}
