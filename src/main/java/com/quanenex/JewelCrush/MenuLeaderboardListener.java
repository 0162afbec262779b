/*
 * Plays the button sound, then asks gameClient to show the board named by the leaderboard_id
 * resource; GameOverLeaderboardListener extends this class, so both buttons behave alike.
 */
package com.quanenex.JewelCrush;

import com.quanenex.engine.CompletionListener;
import com.quanenex.jewelcrush.R;

/**
 * The leaderboard button: shows the leaderboard, or signs in first.
 */
class MenuLeaderboardListener
  implements CompletionListener
{
  final MainGame game;

  MenuLeaderboardListener(MainGame game)
  {
    this.game = game;
  }

  @Override
  public final void onComplete()
  {
    this.game.soundPlayer.playSound(this.game.buttonSoundId);
    this.game.gameClient.showLeaderboard(this.game.getResources().getString(R.string.leaderboard_id));
  }
}
