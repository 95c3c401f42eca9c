/*
 * Binds the shop screen layout: bind fetches the back button, four background image layers, two
 * guidelines, the recycler and an included title, then stores them with the ConstraintLayout root
 * in final fields. The two inflate overloads inflate the shop_fragment layout and route through
 * bind, so every field is non-null once an instance exists. A missing view stops construction with
 * a NullPointerException that names the first absent id in lookup order.
 */
package com.obnenor.numberama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnenor.numberama.R;

public final class ShopFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final ImageView bgLayer0;

  @NonNull
  public final ImageView bgLayer1;

  @NonNull
  public final ImageView bgLayer2;

  @NonNull
  public final ImageView bgLayer3;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  /**
   * Not looked up by id: bind assigns the root view itself here, so this field and getRoot return
   * the same object.
   */
  @NonNull
  public final ConstraintLayout shopContentContainer;

  @NonNull
  public final RecyclerView shopRecycler;

  /**
   * Nested binding for the included title view, giving access to that include's own children.
   */
  @NonNull
  public final ShopItemTitleBinding title;

  private ShopFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton backButton,
      @NonNull ImageView bgLayer0, @NonNull ImageView bgLayer1, @NonNull ImageView bgLayer2,
      @NonNull ImageView bgLayer3, @NonNull Guideline guidelineEnd,
      @NonNull Guideline guidelineStart, @NonNull ConstraintLayout shopContentContainer,
      @NonNull RecyclerView shopRecycler, @NonNull ShopItemTitleBinding title) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.bgLayer0 = bgLayer0;
    this.bgLayer1 = bgLayer1;
    this.bgLayer2 = bgLayer2;
    this.bgLayer3 = bgLayer3;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.shopContentContainer = shopContentContainer;
    this.shopRecycler = shopRecycler;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShopFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters; attaching waits for the check below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.shop_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopFragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // Each id is stored in id before its lookup, so after a break the message names exactly the
    // view that was not found.
    missingId: {
      id = R.id.back_button;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.bg_layer_0;
      ImageView bgLayer0 = ViewBindings.findChildViewById(rootView, id);
      if (bgLayer0 == null) {
        break missingId;
      }

      id = R.id.bg_layer_1;
      ImageView bgLayer1 = ViewBindings.findChildViewById(rootView, id);
      if (bgLayer1 == null) {
        break missingId;
      }

      id = R.id.bg_layer_2;
      ImageView bgLayer2 = ViewBindings.findChildViewById(rootView, id);
      if (bgLayer2 == null) {
        break missingId;
      }

      id = R.id.bg_layer_3;
      ImageView bgLayer3 = ViewBindings.findChildViewById(rootView, id);
      if (bgLayer3 == null) {
        break missingId;
      }

      id = R.id.guideline_end;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guideline_start;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      // The content container is the root itself, so no lookup or null check is needed; the cast
      // fails if the layout's top view is not a ConstraintLayout.
      ConstraintLayout shopContentContainer = (ConstraintLayout) rootView;

      id = R.id.shop_recycler;
      RecyclerView shopRecycler = ViewBindings.findChildViewById(rootView, id);
      if (shopRecycler == null) {
        break missingId;
      }

      id = R.id.title;
      // The include is fetched as a plain View and handed to ShopItemTitleBinding.bind, which
      // resolves the include's own children.
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      ShopItemTitleBinding binding_title = ShopItemTitleBinding.bind(title);

      return new ShopFragmentBinding((ConstraintLayout) rootView, backButton, bgLayer0, bgLayer1,
          bgLayer2, bgLayer3, guidelineEnd, guidelineStart, shopContentContainer, shopRecycler,
          binding_title);
    }
    // Reached only through a break, so id holds the unresolved id; getResourceName turns it into a
    // readable name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
