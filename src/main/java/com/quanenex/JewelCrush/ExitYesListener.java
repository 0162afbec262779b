package com.quanenex.JewelCrush;

import com.quanenex.engine.CompletionListener;

/**
 * The exit prompt's yes: leaves the round for the menu.
 */
final class ExitYesListener
  implements CompletionListener
{
  final MainGame game;

  ExitYesListener(MainGame game)
  {
    this.game = game;
  }

  @Override
  public final void onComplete()
  {
    this.game.showMainMenu();
    // This only hides the banner from the next frame, since onUpdate applies adVisible every
    // frame.
    this.game.adVisible = false;
  }
}
