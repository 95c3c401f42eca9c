package com.obnenor.numberama.activity.campaigns.inapps.playable;

import android.webkit.ValueCallback;

/**
 * Discards every value passed to it, null included.
 */
public final class JavascriptResultCallback implements ValueCallback {
  @Override
  public final void onReceiveValue(Object result) {
    // The script result is not used.
  }
}
