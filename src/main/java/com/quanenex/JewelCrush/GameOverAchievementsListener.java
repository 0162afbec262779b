package com.quanenex.JewelCrush;

/**
 * The game-over screen's achievements button, which does what the menu's does.
 */
final class GameOverAchievementsListener extends MenuAchievementsListener
{
  /**
   * Adds no behaviour; the sound and the achievements call come from the superclass.
   */
  GameOverAchievementsListener(MainGame game)
  {
    super(game);
  }
}
