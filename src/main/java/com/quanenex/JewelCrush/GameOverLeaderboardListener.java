package com.quanenex.JewelCrush;

/**
 * The game-over screen's leaderboard button, which does what the menu's does.
 */
final class GameOverLeaderboardListener extends MenuLeaderboardListener
{
  /**
   * Adds no behaviour; the sound and the leaderboard call come from the superclass.
   */
  GameOverLeaderboardListener(MainGame game)
  {
    super(game);
  }
}
