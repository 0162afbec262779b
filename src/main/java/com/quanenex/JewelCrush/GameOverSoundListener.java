package com.quanenex.JewelCrush;

/**
 * The game-over screen's sound button, which does what the menu's does.
 */
final class GameOverSoundListener extends MenuSoundListener
{
  /**
   * Adds no behaviour; muting and the icon swap come from MenuSoundListener.
   */
  GameOverSoundListener(MainGame game)
  {
    super(game);
  }
}
