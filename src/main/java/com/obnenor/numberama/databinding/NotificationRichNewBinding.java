/*
 * Binds the notification_rich_new layout: a RelativeLayout root with two buttons, an image, and
 * title and message texts. Callers either inflate it here or pass an already inflated root to
 * bind. bind looks up the five children in a fixed order and throws a NullPointerException naming
 * the first missing one.
 */
package com.obnenor.numberama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnenor.numberama.R;

public final class NotificationRichNewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button ctaBtnBlue;

  @NonNull
  public final Button ctaBtnOrange;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvTitle;

  private NotificationRichNewBinding(@NonNull RelativeLayout rootView, @NonNull Button ctaBtnBlue,
      @NonNull Button ctaBtnOrange, @NonNull ImageView imageView, @NonNull TextView tvMessage,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ctaBtnBlue = ctaBtnBlue;
    this.ctaBtnOrange = ctaBtnOrange;
    this.imageView = imageView;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationRichNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attachment; the caller places the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationRichNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params at inflation. Attachment, if requested, happens through
    // addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.notification_rich_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationRichNewBinding bind(@NonNull View rootView) {
    int id;
    // A missing child leaves the block via break with id still set to that child's ID. For
    // example, if ctaBtnOrange is missing, the lookups for imageView and the two texts never run.
    missingId: {
      id = R.id.ctaBtnBlue;
      Button ctaBtnBlue = ViewBindings.findChildViewById(rootView, id);
      if (ctaBtnBlue == null) {
        break missingId;
      }

      id = R.id.ctaBtnOrange;
      Button ctaBtnOrange = ViewBindings.findChildViewById(rootView, id);
      if (ctaBtnOrange == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Only reached when all five lookups returned views; the root must be a RelativeLayout for
      // the cast.
      return new NotificationRichNewBinding((RelativeLayout) rootView, ctaBtnBlue, ctaBtnOrange,
          imageView, tvMessage, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
