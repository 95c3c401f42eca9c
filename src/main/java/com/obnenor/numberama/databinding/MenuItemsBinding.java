/*
 * Collects the views of the menu_items layout: three LinearLayout buttons, a dim view, four menu
 * option entries and the root container. Each option entry is found as a plain View and handed to
 * ViewMenuItemBinding.bind, so those fields hold nested bindings rather than raw views. bind
 * checks children in order and throws on the first ID it cannot find. The root itself is not
 * looked up, so containerMenuItems never triggers that error.
 */
package com.obnenor.numberama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnenor.numberama.R;

public final class MenuItemsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout achievementsBtn;

  /**
   * Same object as the root passed to bind, cast to ConstraintLayout; getRoot returns it too.
   */
  @NonNull
  public final ConstraintLayout containerMenuItems;

  @NonNull
  public final View dim;

  @NonNull
  public final LinearLayout leaderboardBtn;

  @NonNull
  public final ViewMenuItemBinding menuOption1;

  @NonNull
  public final ViewMenuItemBinding menuOption2;

  @NonNull
  public final ViewMenuItemBinding menuOption3;

  @NonNull
  public final ViewMenuItemBinding menuOption4;

  @NonNull
  public final LinearLayout tutorBtn;

  private MenuItemsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout achievementsBtn, @NonNull ConstraintLayout containerMenuItems,
      @NonNull View dim, @NonNull LinearLayout leaderboardBtn,
      @NonNull ViewMenuItemBinding menuOption1, @NonNull ViewMenuItemBinding menuOption2,
      @NonNull ViewMenuItemBinding menuOption3, @NonNull ViewMenuItemBinding menuOption4,
      @NonNull LinearLayout tutorBtn) {
    this.rootView = rootView;
    this.achievementsBtn = achievementsBtn;
    this.containerMenuItems = containerMenuItems;
    this.dim = dim;
    this.leaderboardBtn = leaderboardBtn;
    this.menuOption1 = menuOption1;
    this.menuOption2 = menuOption2;
    this.menuOption3 = menuOption3;
    this.menuOption4 = menuOption4;
    this.tutorBtn = tutorBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuItemsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here. The optional addView below does the attaching and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.menu_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuItemsBinding bind(@NonNull View rootView) {
    int id;
    // On a failed lookup, break exits with id set to the missing view's ID, which the message
    // below resolves to a name.
    missingId: {
      id = R.id.achievementsBtn;
      LinearLayout achievementsBtn = ViewBindings.findChildViewById(rootView, id);
      if (achievementsBtn == null) {
        break missingId;
      }

      // No lookup is needed because the container is the root view; the cast throws
      // ClassCastException if the root is of another type.
      ConstraintLayout containerMenuItems = (ConstraintLayout) rootView;

      id = R.id.dim;
      View dim = ViewBindings.findChildViewById(rootView, id);
      if (dim == null) {
        break missingId;
      }

      id = R.id.leaderboardBtn;
      LinearLayout leaderboardBtn = ViewBindings.findChildViewById(rootView, id);
      if (leaderboardBtn == null) {
        break missingId;
      }

      id = R.id.menuOption1;
      View menuOption1 = ViewBindings.findChildViewById(rootView, id);
      if (menuOption1 == null) {
        break missingId;
      }
      // The nested binding is built only after the null check, so ViewMenuItemBinding.bind always
      // receives a found view.
      ViewMenuItemBinding binding_menuOption1 = ViewMenuItemBinding.bind(menuOption1);

      id = R.id.menuOption2;
      View menuOption2 = ViewBindings.findChildViewById(rootView, id);
      if (menuOption2 == null) {
        break missingId;
      }
      ViewMenuItemBinding binding_menuOption2 = ViewMenuItemBinding.bind(menuOption2);

      id = R.id.menuOption3;
      View menuOption3 = ViewBindings.findChildViewById(rootView, id);
      if (menuOption3 == null) {
        break missingId;
      }
      ViewMenuItemBinding binding_menuOption3 = ViewMenuItemBinding.bind(menuOption3);

      id = R.id.menuOption4;
      View menuOption4 = ViewBindings.findChildViewById(rootView, id);
      if (menuOption4 == null) {
        break missingId;
      }
      ViewMenuItemBinding binding_menuOption4 = ViewMenuItemBinding.bind(menuOption4);

      id = R.id.tutorBtn;
      LinearLayout tutorBtn = ViewBindings.findChildViewById(rootView, id);
      if (tutorBtn == null) {
        break missingId;
      }

      // containerMenuItems and the first argument are the same root instance.
      return new MenuItemsBinding((ConstraintLayout) rootView, achievementsBtn, containerMenuItems,
          dim, leaderboardBtn, binding_menuOption1, binding_menuOption2, binding_menuOption3,
          binding_menuOption4, tutorBtn);
    }
    // For example, if menuOption3 is absent, id is R.id.menuOption3 here and the message ends with
    // that entry's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
