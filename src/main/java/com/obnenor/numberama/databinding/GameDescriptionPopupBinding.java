/*
 * Binds the game_description_popup layout into an existing parent and exposes its six required
 * children, among them the layoutPopup container and an anchor view. inflate places the layout's
 * views directly into the parent and passes that parent to bind, so getRoot returns the parent and
 * not a new view. bind looks up the children in a fixed order and throws on the first one that is
 * absent.
 */
package com.obnenor.numberama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnenor.numberama.R;

public final class GameDescriptionPopupBinding implements ViewBinding {
  /**
   * Holds whatever view bind was called with; after inflate this is the parent, which may hold
   * other views besides this layout's.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final View anchor;

  @NonNull
  public final ImageButton descriptionClose;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final ImageView imvIcon;

  @NonNull
  public final ConstraintLayout layoutPopup;

  @NonNull
  public final TextView tvTitle;

  private GameDescriptionPopupBinding(@NonNull View rootView, @NonNull View anchor,
      @NonNull ImageButton descriptionClose, @NonNull TextView descriptionText,
      @NonNull ImageView imvIcon, @NonNull ConstraintLayout layoutPopup, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.anchor = anchor;
    this.descriptionClose = descriptionClose;
    this.descriptionText = descriptionText;
    this.imvIcon = imvIcon;
    this.layoutPopup = layoutPopup;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static GameDescriptionPopupBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Turns a null parent into a NullPointerException with the message parent before inflation
    // starts, since the views have nowhere else to go.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.game_description_popup, parent);
    // The two-argument inflate attaches the views to parent, so parent is the view bind must
    // search.
    return bind(parent);
  }

  @NonNull
  public static GameDescriptionPopupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.anchor;
      View anchor = ViewBindings.findChildViewById(rootView, id);
      if (anchor == null) {
        break missingId;
      }

      id = R.id.description_close;
      ImageButton descriptionClose = ViewBindings.findChildViewById(rootView, id);
      if (descriptionClose == null) {
        break missingId;
      }

      id = R.id.description_text;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.imvIcon;
      ImageView imvIcon = ViewBindings.findChildViewById(rootView, id);
      if (imvIcon == null) {
        break missingId;
      }

      id = R.id.layoutPopup;
      // findChildViewById's generic result is cast on assignment, so a view of another type under
      // this id throws ClassCastException here instead of returning null.
      ConstraintLayout layoutPopup = ViewBindings.findChildViewById(rootView, id);
      if (layoutPopup == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new GameDescriptionPopupBinding(rootView, anchor, descriptionClose, descriptionText,
          imvIcon, layoutPopup, tvTitle);
    }
    // Reached only when a lookup broke out; id then holds the failed id, and its resource name
    // goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
