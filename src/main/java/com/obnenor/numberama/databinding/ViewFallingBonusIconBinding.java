/*
 * Binds a falling bonus icon built from an anchor view, a badge text and an icon image. inflate
 * adds the layout's views to a required parent and binds that parent. bind finds iconAnchor,
 * toolBadge and toolIcon in that order and reports the first absent one by resource name.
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

public final class ViewFallingBonusIconBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View iconAnchor;

  @NonNull
  public final TextView toolBadge;

  @NonNull
  public final ImageView toolIcon;

  private ViewFallingBonusIconBinding(@NonNull View rootView, @NonNull View iconAnchor,
      @NonNull TextView toolBadge, @NonNull ImageView toolIcon) {
    this.rootView = rootView;
    this.iconAnchor = iconAnchor;
    this.toolBadge = toolBadge;
    this.toolIcon = toolIcon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFallingBonusIconBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iconAnchor;
      // iconAnchor is typed as plain View, so it matches whatever widget carries this id.
      // toolBadge and toolIcon are cast on assignment, and a wrong widget type throws
      // ClassCastException instead of the missing-id exception.
      View iconAnchor = ViewBindings.findChildViewById(rootView, id);
      if (iconAnchor == null) {
        break missingId;
      }

      id = R.id.toolBadge;
      TextView toolBadge = ViewBindings.findChildViewById(rootView, id);
      if (toolBadge == null) {
        break missingId;
      }

      id = R.id.toolIcon;
      ImageView toolIcon = ViewBindings.findChildViewById(rootView, id);
      if (toolIcon == null) {
        break missingId;
      }

      // All three lookups succeeded, and the root is kept as the argument with no cast.
      return new ViewFallingBonusIconBinding(rootView, iconAnchor, toolBadge, toolIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewFallingBonusIconBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected before inflation because it would serve as both the attach target
    // and the root given to bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_falling_bonus_icon, parent);
    return ViewFallingBonusIconBinding.bind(parent);
  }
}
