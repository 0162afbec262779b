/*
 * Negative-button handler for plain dialogs. It fetches the fragment's text listener at click time
 * and makes no other change to the fragment.
 */
package com.quanenex.engine;

import android.content.DialogInterface;

final class NegativeClickListener
  implements DialogInterface.OnClickListener
{
  final InputDialogFragment owner;

  NegativeClickListener(InputDialogFragment owner)
  {
    this.owner = owner;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    if (this.owner.textListener != null)
    {
      TextInputListener listener = this.owner.textListener;
    }
  }
}
