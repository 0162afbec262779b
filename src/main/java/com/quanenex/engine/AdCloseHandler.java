package com.quanenex.engine;

import com.google.android.gms.ads.a_2;

final class AdCloseHandler extends a_2
{
  final AchievementHandler owner;

  AdCloseHandler(AchievementHandler owner)
  {
    this.owner = owner;
  }

  /**
   * Passes the owner's callback to the timer, clears running and then tells the ready listener.
   */
  @Override
  public final void c()
  {
    this.owner.timer.a(this.owner.callback);

    this.owner.running = false;
    if (this.owner.readyListener != null)
      this.owner.readyListener.onReady();
  }
}
