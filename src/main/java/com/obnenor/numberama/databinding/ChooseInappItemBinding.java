/*
 * Gives typed access to the choose_inapp_item layout: a ConstraintLayout with a buy button, a
 * discount label, an image, background and border views, and a LinearLayout for rewards. Both
 * inflate overloads end in bind, which resolves every child by id under the root. bind either
 * returns a fully populated binding or throws a NullPointerException that names the first id it
 * could not find.
 */
package com.obnenor.numberama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnenor.numberama.R;

public final class ChooseInappItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buyBtn;

  @NonNull
  public final TextView discountText;

  @NonNull
  public final ImageView image;

  /**
   * itemBg and itemBorder are held as plain View, so only the View API is available on them
   * without a cast.
   */
  @NonNull
  public final View itemBg;

  @NonNull
  public final View itemBorder;

  /**
   * Typed as LinearLayout, so the view with this id in the layout must be one, or the assignment
   * from findChildViewById fails with ClassCastException.
   */
  @NonNull
  public final LinearLayout rewardsContainer;

  private ChooseInappItemBinding(@NonNull ConstraintLayout rootView, @NonNull Button buyBtn,
      @NonNull TextView discountText, @NonNull ImageView image, @NonNull View itemBg,
      @NonNull View itemBorder, @NonNull LinearLayout rewardsContainer) {
    this.rootView = rootView;
    this.buyBtn = buyBtn;
    this.discountText = discountText;
    this.image = image;
    this.itemBg = itemBg;
    this.itemBorder = itemBorder;
    this.rewardsContainer = rewardsContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChooseInappItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChooseInappItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.choose_inapp_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChooseInappItemBinding bind(@NonNull View rootView) {
    int id;
    // A null result breaks out of this labeled block and id keeps the last value assigned. With
    // image and itemBorder both absent, the exception names image, the earlier of the two.
    missingId: {
      id = R.id.buyBtn;
      Button buyBtn = ViewBindings.findChildViewById(rootView, id);
      if (buyBtn == null) {
        break missingId;
      }

      id = R.id.discount_text;
      TextView discountText = ViewBindings.findChildViewById(rootView, id);
      if (discountText == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.itemBg;
      View itemBg = ViewBindings.findChildViewById(rootView, id);
      if (itemBg == null) {
        break missingId;
      }

      id = R.id.itemBorder;
      View itemBorder = ViewBindings.findChildViewById(rootView, id);
      if (itemBorder == null) {
        break missingId;
      }

      id = R.id.rewardsContainer;
      LinearLayout rewardsContainer = ViewBindings.findChildViewById(rootView, id);
      if (rewardsContainer == null) {
        break missingId;
      }

      // The root cast succeeds only if the layout's top element is a ConstraintLayout.
      return new ChooseInappItemBinding((ConstraintLayout) rootView, buyBtn, discountText, image,
          itemBg, itemBorder, rewardsContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
