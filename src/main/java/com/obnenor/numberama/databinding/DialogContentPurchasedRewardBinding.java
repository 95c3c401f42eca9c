/*
 * Binds the views of the dialog_content_purchased_reward layout inside a LinearLayout root: a
 * title and message pair, an error title and error message pair, and an ok button of the app's
 * TextOffsetButton type. inflate builds the tree from the layout resource and passes it to bind.
 * bind resolves all five children by id and stores them in final public fields for the caller to
 * use.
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

public final class DialogContentPurchasedRewardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView errorMessage;

  @NonNull
  public final TextView errorTitle;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextOffsetButton okBtn;

  @NonNull
  public final TextView title;

  private DialogContentPurchasedRewardBinding(@NonNull LinearLayout rootView,
      @NonNull TextView errorMessage, @NonNull TextView errorTitle, @NonNull TextView message,
      @NonNull TextOffsetButton okBtn, @NonNull TextView title) {
    this.rootView = rootView;
    this.errorMessage = errorMessage;
    this.errorTitle = errorTitle;
    this.message = message;
    this.okBtn = okBtn;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogContentPurchasedRewardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogContentPurchasedRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false here. Attachment, when asked for, is done by the addView
    // call instead, so the root is added to parent exactly once.
    View root = inflater.inflate(R.layout.dialog_content_purchased_reward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogContentPurchasedRewardBinding bind(@NonNull View rootView) {
    int id;
    // The five lookups run in field-name order. If both error_message and title are absent,
    // error_message is found missing first and is the one named in the exception.
    missingId: {
      id = R.id.error_message;
      TextView errorMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorMessage == null) {
        break missingId;
      }

      id = R.id.error_title;
      TextView errorTitle = ViewBindings.findChildViewById(rootView, id);
      if (errorTitle == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.ok_btn;
      TextOffsetButton okBtn = ViewBindings.findChildViewById(rootView, id);
      if (okBtn == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new DialogContentPurchasedRewardBinding((LinearLayout) rootView, errorMessage,
          errorTitle, message, okBtn, title);
    }
    // getResourceName turns the numeric id into its full package:type/entry resource name for the
    // message. A missing view is reported as a NullPointerException rather than by returning null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
