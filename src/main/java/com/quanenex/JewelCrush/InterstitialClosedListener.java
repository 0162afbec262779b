package com.quanenex.JewelCrush;

import com.quanenex.engine.ReadyListener;

/**
 * Runs when the time-out's interstitial has closed: the round ends, if it has not yet.
 */
final class InterstitialClosedListener
  implements ReadyListener
{
  final MainGame game;

  InterstitialClosedListener(MainGame game)
  {
    this.game = game;
  }

  @Override
  public final void onReady()
  {
    // endGame runs only while still playing, so a round that has already ended is not ended again.
    if (this.game.state == this.game.statePlaying)
      this.game.endGame();
  }
}
