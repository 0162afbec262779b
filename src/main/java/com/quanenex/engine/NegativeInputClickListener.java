/*
 * Negative-button handler for text-mode dialogs, given the fragment and its field. When the
 * fragment has a text listener, a click reads the field's text and changes nothing else.
 */
package com.quanenex.engine;

import android.content.DialogInterface;
import android.widget.EditText;

final class NegativeInputClickListener
  implements DialogInterface.OnClickListener
{
  final InputDialogFragment owner;
  final EditText text;

  NegativeInputClickListener(InputDialogFragment owner, EditText text)
  {
    this.owner = owner;
    this.text = text;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    if (this.owner.textListener != null)
    {
      TextInputListener listener = this.owner.textListener;
      this.text.getText().toString();
    }
  }
}
