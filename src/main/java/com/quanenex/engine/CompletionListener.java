/*
 * Callback with no arguments, run when an animation or a press finishes.
 */
package com.quanenex.engine;

public abstract interface CompletionListener
{
  public abstract void onComplete();
}
