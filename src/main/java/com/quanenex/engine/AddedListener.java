/*
 * Callback ViewAttacher runs after it places the ad view in a container.
 */
package com.quanenex.engine;

public abstract interface AddedListener
{
  public abstract void onAdded();
}
