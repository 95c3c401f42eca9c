/*
 * Binds the single tool button layout: a badge anchor, the image button, a number badge and a name
 * label. inflate places the layout into the given parent and binds the parent itself, so getRoot
 * returns it. bind looks the four IDs up in order and throws on the first absent one, so callers
 * get either all four views or an exception.
 */
package com.obnenor.numberama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnenor.numberama.R;
import com.obnenor.numberama.game.ui.views.tools.ToolBadgeView;

/**
 * Public final fields let callers reach each view without further lookups.
 */
public final class GameToolViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View badgeAnchorView;

  @NonNull
  public final ImageButton toolButton;

  @NonNull
  public final ToolBadgeView toolNumberView;

  @NonNull
  public final TextView toolsNameView;

  private GameToolViewBinding(@NonNull View rootView, @NonNull View badgeAnchorView,
      @NonNull ImageButton toolButton, @NonNull ToolBadgeView toolNumberView,
      @NonNull TextView toolsNameView) {
    this.rootView = rootView;
    this.badgeAnchorView = badgeAnchorView;
    this.toolButton = toolButton;
    this.toolNumberView = toolNumberView;
    this.toolsNameView = toolsNameView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static GameToolViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent would leave no view to inflate into or to bind, so it is refused with a named
    // exception.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.game_tool_view, parent);
    return bind(parent);
  }

  @NonNull
  public static GameToolViewBinding bind(@NonNull View rootView) {
    int id;
    // The order of lookups sets which ID is reported: with both toolButton and toolsNameView
    // missing, the message names toolButton.
    missingId: {
      id = R.id.badgeAnchorView;
      View badgeAnchorView = ViewBindings.findChildViewById(rootView, id);
      if (badgeAnchorView == null) {
        break missingId;
      }

      id = R.id.toolButton;
      ImageButton toolButton = ViewBindings.findChildViewById(rootView, id);
      if (toolButton == null) {
        break missingId;
      }

      id = R.id.toolNumberView;
      ToolBadgeView toolNumberView = ViewBindings.findChildViewById(rootView, id);
      if (toolNumberView == null) {
        break missingId;
      }

      id = R.id.toolsNameView;
      TextView toolsNameView = ViewBindings.findChildViewById(rootView, id);
      if (toolsNameView == null) {
        break missingId;
      }

      return new GameToolViewBinding(rootView, badgeAnchorView, toolButton, toolNumberView,
          toolsNameView);
    }
    // Reached only after a break, with id still holding the failed lookup's ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
