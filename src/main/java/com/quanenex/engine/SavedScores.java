package com.quanenex.engine;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The best score of each leaderboard, kept on the device.
 */
public final class SavedScores
{
  final SharedPreferences prefs;

  public SavedScores(Context context)
  {
    this.prefs = context.getSharedPreferences("scores", Context.MODE_PRIVATE);
  }

  public final int loadScore(String leaderboardId)
  {
    return this.prefs.getInt(leaderboardId, 0);
  }

  /** Keeps score only if it beats the saved one. */
  public final void saveScore(String leaderboardId, int score)
  {
    // Equal or lower scores are ignored; since a missing id reads as 0, a first score of 0 is
    // never written.
    if (score > loadScore(leaderboardId))
      this.prefs.edit().putInt(leaderboardId, score).commit();
  }
}
