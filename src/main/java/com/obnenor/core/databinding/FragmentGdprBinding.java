/*
 * Binds a dialog layout to typed fields: two buttons, title and body text, a Lottie animation
 * view, two frame layouts and five spacer views. inflate builds the view tree from layout
 * 2131558705 and always ends in bind, which resolves twelve children by id and uses the root
 * itself as the thirteenth view. Every field is final and set once in the private constructor, so
 * instances come only from bind or inflate. If any child is missing, construction fails with a
 * NullPointerException whose message names that child's resource.
 */
package com.obnenor.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

public final class FragmentGdprBinding implements ViewBinding {
  /**
   * Holds the same object as mainBg, because bind passes the root view for both.
   */
  @NonNull
  private final ConstraintLayout rootView;
  @NonNull
  public final Button btnAccept;
  @NonNull
  public final Button btnMoreOrDeny;
  @NonNull
  public final FrameLayout dialogBg;
  @NonNull
  public final FrameLayout dimLayer;
  @NonNull
  public final LottieAnimationView lottieAnimation;
  /**
   * Not looked up among the children: this is the root view itself, so it cannot be null once bind
   * succeeds.
   */
  @NonNull
  public final ConstraintLayout mainBg;
  @NonNull
  public final View spacerBottom;
  @NonNull
  public final View spacerEnd;
  @NonNull
  public final View spacerPaddingEnd;
  @NonNull
  public final View spacerPaddingStart;
  @NonNull
  public final View spacerStart;
  @NonNull
  public final TextView txtBody;
  @NonNull
  public final TextView txtTitle;

  private FragmentGdprBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnAccept,
      @NonNull Button btnMoreOrDeny, @NonNull FrameLayout dialogBg, @NonNull FrameLayout dimLayer,
      @NonNull LottieAnimationView lottieAnimation, @NonNull ConstraintLayout mainBg, @NonNull View spacerBottom,
      @NonNull View spacerEnd, @NonNull View spacerPaddingEnd, @NonNull View spacerPaddingStart,
      @NonNull View spacerStart, @NonNull TextView txtBody, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnAccept = btnAccept;
    this.btnMoreOrDeny = btnMoreOrDeny;
    this.dialogBg = dialogBg;
    this.dimLayer = dimLayer;
    this.lottieAnimation = lottieAnimation;
    this.mainBg = mainBg;
    this.spacerBottom = spacerBottom;
    this.spacerEnd = spacerEnd;
    this.spacerPaddingEnd = spacerPaddingEnd;
    this.spacerPaddingStart = spacerPaddingStart;
    this.spacerStart = spacerStart;
    this.txtBody = txtBody;
    this.txtTitle = txtTitle;
  }

  /**
   * Each lookup runs only after the previous one succeeds, and id is updated just before each
   * lookup. The first null falls through every branch with id still naming the failed lookup. For
   * example, if both buttons and dialogBg are found but dimLayer is not, id holds 2131362237 and
   * the message names that resource.
   */
  @NonNull
  public static FragmentGdprBinding bind(@NonNull View view) {
    // Id of the view being looked up, reported if it is missing
    int id = 2131362064;
    Button btnAccept = (Button) ViewBindings.findChildViewById(view, 2131362064);
    if (btnAccept != null) {
      id = 2131362079;
      Button btnMoreOrDeny = (Button) ViewBindings.findChildViewById(view, 2131362079);
      if (btnMoreOrDeny != null) {
        id = 2131362231;
        FrameLayout dialogBg = (FrameLayout) ViewBindings.findChildViewById(view, 2131362231);
        if (dialogBg != null) {
          id = 2131362237;
          FrameLayout dimLayer = (FrameLayout) ViewBindings.findChildViewById(view, 2131362237);
          if (dimLayer != null) {
            id = 2131362902;
            LottieAnimationView lottieAnimation = (LottieAnimationView) ViewBindings.findChildViewById(view,
                2131362902);
            // The root is cast only after the first five children are found, and the cast leaves
            // id unchanged. A root of another type therefore throws ClassCastException here, not
            // the missing-view NullPointerException.
            if (lottieAnimation != null) {
              // The root view doubles as the main background
              ConstraintLayout mainBg = (ConstraintLayout) view;
              id = 2131363457;
              View spacerBottom = ViewBindings.findChildViewById(view, 2131363457);
              if (spacerBottom != null) {
                id = 2131363458;
                View spacerEnd = ViewBindings.findChildViewById(view, 2131363458);
                if (spacerEnd != null) {
                  id = 2131363459;
                  View spacerPaddingEnd = ViewBindings.findChildViewById(view, 2131363459);
                  if (spacerPaddingEnd != null) {
                    id = 2131363460;
                    View spacerPaddingStart = ViewBindings.findChildViewById(view, 2131363460);
                    if (spacerPaddingStart != null) {
                      id = 2131363461;
                      View spacerStart = ViewBindings.findChildViewById(view, 2131363461);
                      if (spacerStart != null) {
                        id = 2131363690;
                        TextView txtBody = (TextView) ViewBindings.findChildViewById(view, 2131363690);
                        if (txtBody != null) {
                          id = 2131363691;
                          TextView txtTitle = (TextView) ViewBindings.findChildViewById(view, 2131363691);
                          if (txtTitle != null) {
                            // mainBg fills both the rootView and mainBg slots, so getRoot() and
                            // the mainBg field return the same instance.
                            return new FragmentGdprBinding(mainBg, btnAccept, btnMoreOrDeny, dialogBg,
                                dimLayer, lottieAnimation, mainBg, spacerBottom, spacerEnd, spacerPaddingEnd,
                                spacerPaddingStart, spacerStart, txtBody, txtTitle);
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // Reached only when a lookup returned null; id then names the lookup that failed.
    String resourceName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  @NonNull
  public static FragmentGdprBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGdprBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // A non-null parent supplies layout parameters without attaching the view; attaching is done
    // separately below. Passing attachToParent true with a null parent therefore throws a
    // NullPointerException at parent.addView.
    View view = inflater.inflate(2131558705, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
