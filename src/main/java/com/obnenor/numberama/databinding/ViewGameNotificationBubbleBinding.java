/*
 * Binds the single text view of a game notification bubble. inflate adds the layout's views to a
 * required parent and binds that parent, so getRoot returns the caller's container.
 */
package com.obnenor.numberama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnenor.numberama.R;

public final class ViewGameNotificationBubbleBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView notificationText;

  private ViewGameNotificationBubbleBinding(@NonNull View rootView,
      @NonNull TextView notificationText) {
    this.rootView = rootView;
    this.notificationText = notificationText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGameNotificationBubbleBinding bind(@NonNull View rootView) {
    // With only one lookup, the labeled block either returns the holder or leaves id at
    // R.id.notification_text, which is the only name the exception can carry.
    int id;
    missingId: {
      id = R.id.notification_text;
      TextView notificationText = ViewBindings.findChildViewById(rootView, id);
      if (notificationText == null) {
        break missingId;
      }

      // The root is stored uncast as a View, so bind accepts any view that has a matching
      // descendant.
      return new ViewGameNotificationBubbleBinding(rootView, notificationText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewGameNotificationBubbleBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent throws before inflation, since the parent is both the attach target and the
    // root given to bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_game_notification_bubble, parent);
    return ViewGameNotificationBubbleBinding.bind(parent);
  }
}
