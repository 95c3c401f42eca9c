/*
 * Binds the swap activation layout's cancel image and tutorial text view; inflate fills the given
 * parent and binds it, and bind checks both IDs in order, throwing with the name of the first
 * missing one.
 */
package com.obnenor.numberama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnenor.numberama.R;

public final class GameSwapActivationButtonsBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView gameSwapCancel;

  @NonNull
  public final TextView tvSwapTutor;

  private GameSwapActivationButtonsBinding(@NonNull View rootView,
      @NonNull ImageView gameSwapCancel, @NonNull TextView tvSwapTutor) {
    this.rootView = rootView;
    this.gameSwapCancel = gameSwapCancel;
    this.tvSwapTutor = tvSwapTutor;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static GameSwapActivationButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Parent must exist because the inflated views go into it and it becomes the binding's root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.game_swap_activation_buttons, parent);
    return bind(parent);
  }

  @NonNull
  public static GameSwapActivationButtonsBinding bind(@NonNull View rootView) {
    int id;
    // The cancel image is checked before the tutorial text, so if both are missing the error names
    // game_swap_cancel.
    missingId: {
      id = R.id.game_swap_cancel;
      ImageView gameSwapCancel = ViewBindings.findChildViewById(rootView, id);
      if (gameSwapCancel == null) {
        break missingId;
      }

      id = R.id.tv_swap_tutor;
      TextView tvSwapTutor = ViewBindings.findChildViewById(rootView, id);
      if (tvSwapTutor == null) {
        break missingId;
      }

      return new GameSwapActivationButtonsBinding(rootView, gameSwapCancel, tvSwapTutor);
    }
    // The resource name lookup happens only on the failure path, keeping a successful bind free of
    // string work.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
