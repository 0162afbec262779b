/*
 * GameHelper callback that GameServicesHelper's constructor installs. It uses the owner's activity
 * for toasts and SavedScores, and the owner's leaderboard ids and helper api client for uploads,
 * so those must be set before sign-in completes.
 */
package com.quanenex.engine;

import android.widget.Toast;

import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.GameHelper;

/**
 * Sign-in callbacks. Failure shows failureMessage, and success shows successMessage and uploads the
 * saved scores.
 */
final class GameHelperListener
  implements GameHelper.GameHelperListener
{
  final GameServicesHelper owner;
  final String successMessage;
  final String failureMessage;

  GameHelperListener(GameServicesHelper owner, String successMessage, String failureMessage)
  {
    this.owner = owner;
    this.successMessage = successMessage;
    this.failureMessage = failureMessage;
  }

  @Override
  public final void onSignInFailed() {
    Toast.makeText(this.owner.activity, this.failureMessage, Toast.LENGTH_LONG).show();
  }

  @Override
  public final void onSignInSucceeded()
  {
    Toast.makeText(this.owner.activity, this.successMessage, Toast.LENGTH_LONG).show();

    // Push the locally saved scores to the leaderboards
    SavedScores scoring = new SavedScores(this.owner.activity);
    // Each id gets one read and one submit, in array order; an empty id array uploads nothing.
    for (int i = 0; i < this.owner.leaderboardIds.length; i++)
    {
      int score = scoring.loadScore(this.owner.leaderboardIds[i]);
      Games.Leaderboards.submitScore(this.owner.helper.getApiClient(), this.owner.leaderboardIds[i], score);
    }
  }
}
