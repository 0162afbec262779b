package com.quanenex.JewelCrush;

import com.quanenex.engine.CompletionListener;

/**
 * The exit prompt's share button: shares a screenshot of the board.
 */
class ExitShareListener
  implements CompletionListener
{
  /**
   * The class is not final because GameOverShareListener reuses this action by extending it.
   */
  final MainGame game;

  ExitShareListener(MainGame game)
  {
    this.game = game;
  }

  @Override
  public final void onComplete()
  {
    this.game.shareScreenshot();
  }
}
