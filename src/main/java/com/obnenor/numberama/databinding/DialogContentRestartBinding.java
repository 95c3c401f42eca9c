/*
 * Binds the dialog_content_restart layout: a title and two TextOffsetButton buttons, no and yes,
 * under a LinearLayout root. Callers either inflate a fresh tree or pass an existing one to bind.
 * Both paths end in bind, which returns an instance only when all three views are present.
 */
package com.obnenor.numberama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnenor.numberama.R;
import com.obnenor.numberama.view.TextOffsetButton;

public final class DialogContentRestartBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextOffsetButton noBtn;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextOffsetButton yesBtn;

  private DialogContentRestartBinding(@NonNull LinearLayout rootView,
      @NonNull TextOffsetButton noBtn, @NonNull TextView title, @NonNull TextOffsetButton yesBtn) {
    this.rootView = rootView;
    this.noBtn = noBtn;
    this.title = title;
    this.yesBtn = yesBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogContentRestartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogContentRestartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_content_restart, parent, false);
    // Setting attachToParent to true requires a non-null parent, since the root is added here
    // rather than by the inflater.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogContentRestartBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.no_btn;
      TextOffsetButton noBtn = ViewBindings.findChildViewById(rootView, id);
      if (noBtn == null) {
        break missingId;
      }

      // R.id.title is one int shared by every layout using that id name. The lookup only finds it
      // among the views under this root.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.yes_btn;
      TextOffsetButton yesBtn = ViewBindings.findChildViewById(rootView, id);
      if (yesBtn == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout; any other root type
      // fails here with a ClassCastException.
      return new DialogContentRestartBinding((LinearLayout) rootView, noBtn, title, yesBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
