/*
 * Binds the dialog_choose_inapp layout. The inflate overloads build the tree and pass its root to
 * bind, which resolves eight child views by ID and only then creates the holder through the
 * private constructor. Three of those views are ChooseInappItemView instances kept in separate
 * fields, chooseInapp1 to chooseInapp3, rather than in a collection, so their number is fixed by
 * this class. If any ID is absent, bind throws a NullPointerException naming the first one it
 * failed on, so a partial binding is never returned.
 */
package com.obnenor.numberama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnenor.numberama.R;
import com.obnenor.numberama.activity.campaigns.inapps.chooseinapp.ChooseInappItemView;

public final class DialogChooseInappBinding implements ViewBinding {
  /**
   * Returned by getRoot. The cast in bind requires the layout root to be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View background;

  @NonNull
  public final View bottomAnchor;

  /**
   * Each item field needs a ChooseInappItemView under its ID; a view of another class there makes
   * the assignment in bind throw ClassCastException.
   */
  @NonNull
  public final ChooseInappItemView chooseInapp1;

  @NonNull
  public final ChooseInappItemView chooseInapp2;

  @NonNull
  public final ChooseInappItemView chooseInapp3;

  @NonNull
  public final View closeAnchor;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final View topAnchor;

  /**
   * Reachable only from bind, which passes it views that all exist; it only stores them.
   */
  private DialogChooseInappBinding(@NonNull ConstraintLayout rootView, @NonNull View background,
      @NonNull View bottomAnchor, @NonNull ChooseInappItemView chooseInapp1,
      @NonNull ChooseInappItemView chooseInapp2, @NonNull ChooseInappItemView chooseInapp3,
      @NonNull View closeAnchor, @NonNull ImageView closeBtn, @NonNull View topAnchor) {
    this.rootView = rootView;
    this.background = background;
    this.bottomAnchor = bottomAnchor;
    this.chooseInapp1 = chooseInapp1;
    this.chooseInapp2 = chooseInapp2;
    this.chooseInapp3 = chooseInapp3;
    this.closeAnchor = closeAnchor;
    this.closeBtn = closeBtn;
    this.topAnchor = topAnchor;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChooseInappBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent, when given, only supplies layout parameters because the inflater is told not to
   * attach. The root is added afterwards only if attachToParent is true, which then requires a
   * non-null parent.
   */
  @NonNull
  public static DialogChooseInappBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_choose_inapp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each ID beneath rootView in field order. Because it stops at the first null, only one
   * missing view is reported even if several are absent.
   */
  @NonNull
  public static DialogChooseInappBinding bind(@NonNull View rootView) {
    // Any missing view breaks out so its resource name can be reported.
    int id;
    missingId: {
      id = R.id.background;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.bottom_anchor;
      View bottomAnchor = ViewBindings.findChildViewById(rootView, id);
      if (bottomAnchor == null) {
        break missingId;
      }

      id = R.id.choose_inapp_1;
      ChooseInappItemView chooseInapp1 = ViewBindings.findChildViewById(rootView, id);
      if (chooseInapp1 == null) {
        break missingId;
      }

      id = R.id.choose_inapp_2;
      ChooseInappItemView chooseInapp2 = ViewBindings.findChildViewById(rootView, id);
      if (chooseInapp2 == null) {
        break missingId;
      }

      id = R.id.choose_inapp_3;
      ChooseInappItemView chooseInapp3 = ViewBindings.findChildViewById(rootView, id);
      if (chooseInapp3 == null) {
        break missingId;
      }

      id = R.id.close_anchor;
      View closeAnchor = ViewBindings.findChildViewById(rootView, id);
      if (closeAnchor == null) {
        break missingId;
      }

      id = R.id.close_btn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.top_anchor;
      View topAnchor = ViewBindings.findChildViewById(rootView, id);
      if (topAnchor == null) {
        break missingId;
      }

      return new DialogChooseInappBinding((ConstraintLayout) rootView, background, bottomAnchor,
          chooseInapp1, chooseInapp2, chooseInapp3, closeAnchor, closeBtn, topAnchor);
    }
    // If choose_inapp_2 is missing, the lookups for background, bottom_anchor and choose_inapp_1
    // have passed, id is R.id.choose_inapp_2, and its resource name of the form
    // package:id/choose_inapp_2 goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
