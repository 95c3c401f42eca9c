/*
 * Binds the game_bomb_activation_buttons layout, whose views are put straight into a parent the
 * caller supplies instead of under a root of their own. inflate adds the layout's views to that
 * parent and then passes the parent to bind, which looks up the three required children under it.
 * The parent itself becomes the root that getRoot returns.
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

public final class GameBombActivationButtonsBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView gameBombActivate;

  @NonNull
  public final TextView gameBombActivateTitle;

  @NonNull
  public final ImageView gameBombCancel;

  private GameBombActivationButtonsBinding(@NonNull View rootView,
      @NonNull TextView gameBombActivate, @NonNull TextView gameBombActivateTitle,
      @NonNull ImageView gameBombCancel) {
    this.rootView = rootView;
    this.gameBombActivate = gameBombActivate;
    this.gameBombActivateTitle = gameBombActivateTitle;
    this.gameBombCancel = gameBombCancel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * A parent is required: the explicit check throws NullPointerException with the message parent,
   * and there is no overload without a parent.
   */
  @NonNull
  public static GameBombActivationButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent, so the new views become children of parent and
    // bind is given parent as its root.
    inflater.inflate(R.layout.game_bomb_activation_buttons, parent);
    return bind(parent);
  }

  @NonNull
  public static GameBombActivationButtonsBinding bind(@NonNull View rootView) {
    // id records the lookup in progress, so the error after the block names the first missing view
    // in the order below.
    int id;
    missingId: {
      id = R.id.game_bomb_activate;
      TextView gameBombActivate = ViewBindings.findChildViewById(rootView, id);
      if (gameBombActivate == null) {
        break missingId;
      }

      id = R.id.game_bomb_activate_title;
      TextView gameBombActivateTitle = ViewBindings.findChildViewById(rootView, id);
      if (gameBombActivateTitle == null) {
        break missingId;
      }

      id = R.id.game_bomb_cancel;
      ImageView gameBombCancel = ViewBindings.findChildViewById(rootView, id);
      if (gameBombCancel == null) {
        break missingId;
      }

      return new GameBombActivationButtonsBinding(rootView, gameBombActivate,
          gameBombActivateTitle, gameBombCancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
