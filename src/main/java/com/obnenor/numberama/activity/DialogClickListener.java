/*
 * Forwards each dialog button click, with the dialog and the pressed button index, to
 * MainActivity.dismissDialogOnClick.
 */
package com.obnenor.numberama.activity;

import android.content.DialogInterface;

public final class DialogClickListener implements DialogInterface.OnClickListener {
  @Override
  public final void onClick(DialogInterface dialog, int which) {
    MainActivity.dismissDialogOnClick(dialog, which);
  }
}
