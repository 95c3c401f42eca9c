/*
 * Static helpers that inject dependencies into a BaseDialogFragment by assigning its fields
 * directly: a request counter, a loading state and a sound manager, one per method, with no checks
 * or order between them.
 */
package com.obnenor.numberama.base;

import app.support.ActiveRequestCounter;
import app.support.LoadingState;
import app.sound.SoundManager;

public final class BaseDialogFragmentInjector {
  public static void injectDialogObserver(
      BaseDialogFragment instance, ActiveRequestCounter dialogObserver) {
    instance.dialogObserver = dialogObserver;
  }

  public static void injectPromoObserver(BaseDialogFragment instance, LoadingState promoObserver) {
    instance.promoObserver = promoObserver;
  }

  public static void injectSoundEffectPlayer(
      BaseDialogFragment instance, SoundManager soundEffectPlayer) {
    instance.soundEffectPlayer = soundEffectPlayer;
  }
}
