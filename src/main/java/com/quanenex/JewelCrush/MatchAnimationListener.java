package com.quanenex.JewelCrush;

import com.quanenex.engine.CompletionListener;

/**
 * Runs when the last matched tile has popped and hands on to the completion.
 */
final class MatchAnimationListener
  implements CompletionListener
{
  final MainGame game;
  final CompletionListener completion;

  MatchAnimationListener(MainGame game, CompletionListener completion)
  {
    this.game = game;
    this.completion = completion;
  }

  @Override
  public final void onComplete()
  {
    // Only forwards the call; a null completion throws here.
    this.completion.onComplete();
  }
}
