/*
 * Callback that both positive-button click handlers invoke on confirmation.
 */
package com.quanenex.engine;

public abstract interface ConfirmListener
{
  public abstract void onConfirm();
}
