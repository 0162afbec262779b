package com.quanenex.JewelCrush;

import com.quanenex.engine.TimeoutListener;

/**
 * Fired by delayTimer after a round ends: the like button drops in from above.
 */
final class GameOverDelayListener
  implements TimeoutListener
{
  final MainGame game;

  GameOverDelayListener(MainGame game)
  {
    this.game = game;
  }

  @Override
  public final void onTimeout()
  {
    // Only y changes: to 0.3 screen heights, with the same speed argument that falling tiles use.
    this.game.likeButton.moveTo(this.game.likeButton.posX, this.game.screenHeight * 0.3F, this.game.screenHeight * 0.02F, null);
  }
}
