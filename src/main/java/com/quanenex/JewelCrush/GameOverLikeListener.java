/*
 * Runs when the like button is released: plays the button sound, then hands
 * MainGame.shareOnFacebook the link, page id and failure text, all read from the app's string
 * resources.
 */
package com.quanenex.JewelCrush;

import com.quanenex.engine.CompletionListener;
import com.quanenex.jewelcrush.R;

/**
 * The like button: opens the game's page.
 */
final class GameOverLikeListener
  implements CompletionListener
{
  final MainGame game;

  GameOverLikeListener(MainGame game)
  {
    this.game = game;
  }

  @Override
  public final void onComplete()
  {
    this.game.soundPlayer.playSound(this.game.buttonSoundId);
    MainGame.shareOnFacebook(this.game, this.game.getResources().getString(R.string.facebook_link), this.game.getResources().getString(R.string.facebook_page_id), this.game.getResources().getString(R.string.facebook_unable));
  }
}
