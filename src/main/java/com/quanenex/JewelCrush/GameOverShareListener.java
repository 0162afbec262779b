package com.quanenex.JewelCrush;

/**
 * The game-over screen's share button, which does what the exit prompt's does.
 */
final class GameOverShareListener extends ExitShareListener
{
  /**
   * There is no sound of its own; only shareScreenshot runs, as in ExitShareListener.
   */
  GameOverShareListener(MainGame game)
  {
    super(game);
  }
}
