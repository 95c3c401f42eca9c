/*
 * Holds direct references to the five views of the tutorial hint layout so callers reach them as
 * fields instead of repeating lookups. inflate places the layout's views straight into a required
 * parent and then passes that parent to bind, so the caller's container becomes the root that
 * getRoot returns. bind checks each child id in a fixed order and builds the holder only when all
 * five are found; otherwise it throws, naming the first id that is missing.
 */
package com.obnenor.numberama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnenor.numberama.R;

public final class TutorialHintViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView btnSkipTutorial;

  @NonNull
  public final ImageView imvTutorialIcon;

  @NonNull
  public final ConstraintLayout layoutTutorialTip;

  @NonNull
  public final TextView tvTipDescription;

  @NonNull
  public final TextView tvTipTitle;

  private TutorialHintViewBinding(@NonNull View rootView, @NonNull TextView btnSkipTutorial,
      @NonNull ImageView imvTutorialIcon, @NonNull ConstraintLayout layoutTutorialTip,
      @NonNull TextView tvTipDescription, @NonNull TextView tvTipTitle) {
    this.rootView = rootView;
    this.btnSkipTutorial = btnSkipTutorial;
    this.imvTutorialIcon = imvTutorialIcon;
    this.layoutTutorialTip = layoutTutorialTip;
    this.tvTipDescription = tvTipDescription;
    this.tvTipTitle = tvTipTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TutorialHintViewBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that after any break it still holds the lookup
    // that failed. For example, if the skip button is found but the icon is not, the message names
    // R.id.imvTutorialIcon, and the title and description ids are never searched.
    int id;
    missingId: {
      id = R.id.btnSkipTutorial;
      // findChildViewById searches the descendants of rootView but not rootView itself, so a root
      // that carries this id does not satisfy the lookup.
      TextView btnSkipTutorial = ViewBindings.findChildViewById(rootView, id);
      if (btnSkipTutorial == null) {
        break missingId;
      }

      id = R.id.imvTutorialIcon;
      ImageView imvTutorialIcon = ViewBindings.findChildViewById(rootView, id);
      if (imvTutorialIcon == null) {
        break missingId;
      }

      id = R.id.layoutTutorialTip;
      ConstraintLayout layoutTutorialTip = ViewBindings.findChildViewById(rootView, id);
      if (layoutTutorialTip == null) {
        break missingId;
      }

      id = R.id.tvTipDescription;
      TextView tvTipDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvTipDescription == null) {
        break missingId;
      }

      id = R.id.tvTipTitle;
      TextView tvTipTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTipTitle == null) {
        break missingId;
      }

      return new TutorialHintViewBinding(rootView, btnSkipTutorial, imvTutorialIcon,
          layoutTutorialTip, tvTipDescription, tvTipTitle);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name for the message, and callers get an exception instead of a partly
    // filled holder.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static TutorialHintViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The two-argument inflate call attaches whenever the parent is non-null, and bind then
    // searches that same parent. A null parent would leave nothing to attach to or search, so it
    // is rejected before any inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.tutorial_hint_view, parent);
    return TutorialHintViewBinding.bind(parent);
  }
}
