/*
 * Wraps the choose_inapp_reward_single_text layout, whose root is a single TextView with no
 * children to look up, so bind only rejects null and casts.
 */
package com.obnenor.numberama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obnenor.numberama.R;

public final class ChooseInappRewardSingleTextBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * The constructor is private, so instances come only from bind.
   */
  private ChooseInappRewardSingleTextBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ChooseInappRewardSingleTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChooseInappRewardSingleTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.choose_inapp_reward_single_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Unlike the bindings that search for children, this one fails in only two ways: a
   * NullPointerException with the message rootView, or a ClassCastException when the root is not a
   * TextView.
   */
  @NonNull
  public static ChooseInappRewardSingleTextBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ChooseInappRewardSingleTextBinding((TextView) rootView);
  }
}
