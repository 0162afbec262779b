package com.quanenex.engine;

/**
 * Receives each intermediate value and then the final one.
 */
public abstract interface FloatListener
{
  public abstract void onSettled(float paramFloat);

  public abstract void onUpdate(float paramFloat);
}
