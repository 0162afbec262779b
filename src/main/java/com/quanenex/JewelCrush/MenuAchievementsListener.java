package com.quanenex.JewelCrush;

import com.quanenex.engine.CompletionListener;

/**
 * The achievements button: shows the achievements, or signs in first.
 */
class MenuAchievementsListener
  implements CompletionListener
{
  final MainGame game;

  MenuAchievementsListener(MainGame game)
  {
    this.game = game;
  }

  @Override
  public final void onComplete()
  {
    this.game.soundPlayer.playSound(this.game.buttonSoundId);
    // Any sign-in step is left to gameClient; this only plays the sound and asks it to show them.
    this.game.gameClient.showAchievements();
  }
}
