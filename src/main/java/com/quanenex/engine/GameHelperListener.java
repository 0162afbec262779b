package com.quanenex.engine;

import android.widget.Toast;

import com.google.android.gms.games.c_2;

/**
 * Sign-in callbacks. Failure shows message, and success shows title and uploads the saved scores.
 */
final class GameHelperListener
  implements com.google.a.a.a.c
{
  final GameServicesHelper owner;
  final String title;
  final String message;

  GameHelperListener(GameServicesHelper owner, String title, String message)
  {
    this.owner = owner;
    this.title = title;
    this.message = message;
  }

  @Override
  public final void a() {
    Toast.makeText(this.owner.activity, this.message, 1).show();
  }

  @Override
  public final void b()
  {
    Toast.makeText(this.owner.activity, this.title, 1).show();

    // Push the locally saved scores to the leaderboards
    SavedScores scoring = new SavedScores(this.owner.activity);
    // Each leaderboard id is submitted with its locally saved score, so the service receives the
    // local bests.
    for (int i = 0; i < this.owner.leaderboardIds.length; i++)
    {
      int score = scoring.loadScore(this.owner.leaderboardIds[i]);
      c_2.j.a(this.owner.helper.a(), this.owner.leaderboardIds[i], score);
    }
  }
}
