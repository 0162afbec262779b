package com.quanenex.JewelCrush;

import com.quanenex.engine.CompletionListener;

/**
 * The exit prompt's no: back to the board and its music, as the back key does.
 */
final class ExitNoListener
  implements CompletionListener
{
  final MainGame game;

  ExitNoListener(MainGame game)
  {
    this.game = game;
  }

  /**
   * Does exactly what the back key does, so the two stay in step.
   */
  @Override
  public final void onComplete()
  {
    this.game.handleBack();
  }
}
