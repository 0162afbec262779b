/*
 * Callback that CountdownTimer invokes once, when its duration has passed.
 */
package com.quanenex.engine;

public abstract interface TimeoutListener
{
  public abstract void onTimeout();
}
