/*
 * DialogFragment whose dialog is configured through public fields that are set before it is shown.
 * Button clicks go to small listener classes, which read the fragment's confirm and text listeners
 * at click time.
 */
package com.quanenex.engine;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;

/**
 * Builds an AlertDialog from the public title, message and button texts. modeText adds a text
 * field and modePlain gives plain buttons.
 */
public final class InputDialogFragment extends android.support.v4.app.DialogFragment
{
  /**
   * Used as the EditText's context, unlike the builder, which uses getActivity(); it must be
   * assigned before a text-mode dialog is created.
   */
  public Activity activity;
  ConfirmListener confirmListener;
  Context context;
  /**
   * Hint shown in the text field. It is package-private and nothing in this class sets it, so it
   * stays null unless assigned elsewhere in the package.
   */
  String hint;
  /**
   * Must equal modePlain or modeText; it starts at 0, the plain mode.
   */
  public int mode;
  public final int modePlain = 0;
  public final int modeText = 1;
  public String negativeText;

  public String positiveText;
  TextInputListener textListener;
  public String title;
  public String message;
  public final synchronized void setTextListener(TextInputListener listener)
  {
    this.textListener = listener;
  }

  public final synchronized void setConfirmListener(ConfirmListener listener)
  {
    this.confirmListener = listener;
  }

  @Override
  public final Dialog onCreateDialog(Bundle savedInstanceState)
  {
    this.context = getActivity();
    AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
    builder.setTitle(this.title);
    builder.setMessage(this.message);

    // If mode is neither modePlain nor modeText, the dialog has no buttons.
    if (this.mode == this.modeText)
    {
      EditText input = new EditText(this.activity);
      input.setHint(this.hint);
      builder.setView(input);
      builder.setPositiveButton(this.positiveText, new PositiveInputClickListener(this, input));
      builder.setNegativeButton(this.negativeText, new NegativeInputClickListener(this, input));
    }

    if (this.mode == this.modePlain)
    {
      builder.setPositiveButton(this.positiveText, new PositiveClickListener(this));
      builder.setNegativeButton(this.negativeText, new NegativeClickListener(this));
    }

    return builder.create();
  }
}
