/*
 * Receives each intermediate FloatTween value and then the final settled value.
 */
package com.quanenex.engine;

public abstract interface FloatListener
{
  public abstract void onSettled(float value);

  public abstract void onUpdate(float value);
}
