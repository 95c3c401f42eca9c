/*
 * Binds the dialog_content_game_lost_no_pairs layout, a ConstraintLayout root, to two text views
 * and two TextOffsetButtons, restartBtn and returnBtn. inflate feeds the new tree into bind, which
 * finds all four IDs before constructing the holder. If one is missing, bind throws a
 * NullPointerException with the resource name of the first missing ID.
 */
package com.obnenor.numberama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnenor.numberama.R;
import com.obnenor.numberama.view.TextOffsetButton;

public final class DialogContentGameLostNoPairsBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the root to ConstraintLayout, so the layout root must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextOffsetButton restartBtn;

  @NonNull
  public final TextOffsetButton returnBtn;

  @NonNull
  public final TextView title;

  /**
   * Only bind calls this, after all four lookups succeed, so every field is non-null.
   */
  private DialogContentGameLostNoPairsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView message, @NonNull TextOffsetButton restartBtn,
      @NonNull TextOffsetButton returnBtn, @NonNull TextView title) {
    this.rootView = rootView;
    this.message = message;
    this.restartBtn = restartBtn;
    this.returnBtn = returnBtn;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogContentGameLostNoPairsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only lends layout parameters during inflation; attaching happens afterwards and only
   * when attachToParent is true, which requires a non-null parent.
   */
  @NonNull
  public static DialogContentGameLostNoPairsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_content_game_lost_no_pairs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks message, restart_btn, return_btn and title in that order beneath rootView; a view of
   * the wrong class under restart_btn or return_btn throws ClassCastException rather than being
   * reported as missing.
   */
  @NonNull
  public static DialogContentGameLostNoPairsBinding bind(@NonNull View rootView) {
    // Any missing view breaks out so its resource name can be reported.
    int id;
    missingId: {
      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.restart_btn;
      TextOffsetButton restartBtn = ViewBindings.findChildViewById(rootView, id);
      if (restartBtn == null) {
        break missingId;
      }

      id = R.id.return_btn;
      TextOffsetButton returnBtn = ViewBindings.findChildViewById(rootView, id);
      if (returnBtn == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new DialogContentGameLostNoPairsBinding((ConstraintLayout) rootView, message,
          restartBtn, returnBtn, title);
    }
    // If return_btn is missing, id is R.id.return_btn after two passed lookups, and the exception
    // names it in the form package:id/return_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
