/*
 * Binds the tool buttons layout: six tool views that must exist and a width limiter that may be
 * absent. inflate adds the layout into the supplied parent and binds that parent, so getRoot
 * returns it. bind checks the six required IDs in order, throwing with the first missing ID's
 * name, then looks up toolsWidthLimit without a null check and stores whatever it finds.
 */
package com.obnenor.numberama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnenor.numberama.R;
import com.obnenor.numberama.game.ui.views.tools.GameAddNumbersView;
import com.obnenor.numberama.game.ui.views.tools.GameBombView;
import com.obnenor.numberama.game.ui.views.tools.GameHintsView;
import com.obnenor.numberama.game.ui.views.tools.GameShuffleView;
import com.obnenor.numberama.game.ui.views.tools.GameSwapView;
import com.obnenor.numberama.game.ui.views.tools.GameUndosView;

/**
 * Every field except toolsWidthLimit is non-null once constructed; callers must check
 * toolsWidthLimit before use.
 */
public final class GameToolsButtonsBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final GameBombView gameBombsButton;

  @NonNull
  public final GameHintsView gameHintsButton;

  @NonNull
  public final GameSwapView gameSwapButton;

  @NonNull
  public final GameAddNumbersView plusButton;

  @NonNull
  public final GameUndosView reverseActionButton;

  @NonNull
  public final GameShuffleView shuffleButton;

  /**
   * Null when the inflated layout has no view with this ID, since bind passes the lookup result
   * through unchecked.
   */
  @Nullable
  public final View toolsWidthLimit;

  private GameToolsButtonsBinding(@NonNull View rootView, @NonNull GameBombView gameBombsButton,
      @NonNull GameHintsView gameHintsButton, @NonNull GameSwapView gameSwapButton,
      @NonNull GameAddNumbersView plusButton, @NonNull GameUndosView reverseActionButton,
      @NonNull GameShuffleView shuffleButton, @Nullable View toolsWidthLimit) {
    this.rootView = rootView;
    this.gameBombsButton = gameBombsButton;
    this.gameHintsButton = gameHintsButton;
    this.gameSwapButton = gameSwapButton;
    this.plusButton = plusButton;
    this.reverseActionButton = reverseActionButton;
    this.shuffleButton = shuffleButton;
    this.toolsWidthLimit = toolsWidthLimit;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static GameToolsButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Parent is required because it receives the inflated views and is then passed to bind as the
    // root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.game_tools_buttons, parent);
    return bind(parent);
  }

  @NonNull
  public static GameToolsButtonsBinding bind(@NonNull View rootView) {
    int id;
    // id is written before each lookup so that the shared error path after the block knows which
    // view was missing.
    missingId: {
      id = R.id.gameBombsButton;
      GameBombView gameBombsButton = ViewBindings.findChildViewById(rootView, id);
      if (gameBombsButton == null) {
        break missingId;
      }

      id = R.id.gameHintsButton;
      GameHintsView gameHintsButton = ViewBindings.findChildViewById(rootView, id);
      if (gameHintsButton == null) {
        break missingId;
      }

      id = R.id.gameSwapButton;
      GameSwapView gameSwapButton = ViewBindings.findChildViewById(rootView, id);
      if (gameSwapButton == null) {
        break missingId;
      }

      id = R.id.plusButton;
      GameAddNumbersView plusButton = ViewBindings.findChildViewById(rootView, id);
      if (plusButton == null) {
        break missingId;
      }

      id = R.id.reverseActionButton;
      GameUndosView reverseActionButton = ViewBindings.findChildViewById(rootView, id);
      if (reverseActionButton == null) {
        break missingId;
      }

      id = R.id.shuffleButton;
      GameShuffleView shuffleButton = ViewBindings.findChildViewById(rootView, id);
      if (shuffleButton == null) {
        break missingId;
      }

      // Optional view: present only in some layout variants
      id = R.id.toolsWidthLimit;
      // No break follows, so a null result still yields a binding; id keeps this value but the
      // error path is not reached from here.
      View toolsWidthLimit = ViewBindings.findChildViewById(rootView, id);

      return new GameToolsButtonsBinding(rootView, gameBombsButton, gameHintsButton, gameSwapButton,
          plusButton, reverseActionButton, shuffleButton, toolsWidthLimit);
    }
    // Example: without reverseActionButton, the first four lookups pass, the fifth breaks, and the
    // exception message ends with that ID's resource name; shuffleButton is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
