/*
 * Plays the button sound first, then hands all the work of starting over to MainGame's resetGame;
 * this listener keeps no state of its own.
 */
package com.quanenex.JewelCrush;

import com.quanenex.engine.CompletionListener;

/**
 * The replay button: starts a new round.
 */
final class GameOverReplayListener
  implements CompletionListener
{
  final MainGame game;

  GameOverReplayListener(MainGame game)
  {
    this.game = game;
  }

  @Override
  public final void onComplete()
  {
    this.game.soundPlayer.playSound(this.game.buttonSoundId);
    this.game.resetGame();
  }
}
