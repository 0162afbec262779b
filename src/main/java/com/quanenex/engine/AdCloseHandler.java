package com.quanenex.engine;

import com.google.android.gms.ads.AdListener;

final class AdCloseHandler extends AdListener
{
  final AchievementHandler owner;

  AdCloseHandler(AchievementHandler owner)
  {
    this.owner = owner;
  }

  /**
   * Loads the next interstitial, clears running and then tells the ready listener.
   */
  @Override
  public final void onAdClosed()
  {
    this.owner.interstitial.loadAd(this.owner.adRequest);

    this.owner.running = false;
    if (this.owner.readyListener != null)
      this.owner.readyListener.onReady();
  }
}
