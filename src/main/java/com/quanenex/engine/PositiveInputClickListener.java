/*
 * Text-mode confirm button. With a confirm listener set, a click reads the field's text and then
 * calls onConfirm, which takes no arguments; with none set, the click does nothing.
 */
package com.quanenex.engine;

import android.content.DialogInterface;
import android.widget.EditText;

final class PositiveInputClickListener
  implements DialogInterface.OnClickListener
{
  final InputDialogFragment owner;
  final EditText text;

  PositiveInputClickListener(InputDialogFragment owner, EditText text)
  {
    this.owner = owner;
    this.text = text;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    if (this.owner.confirmListener != null)
    {
      this.text.getText().toString();
      this.owner.confirmListener.onConfirm();
    }
  }
}
