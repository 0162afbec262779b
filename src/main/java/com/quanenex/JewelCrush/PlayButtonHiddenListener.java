package com.quanenex.JewelCrush;

import com.quanenex.engine.CompletionListener;

/**
 * Runs when the released play button has shrunk away. The round was already started on the
 * release, so nothing is left to do.
 */
final class PlayButtonHiddenListener
  implements CompletionListener
{
  final MainGame game;

  PlayButtonHiddenListener(MainGame game)
  {
    this.game = game;
  }

  /**
   * Empty because the round starts on release, so nothing waits for the shrink.
   */
  @Override
  public final void onComplete()
  {
  }
}
