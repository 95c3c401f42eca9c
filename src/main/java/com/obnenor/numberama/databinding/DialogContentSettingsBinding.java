/*
 * Binds the dialog_content_settings layout. Its ConstraintLayout root holds a title, two labelled
 * GreenSwitch toggles for music and sound, and six text rows (contact us, logout, policy, show
 * consent, terms, tutorial), each paired with an arrow ImageView. bind resolves all seventeen
 * child views by id before constructing, so a returned binding always has every field set, and
 * inflate only creates the tree and delegates to bind. The fields are final and set once in the
 * private constructor, so a binding stays tied to the tree it was made from.
 */
package com.obnenor.numberama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnenor.numberama.R;
import com.obnenor.numberama.view.GreenSwitch;

public final class DialogContentSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each row is bound as two separate views: the arrow image and the text view named with Btn. The
   * Btn entries are plain TextViews, so any click handling is set on them by the caller.
   */
  @NonNull
  public final ImageView contactUsArrow;

  @NonNull
  public final TextView contactUsBtn;

  @NonNull
  public final ImageView logoutArrow;

  @NonNull
  public final TextView logoutBtn;

  /**
   * The two GreenSwitch fields are the only switch views here; musicLabel and soundLabel are their
   * separate text labels.
   */
  @NonNull
  public final GreenSwitch musicBtn;

  @NonNull
  public final TextView musicLabel;

  @NonNull
  public final ImageView policyArrow;

  @NonNull
  public final TextView policyBtn;

  @NonNull
  public final ImageView showConsentArrow;

  @NonNull
  public final TextView showConsentBtn;

  @NonNull
  public final GreenSwitch soundBtn;

  @NonNull
  public final TextView soundLabel;

  @NonNull
  public final ImageView termsArrow;

  @NonNull
  public final TextView termsBtn;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView tutorialArrow;

  @NonNull
  public final TextView tutorialBtn;

  /**
   * The private constructor only stores references. Instances come solely from bind, which has
   * already checked that none is null.
   */
  private DialogContentSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView contactUsArrow, @NonNull TextView contactUsBtn,
      @NonNull ImageView logoutArrow, @NonNull TextView logoutBtn, @NonNull GreenSwitch musicBtn,
      @NonNull TextView musicLabel, @NonNull ImageView policyArrow, @NonNull TextView policyBtn,
      @NonNull ImageView showConsentArrow, @NonNull TextView showConsentBtn,
      @NonNull GreenSwitch soundBtn, @NonNull TextView soundLabel, @NonNull ImageView termsArrow,
      @NonNull TextView termsBtn, @NonNull TextView title, @NonNull ImageView tutorialArrow,
      @NonNull TextView tutorialBtn) {
    this.rootView = rootView;
    this.contactUsArrow = contactUsArrow;
    this.contactUsBtn = contactUsBtn;
    this.logoutArrow = logoutArrow;
    this.logoutBtn = logoutBtn;
    this.musicBtn = musicBtn;
    this.musicLabel = musicLabel;
    this.policyArrow = policyArrow;
    this.policyBtn = policyBtn;
    this.showConsentArrow = showConsentArrow;
    this.showConsentBtn = showConsentBtn;
    this.soundBtn = soundBtn;
    this.soundLabel = soundLabel;
    this.termsArrow = termsArrow;
    this.termsBtn = termsBtn;
    this.title = title;
    this.tutorialArrow = tutorialArrow;
    this.tutorialBtn = tutorialBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogContentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogContentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attachToParent false, so the root gets parent's layout
    // params without being added twice when the flag is true.
    View root = inflater.inflate(R.layout.dialog_content_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogContentSettingsBinding bind(@NonNull View rootView) {
    int id;
    // Seventeen lookups run in field-name order, contact_us_arrow first and tutorial_btn last.
    // Each assigns id before searching, so a break out of this labeled block leaves id naming the
    // first absent view. If only tutorial_btn is missing, all sixteen earlier lookups succeed and
    // the exception names tutorial_btn.
    missingId: {
      id = R.id.contact_us_arrow;
      ImageView contactUsArrow = ViewBindings.findChildViewById(rootView, id);
      if (contactUsArrow == null) {
        break missingId;
      }

      id = R.id.contact_us_btn;
      TextView contactUsBtn = ViewBindings.findChildViewById(rootView, id);
      if (contactUsBtn == null) {
        break missingId;
      }

      id = R.id.logout_arrow;
      ImageView logoutArrow = ViewBindings.findChildViewById(rootView, id);
      if (logoutArrow == null) {
        break missingId;
      }

      id = R.id.logout_btn;
      TextView logoutBtn = ViewBindings.findChildViewById(rootView, id);
      if (logoutBtn == null) {
        break missingId;
      }

      id = R.id.music_btn;
      GreenSwitch musicBtn = ViewBindings.findChildViewById(rootView, id);
      if (musicBtn == null) {
        break missingId;
      }

      id = R.id.music_label;
      TextView musicLabel = ViewBindings.findChildViewById(rootView, id);
      if (musicLabel == null) {
        break missingId;
      }

      id = R.id.policy_arrow;
      ImageView policyArrow = ViewBindings.findChildViewById(rootView, id);
      if (policyArrow == null) {
        break missingId;
      }

      id = R.id.policy_btn;
      TextView policyBtn = ViewBindings.findChildViewById(rootView, id);
      if (policyBtn == null) {
        break missingId;
      }

      id = R.id.show_consent_arrow;
      ImageView showConsentArrow = ViewBindings.findChildViewById(rootView, id);
      if (showConsentArrow == null) {
        break missingId;
      }

      id = R.id.show_consent_btn;
      TextView showConsentBtn = ViewBindings.findChildViewById(rootView, id);
      if (showConsentBtn == null) {
        break missingId;
      }

      id = R.id.sound_btn;
      GreenSwitch soundBtn = ViewBindings.findChildViewById(rootView, id);
      if (soundBtn == null) {
        break missingId;
      }

      id = R.id.sound_label;
      TextView soundLabel = ViewBindings.findChildViewById(rootView, id);
      if (soundLabel == null) {
        break missingId;
      }

      id = R.id.terms_arrow;
      ImageView termsArrow = ViewBindings.findChildViewById(rootView, id);
      if (termsArrow == null) {
        break missingId;
      }

      id = R.id.terms_btn;
      TextView termsBtn = ViewBindings.findChildViewById(rootView, id);
      if (termsBtn == null) {
        break missingId;
      }

      // title is looked up by the same id name used in the other dialog layouts. The search is
      // confined to views under rootView, so it finds this dialog's title and not one in another
      // tree.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tutorial_arrow;
      ImageView tutorialArrow = ViewBindings.findChildViewById(rootView, id);
      if (tutorialArrow == null) {
        break missingId;
      }

      id = R.id.tutorial_btn;
      TextView tutorialBtn = ViewBindings.findChildViewById(rootView, id);
      if (tutorialBtn == null) {
        break missingId;
      }

      // The cast requires the inflated layout's root to be a ConstraintLayout; a different root
      // type throws ClassCastException here even when all children were found.
      return new DialogContentSettingsBinding((ConstraintLayout) rootView, contactUsArrow,
          contactUsBtn, logoutArrow, logoutBtn, musicBtn, musicLabel, policyArrow, policyBtn,
          showConsentArrow, showConsentBtn, soundBtn, soundLabel, termsArrow, termsBtn, title,
          tutorialArrow, tutorialBtn);
    }
    // Reached only through a break; getResourceName yields the full resource name used in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
