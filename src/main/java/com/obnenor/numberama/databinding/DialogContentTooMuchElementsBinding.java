/*
 * Binds the dialog_content_too_much_elements layout: a title, a message and two TextOffsetButton
 * buttons, restart and return, under a ConstraintLayout root. The inflate overloads create the
 * tree and delegate to bind. bind checks that all four children exist before handing back a
 * binding whose public fields give direct typed access to them.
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

public final class DialogContentTooMuchElementsBinding implements ViewBinding {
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

  private DialogContentTooMuchElementsBinding(@NonNull ConstraintLayout rootView,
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
  public static DialogContentTooMuchElementsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogContentTooMuchElementsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created unattached so it still receives parent's layout params. The addView
    // below does the attaching, once, when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_content_too_much_elements, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogContentTooMuchElementsBinding bind(@NonNull View rootView) {
    int id;
    // The block's label doubles as the error exit: every failed lookup breaks here with id still
    // set to the view being sought. So message, restart_btn, return_btn and title are reported in
    // that order of priority.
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

      return new DialogContentTooMuchElementsBinding((ConstraintLayout) rootView, message,
          restartBtn, returnBtn, title);
    }
    // A missing view surfaces as a NullPointerException whose text ends with the resource name,
    // which shows the absent id without a debugger.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
