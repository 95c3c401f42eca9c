/*
 * Gives typed access to the four required children of the stats_login_include layout, whose root
 * is a ConstraintLayout. The inflate methods inflate the layout without attaching it, add it to
 * the parent only when asked, and then call bind. bind looks up each child by id and builds the
 * binding; if any child is missing it throws and names that child.
 */
package com.obnenor.numberama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnenor.numberama.R;

public final class StatsLoginIncludeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout fbLoginButton;

  @NonNull
  public final ImageView imvFbIcon;

  @NonNull
  public final TextView loginTitle;

  @NonNull
  public final TextView signInDisclaimer;

  private StatsLoginIncludeBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout fbLoginButton, @NonNull ImageView imvFbIcon,
      @NonNull TextView loginTitle, @NonNull TextView signInDisclaimer) {
    this.rootView = rootView;
    this.fbLoginButton = fbLoginButton;
    this.imvFbIcon = imvFbIcon;
    this.loginTitle = loginTitle;
    this.signInDisclaimer = signInDisclaimer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StatsLoginIncludeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to resolve the root's XML layout parameters
    // against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StatsLoginIncludeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below rather than by the inflater. When attachToParent is true,
    // parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.stats_login_include, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StatsLoginIncludeBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // Each failed lookup leaves the labelled block with id still holding the missing view's id,
    // and that id is used for the error message.
    missingId: {
      id = R.id.fbLoginButton;
      LinearLayout fbLoginButton = ViewBindings.findChildViewById(rootView, id);
      if (fbLoginButton == null) {
        break missingId;
      }

      id = R.id.imvFbIcon;
      ImageView imvFbIcon = ViewBindings.findChildViewById(rootView, id);
      if (imvFbIcon == null) {
        break missingId;
      }

      id = R.id.loginTitle;
      TextView loginTitle = ViewBindings.findChildViewById(rootView, id);
      if (loginTitle == null) {
        break missingId;
      }

      id = R.id.signInDisclaimer;
      TextView signInDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (signInDisclaimer == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new StatsLoginIncludeBinding((ConstraintLayout) rootView, fbLoginButton, imvFbIcon,
          loginTitle, signInDisclaimer);
    }
    // getResourceName returns the full "package:type/entry" name, which makes the error point to
    // the exact view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
