/*
 * Binds the avatar, animated league badge and league progress view that sit inside a FrameLayout
 * root. Callers either inflate a detached copy and optionally add it to a parent, or call bind on
 * an existing view. Both paths end in bind, which checks the three ids in order and then casts the
 * root.
 */
package com.obnenor.numberama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.obnenor.numberama.R;
import com.obnenor.numberama.view.LeagueProgressView;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ViewAvatarAndProgressBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CircleImageView avatar;

  @NonNull
  public final LottieAnimationView leagueBadge;

  @NonNull
  public final LeagueProgressView leagueProgress;

  private ViewAvatarAndProgressBinding(@NonNull FrameLayout rootView,
      @NonNull CircleImageView avatar, @NonNull LottieAnimationView leagueBadge,
      @NonNull LeagueProgressView leagueProgress) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.leagueBadge = leagueBadge;
    this.leagueProgress = leagueProgress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAvatarAndProgressBinding bind(@NonNull View rootView) {
    // Each child is searched for below rootView, not on rootView itself. The first of avatar,
    // league_badge and league_progress that is absent is the one named in the thrown message.
    int id;
    missingId: {
      id = R.id.avatar;
      CircleImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.league_badge;
      LottieAnimationView leagueBadge = ViewBindings.findChildViewById(rootView, id);
      if (leagueBadge == null) {
        break missingId;
      }

      id = R.id.league_progress;
      // The generic result is cast to LeagueProgressView on assignment, so a view of another type
      // with this id throws ClassCastException rather than the missing-id exception.
      LeagueProgressView leagueProgress = ViewBindings.findChildViewById(rootView, id);
      if (leagueProgress == null) {
        break missingId;
      }

      // The FrameLayout cast comes last, after all three children have resolved.
      return new ViewAvatarAndProgressBinding((FrameLayout) rootView, avatar, leagueBadge,
          leagueProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewAvatarAndProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attaching. The resulting root gets no layout
    // parameters from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAvatarAndProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is forced to false so the returned view is always the new root that bind
    // expects. With attachToParent true and a null parent, addView throws NullPointerException
    // after inflation.
    View root = inflater.inflate(R.layout.view_avatar_and_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return ViewAvatarAndProgressBinding.bind(root);
  }
}
