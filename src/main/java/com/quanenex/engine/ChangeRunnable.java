package com.quanenex.engine;

/**
 * Runnable that records a ready listener on the owner and then either shows the loaded
 * interstitial or clears running and loads one.
 */
public final class ChangeRunnable
  implements Runnable
{
  final AchievementHandler owner;
  final ReadyListener callback;

  public ChangeRunnable(AchievementHandler owner, ReadyListener callback)
  {
    this.owner = owner;
    this.callback = callback;
  }

  @Override
  public final void run()
  {
    // The listener is stored before the branch so later code on the owner can reach it.
    this.owner.readyListener = this.callback;
    if (this.owner.interstitial.isLoaded())
    {
      this.owner.interstitial.show();
    }
    else
    {
      this.owner.running = false;
      this.owner.interstitial.loadAd(this.owner.adRequest);
    }
  }
}
