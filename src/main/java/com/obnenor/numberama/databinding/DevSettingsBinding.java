/*
 * Binds the dev_settings layout. Each public field holds one view from that layout, found by id
 * and typed as the widget class the code expects. Callers either inflate the layout here or pass
 * an already inflated tree to bind. Both inflate overloads end in bind, which looks up every child
 * view and throws if any is absent, so a binding never holds a null field. getRoot returns the top
 * ScrollView, and the public rootView field exposes that same object a second time.
 */
package com.obnenor.numberama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnenor.numberama.R;

/**
 * Every field is final and set once by the private constructor, so instances come only from bind
 * or inflate, which check every view first.
 */
public final class DevSettingsBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind passes the same ScrollView here and into the public rootView field,
   * so the two fields always refer to one view.
   */
  @NonNull
  private final ScrollView rootView_;

  /**
   * Callers read the public fields directly. Each declared type must match the widget in the
   * layout, because bind assigns each lookup result to a variable of this type, and a mismatch
   * fails there with ClassCastException.
   */
  @NonNull
  public final EditText addNumbersAmountEdt;

  @NonNull
  public final Button appLovinDebugger;

  @NonNull
  public final EditText bombsAmountEdt;

  @NonNull
  public final Button bonusesScreen;

  @NonNull
  public final Button btnMakeAnr;

  @NonNull
  public final Button btnResetAdditionalTutorials;

  @NonNull
  public final Button btnResetTutorialState;

  @NonNull
  public final Button btnResetWordleState;

  @NonNull
  public final Button btnSendLocal;

  @NonNull
  public final Button clearAchievements;

  @NonNull
  public final Button clearPurchases;

  @NonNull
  public final Button clearTleCurrentTaskProgress;

  @NonNull
  public final Button clearTleProgress;

  /**
   * The view found for this id, and for each other AppCompatCheckBox field below, must be an
   * AppCompatCheckBox or a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatCheckBox disableInterstitial;

  @NonNull
  public final EditText edtMatchPairsMultiplier;

  @NonNull
  public final EditText edtTimerTickInterval;

  @NonNull
  public final EditText fieldFullness;

  @NonNull
  public final AppCompatCheckBox forcePremium;

  @NonNull
  public final AppCompatCheckBox gandalfTweak;

  @NonNull
  public final EditText hintsAmountEdt;

  @NonNull
  public final Button invitedScreen;

  @NonNull
  public final Button lottieDebugger;

  @NonNull
  public final EditText minRowsToShuffle;

  @NonNull
  public final EditText pointsMultEdit;

  @NonNull
  public final Button resetConsentState;

  /**
   * bind does not look this up by id. It is the root view itself cast to ScrollView, so it is the
   * same object as rootView_ and getRoot().
   */
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final AppCompatCheckBox showHiddenPresents;

  @NonNull
  public final AppCompatCheckBox shuffleIgnoreFirebase;

  @NonNull
  public final AppCompatCheckBox skipRewards;

  @NonNull
  public final AppCompatCheckBox solveOnFirstPair;

  @NonNull
  public final Spinner spinnerLocals;

  @NonNull
  public final EditText swapsAmountEdt;

  @NonNull
  public final TextView tvCurrentWordleSecret;

  @NonNull
  public final TextView tvLocalNotifications;

  @NonNull
  public final TextView tvVersion;

  @NonNull
  public final EditText undosAmountEdt;

  @NonNull
  public final AppCompatCheckBox useGandalfGeoIP;

  @NonNull
  public final AppCompatCheckBox useStagingGandalf;

  @NonNull
  public final TextView widthInDp;

  /**
   * Private, so instances come only from bind, which has already rejected any missing view. The
   * constructor performs no checks of its own and just stores each argument.
   */
  private DevSettingsBinding(@NonNull ScrollView rootView_, @NonNull EditText addNumbersAmountEdt,
      @NonNull Button appLovinDebugger, @NonNull EditText bombsAmountEdt,
      @NonNull Button bonusesScreen, @NonNull Button btnMakeAnr,
      @NonNull Button btnResetAdditionalTutorials, @NonNull Button btnResetTutorialState,
      @NonNull Button btnResetWordleState, @NonNull Button btnSendLocal,
      @NonNull Button clearAchievements, @NonNull Button clearPurchases,
      @NonNull Button clearTleCurrentTaskProgress, @NonNull Button clearTleProgress,
      @NonNull AppCompatCheckBox disableInterstitial, @NonNull EditText edtMatchPairsMultiplier,
      @NonNull EditText edtTimerTickInterval, @NonNull EditText fieldFullness,
      @NonNull AppCompatCheckBox forcePremium, @NonNull AppCompatCheckBox gandalfTweak,
      @NonNull EditText hintsAmountEdt, @NonNull Button invitedScreen,
      @NonNull Button lottieDebugger, @NonNull EditText minRowsToShuffle,
      @NonNull EditText pointsMultEdit, @NonNull Button resetConsentState,
      @NonNull ScrollView rootView, @NonNull AppCompatCheckBox showHiddenPresents,
      @NonNull AppCompatCheckBox shuffleIgnoreFirebase, @NonNull AppCompatCheckBox skipRewards,
      @NonNull AppCompatCheckBox solveOnFirstPair, @NonNull Spinner spinnerLocals,
      @NonNull EditText swapsAmountEdt, @NonNull TextView tvCurrentWordleSecret,
      @NonNull TextView tvLocalNotifications, @NonNull TextView tvVersion,
      @NonNull EditText undosAmountEdt, @NonNull AppCompatCheckBox useGandalfGeoIP,
      @NonNull AppCompatCheckBox useStagingGandalf, @NonNull TextView widthInDp) {
    // The parameter order must match the argument order in the bind call. Many parameters share a
    // type (EditText, Button, AppCompatCheckBox, TextView), so a swapped argument would still
    // compile and bind the wrong view to a field.
    this.rootView_ = rootView_;
    this.addNumbersAmountEdt = addNumbersAmountEdt;
    this.appLovinDebugger = appLovinDebugger;
    this.bombsAmountEdt = bombsAmountEdt;
    this.bonusesScreen = bonusesScreen;
    this.btnMakeAnr = btnMakeAnr;
    this.btnResetAdditionalTutorials = btnResetAdditionalTutorials;
    this.btnResetTutorialState = btnResetTutorialState;
    this.btnResetWordleState = btnResetWordleState;
    this.btnSendLocal = btnSendLocal;
    this.clearAchievements = clearAchievements;
    this.clearPurchases = clearPurchases;
    this.clearTleCurrentTaskProgress = clearTleCurrentTaskProgress;
    this.clearTleProgress = clearTleProgress;
    this.disableInterstitial = disableInterstitial;
    this.edtMatchPairsMultiplier = edtMatchPairsMultiplier;
    this.edtTimerTickInterval = edtTimerTickInterval;
    this.fieldFullness = fieldFullness;
    this.forcePremium = forcePremium;
    this.gandalfTweak = gandalfTweak;
    this.hintsAmountEdt = hintsAmountEdt;
    this.invitedScreen = invitedScreen;
    this.lottieDebugger = lottieDebugger;
    this.minRowsToShuffle = minRowsToShuffle;
    this.pointsMultEdit = pointsMultEdit;
    this.resetConsentState = resetConsentState;
    this.rootView = rootView;
    this.showHiddenPresents = showHiddenPresents;
    this.shuffleIgnoreFirebase = shuffleIgnoreFirebase;
    this.skipRewards = skipRewards;
    this.solveOnFirstPair = solveOnFirstPair;
    this.spinnerLocals = spinnerLocals;
    this.swapsAmountEdt = swapsAmountEdt;
    this.tvCurrentWordleSecret = tvCurrentWordleSecret;
    this.tvLocalNotifications = tvLocalNotifications;
    this.tvVersion = tvVersion;
    this.undosAmountEdt = undosAmountEdt;
    this.useGandalfGeoIP = useGandalfGeoIP;
    this.useStagingGandalf = useStagingGandalf;
    this.widthInDp = widthInDp;
  }

  /**
   * Implements ViewBinding and returns the ScrollView given to bind, typed narrower than View so
   * callers need no cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView_;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is not
   * attached anywhere. The caller must add it to a view hierarchy itself.
   */
  @NonNull
  public static DevSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. If attachToParent is true and parent is
   * null, the addView call below throws NullPointerException.
   */
  @NonNull
  public static DevSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, so a non-null parent only supplies layout params for the
    // root here. Attaching is done separately below.
    View root = inflater.inflate(R.layout.dev_settings, parent, false);
    if (attachToParent) {
      // Adds the root as the last child of parent before bind runs, so if bind then throws, the
      // inflated view stays attached.
      parent.addView(root);
    }
    // All lookups and checks happen in bind, so inflating a new tree and binding an existing one
    // share one validation path.
    return bind(root);
  }

  /**
   * Wraps an already inflated tree, where rootView must be the top of the dev_settings layout. It
   * is cast to ScrollView, and every child id is searched for under it. At the first id with no
   * matching view, bind throws NullPointerException naming that id, so each call reports at most
   * one missing view.
   */
  @NonNull
  public static DevSettingsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block serves as the single failure exit. A failed lookup breaks out while id
    // still holds the id just searched, and the code after the block turns it into the error
    // message. Reaching the return inside the block means every lookup succeeded.
    missingId: {
      // The checks run in this fixed order, and if several views are missing, the one reported is
      // the first in this order. For example, if both bombsAmountEdt and hintsAmountEdt are
      // absent, the message names bombsAmountEdt.
      id = R.id.addNumbersAmountEdt;
      EditText addNumbersAmountEdt = ViewBindings.findChildViewById(rootView, id);
      if (addNumbersAmountEdt == null) {
        break missingId;
      }

      id = R.id.appLovinDebugger;
      Button appLovinDebugger = ViewBindings.findChildViewById(rootView, id);
      if (appLovinDebugger == null) {
        break missingId;
      }

      id = R.id.bombsAmountEdt;
      EditText bombsAmountEdt = ViewBindings.findChildViewById(rootView, id);
      if (bombsAmountEdt == null) {
        break missingId;
      }

      id = R.id.bonusesScreen;
      Button bonusesScreen = ViewBindings.findChildViewById(rootView, id);
      if (bonusesScreen == null) {
        break missingId;
      }

      id = R.id.btnMakeAnr;
      Button btnMakeAnr = ViewBindings.findChildViewById(rootView, id);
      if (btnMakeAnr == null) {
        break missingId;
      }

      id = R.id.btnResetAdditionalTutorials;
      Button btnResetAdditionalTutorials = ViewBindings.findChildViewById(rootView, id);
      if (btnResetAdditionalTutorials == null) {
        break missingId;
      }

      id = R.id.btnResetTutorialState;
      Button btnResetTutorialState = ViewBindings.findChildViewById(rootView, id);
      if (btnResetTutorialState == null) {
        break missingId;
      }

      id = R.id.btnResetWordleState;
      Button btnResetWordleState = ViewBindings.findChildViewById(rootView, id);
      if (btnResetWordleState == null) {
        break missingId;
      }

      id = R.id.btnSendLocal;
      Button btnSendLocal = ViewBindings.findChildViewById(rootView, id);
      if (btnSendLocal == null) {
        break missingId;
      }

      id = R.id.clearAchievements;
      Button clearAchievements = ViewBindings.findChildViewById(rootView, id);
      if (clearAchievements == null) {
        break missingId;
      }

      id = R.id.clearPurchases;
      Button clearPurchases = ViewBindings.findChildViewById(rootView, id);
      if (clearPurchases == null) {
        break missingId;
      }

      id = R.id.clearTleCurrentTaskProgress;
      Button clearTleCurrentTaskProgress = ViewBindings.findChildViewById(rootView, id);
      if (clearTleCurrentTaskProgress == null) {
        break missingId;
      }

      id = R.id.clearTleProgress;
      Button clearTleProgress = ViewBindings.findChildViewById(rootView, id);
      if (clearTleProgress == null) {
        break missingId;
      }

      id = R.id.disableInterstitial;
      AppCompatCheckBox disableInterstitial = ViewBindings.findChildViewById(rootView, id);
      if (disableInterstitial == null) {
        break missingId;
      }

      id = R.id.edtMatchPairsMultiplier;
      EditText edtMatchPairsMultiplier = ViewBindings.findChildViewById(rootView, id);
      if (edtMatchPairsMultiplier == null) {
        break missingId;
      }

      id = R.id.edtTimerTickInterval;
      EditText edtTimerTickInterval = ViewBindings.findChildViewById(rootView, id);
      if (edtTimerTickInterval == null) {
        break missingId;
      }

      id = R.id.fieldFullness;
      EditText fieldFullness = ViewBindings.findChildViewById(rootView, id);
      if (fieldFullness == null) {
        break missingId;
      }

      id = R.id.forcePremium;
      AppCompatCheckBox forcePremium = ViewBindings.findChildViewById(rootView, id);
      if (forcePremium == null) {
        break missingId;
      }

      id = R.id.gandalfTweak;
      AppCompatCheckBox gandalfTweak = ViewBindings.findChildViewById(rootView, id);
      if (gandalfTweak == null) {
        break missingId;
      }

      id = R.id.hintsAmountEdt;
      EditText hintsAmountEdt = ViewBindings.findChildViewById(rootView, id);
      if (hintsAmountEdt == null) {
        break missingId;
      }

      id = R.id.invitedScreen;
      Button invitedScreen = ViewBindings.findChildViewById(rootView, id);
      if (invitedScreen == null) {
        break missingId;
      }

      id = R.id.lottieDebugger;
      Button lottieDebugger = ViewBindings.findChildViewById(rootView, id);
      if (lottieDebugger == null) {
        break missingId;
      }

      id = R.id.minRowsToShuffle;
      EditText minRowsToShuffle = ViewBindings.findChildViewById(rootView, id);
      if (minRowsToShuffle == null) {
        break missingId;
      }

      id = R.id.pointsMultEdit;
      EditText pointsMultEdit = ViewBindings.findChildViewById(rootView, id);
      if (pointsMultEdit == null) {
        break missingId;
      }

      id = R.id.resetConsentState;
      Button resetConsentState = ViewBindings.findChildViewById(rootView, id);
      if (resetConsentState == null) {
        break missingId;
      }

      // The root is cast only after the lookups above. If it is not a ScrollView, this throws
      // ClassCastException, but only when none of the earlier views was missing, because a missing
      // view leaves the block first.
      ScrollView rootView2 = (ScrollView) rootView;

      id = R.id.showHiddenPresents;
      AppCompatCheckBox showHiddenPresents = ViewBindings.findChildViewById(rootView, id);
      if (showHiddenPresents == null) {
        break missingId;
      }

      id = R.id.shuffleIgnoreFirebase;
      AppCompatCheckBox shuffleIgnoreFirebase = ViewBindings.findChildViewById(rootView, id);
      if (shuffleIgnoreFirebase == null) {
        break missingId;
      }

      id = R.id.skipRewards;
      AppCompatCheckBox skipRewards = ViewBindings.findChildViewById(rootView, id);
      if (skipRewards == null) {
        break missingId;
      }

      id = R.id.solveOnFirstPair;
      AppCompatCheckBox solveOnFirstPair = ViewBindings.findChildViewById(rootView, id);
      if (solveOnFirstPair == null) {
        break missingId;
      }

      id = R.id.spinnerLocals;
      Spinner spinnerLocals = ViewBindings.findChildViewById(rootView, id);
      if (spinnerLocals == null) {
        break missingId;
      }

      id = R.id.swapsAmountEdt;
      EditText swapsAmountEdt = ViewBindings.findChildViewById(rootView, id);
      if (swapsAmountEdt == null) {
        break missingId;
      }

      id = R.id.tvCurrentWordleSecret;
      TextView tvCurrentWordleSecret = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentWordleSecret == null) {
        break missingId;
      }

      id = R.id.tvLocalNotifications;
      TextView tvLocalNotifications = ViewBindings.findChildViewById(rootView, id);
      if (tvLocalNotifications == null) {
        break missingId;
      }

      id = R.id.tvVersion;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      id = R.id.undosAmountEdt;
      EditText undosAmountEdt = ViewBindings.findChildViewById(rootView, id);
      if (undosAmountEdt == null) {
        break missingId;
      }

      id = R.id.useGandalfGeoIP;
      AppCompatCheckBox useGandalfGeoIP = ViewBindings.findChildViewById(rootView, id);
      if (useGandalfGeoIP == null) {
        break missingId;
      }

      id = R.id.useStagingGandalf;
      AppCompatCheckBox useStagingGandalf = ViewBindings.findChildViewById(rootView, id);
      if (useStagingGandalf == null) {
        break missingId;
      }

      id = R.id.widthInDp;
      TextView widthInDp = ViewBindings.findChildViewById(rootView, id);
      if (widthInDp == null) {
        break missingId;
      }

      // The cast root is passed twice: once as rootView_, and once as rootView2 for the public
      // rootView field. Both are the same object.
      return new DevSettingsBinding((ScrollView) rootView, addNumbersAmountEdt, appLovinDebugger,
          bombsAmountEdt, bonusesScreen, btnMakeAnr, btnResetAdditionalTutorials,
          btnResetTutorialState, btnResetWordleState, btnSendLocal, clearAchievements,
          clearPurchases, clearTleCurrentTaskProgress, clearTleProgress, disableInterstitial,
          edtMatchPairsMultiplier, edtTimerTickInterval, fieldFullness, forcePremium, gandalfTweak,
          hintsAmountEdt, invitedScreen, lottieDebugger, minRowsToShuffle, pointsMultEdit,
          resetConsentState, rootView2, showHiddenPresents, shuffleIgnoreFirebase, skipRewards,
          solveOnFirstPair, spinnerLocals, swapsAmountEdt, tvCurrentWordleSecret,
          tvLocalNotifications, tvVersion, undosAmountEdt, useGandalfGeoIP, useStagingGandalf,
          widthInDp);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, such as one
    // ending in id/tvVersion. It throws Resources.NotFoundException if these resources do not know
    // the id.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException that carries the resource name, never as a
    // null field, so no partly bound instance is ever created.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
