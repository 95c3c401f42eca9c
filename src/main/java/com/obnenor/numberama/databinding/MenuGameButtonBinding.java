/*
 * Binds the text and image children of the menu_game_button layout, which is inflated straight
 * into a caller-supplied parent rather than under a root of its own. Because of that, the
 * binding's root is the parent itself, and bind searches that parent for both children.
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

public final class MenuGameButtonBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView menuButtonText;

  @NonNull
  public final ImageView menuImageButton;

  private MenuGameButtonBinding(@NonNull View rootView, @NonNull TextView menuButtonText,
      @NonNull ImageView menuImageButton) {
    this.rootView = rootView;
    this.menuButtonText = menuButtonText;
    this.menuImageButton = menuImageButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuGameButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is required here because the layout has no root to return; a null parent fails fast
    // with the name in the message.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's children to parent, so parent is then
    // searched for the child IDs.
    inflater.inflate(R.layout.menu_game_button, parent);
    return bind(parent);
  }

  @NonNull
  public static MenuGameButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.menuButtonText;
      TextView menuButtonText = ViewBindings.findChildViewById(rootView, id);
      if (menuButtonText == null) {
        break missingId;
      }

      id = R.id.menuImageButton;
      ImageView menuImageButton = ViewBindings.findChildViewById(rootView, id);
      if (menuImageButton == null) {
        break missingId;
      }

      return new MenuGameButtonBinding(rootView, menuButtonText, menuImageButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
