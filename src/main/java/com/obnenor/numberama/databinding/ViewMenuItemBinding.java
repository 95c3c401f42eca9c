/*
 * Binds a menu item layout with a ConstraintLayout root that holds an action button, an info
 * button and its anchor, three text views, and a usefulArea view. The root is exposed twice:
 * getRoot returns rootView_, while the public field rootView gives callers the same layout by name
 * alongside the children. bind resolves the children in a fixed order and casts the root between
 * the anchor and subtitle lookups. inflate creates a detached root before optionally adding it to
 * a parent.
 */
package com.obnenor.numberama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnenor.numberama.R;
import com.obnenor.numberama.view.TextOffsetButton;

public final class ViewMenuItemBinding implements ViewBinding {
  /**
   * Backing field for getRoot. The trailing underscore separates it from the public rootView
   * field.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final TextOffsetButton actionBtn;

  @NonNull
  public final ImageButton infoBtn;

  @NonNull
  public final View infoBtnAnchor;

  /**
   * Holds the same object as rootView_, because bind passes the cast argument for both. It is
   * never a looked-up child.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView title2;

  @NonNull
  public final View usefulArea;

  private ViewMenuItemBinding(@NonNull ConstraintLayout rootView_,
      @NonNull TextOffsetButton actionBtn, @NonNull ImageButton infoBtn,
      @NonNull View infoBtnAnchor, @NonNull ConstraintLayout rootView,
      @NonNull TextView subtitle, @NonNull TextView title, @NonNull TextView title2,
      @NonNull View usefulArea) {
    this.rootView_ = rootView_;
    this.actionBtn = actionBtn;
    this.infoBtn = infoBtn;
    this.infoBtnAnchor = infoBtnAnchor;
    this.rootView = rootView;
    this.subtitle = subtitle;
    this.title = title;
    this.title2 = title2;
    this.usefulArea = usefulArea;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ViewMenuItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.action_btn;
      TextOffsetButton actionBtn = ViewBindings.findChildViewById(rootView, id);
      if (actionBtn == null) {
        break missingId;
      }

      id = R.id.info_btn;
      ImageButton infoBtn = ViewBindings.findChildViewById(rootView, id);
      if (infoBtn == null) {
        break missingId;
      }

      id = R.id.info_btn_anchor;
      View infoBtnAnchor = ViewBindings.findChildViewById(rootView, id);
      if (infoBtnAnchor == null) {
        break missingId;
      }

      // This cast runs only after three lookups have succeeded. If the root is not a
      // ConstraintLayout, ClassCastException is thrown here and the later ids are never checked.
      ConstraintLayout rootView2 = (ConstraintLayout) rootView;

      id = R.id.subtitle;
      // Lookups continue on the original rootView parameter, which the local cast does not
      // replace.
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_2;
      TextView title2 = ViewBindings.findChildViewById(rootView, id);
      if (title2 == null) {
        break missingId;
      }

      id = R.id.usefulArea;
      View usefulArea = ViewBindings.findChildViewById(rootView, id);
      if (usefulArea == null) {
        break missingId;
      }

      // The first argument repeats the cast that produced rootView2, so rootView_ and rootView
      // refer to one instance.
      return new ViewMenuItemBinding((ConstraintLayout) rootView, actionBtn, infoBtn, infoBtnAnchor,
          rootView2, subtitle, title, title2, usefulArea);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is forced to false so the returned view is the new root that bind casts. A true
    // attachToParent needs a non-null parent for the addView call.
    View root = inflater.inflate(R.layout.view_menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return ViewMenuItemBinding.bind(root);
  }
}
