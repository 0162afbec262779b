/*
 * Notified after an interstitial closes, once the next ad load has started.
 */
package com.quanenex.engine;

public abstract interface ReadyListener
{
  public abstract void onReady();
}
