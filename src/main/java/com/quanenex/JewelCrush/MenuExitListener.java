package com.quanenex.JewelCrush;

import com.quanenex.engine.CompletionListener;

/**
 * The menu's exit button: asks whether to leave.
 */
final class MenuExitListener
  implements CompletionListener
{
  final MainGame game;

  MenuExitListener(MainGame game)
  {
    this.game = game;
  }

  @Override
  public final void onComplete()
  {
    this.game.soundPlayer.playSound(this.game.buttonSoundId);
    // The click plays before the prompt opens, as on the other menu buttons.
    this.game.showExitDialog();
  }
}
