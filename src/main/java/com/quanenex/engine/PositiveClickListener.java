/*
 * Plain-mode confirm button. confirmListener is read at click time, so a listener set after the
 * dialog is built still gets the click.
 */
package com.quanenex.engine;

import android.content.DialogInterface;

final class PositiveClickListener
  implements DialogInterface.OnClickListener
{
  final InputDialogFragment owner;

  PositiveClickListener(InputDialogFragment owner)
  {
    this.owner = owner;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    if (this.owner.confirmListener != null)
      this.owner.confirmListener.onConfirm();
  }
}
