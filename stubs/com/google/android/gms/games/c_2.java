// Stand-in for the game services entry points (Google game services are not served here):
// c the games api, b its scope, j the leaderboards and g the achievements, kept in the client.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.ApiClient;

public final class c_2
{
  public static final String ACTION_LEADERBOARD = "com.google.android.gms.games.SHOW_LEADERBOARD";
  public static final String ACTION_ACHIEVEMENTS = "com.google.android.gms.games.SHOW_ACHIEVEMENTS";
  public static final String c = "games";
  public static final String b = "games-scope";
  public static final Leaderboards j = new Leaderboards();
  public static final Achievements g = new Achievements();

  public static final class Leaderboards
  {
    /** Submits a score; the leaderboard keeps the best. */
    public void a(ApiClient client, String id, int score)
    {
      Integer best = client.bestScores.get(id);
      if (best == null || score > best)
        client.bestScores.put(id, score);
    }

    /** The leaderboard screen, with the id and best score it shows. */
    public Intent a(ApiClient client, String id)
    {
      Integer best = client.bestScores.get(id);
      return new Intent(ACTION_LEADERBOARD).putExtra("leaderboard_id", id).putExtra("score", best == null ? 0 : best);
    }
  }

  public static final class Achievements
  {
    /** The achievements screen, with the unlocked ids it shows. */
    public Intent a(ApiClient client)
    {
      return new Intent(ACTION_ACHIEVEMENTS).putStringArrayListExtra("unlocked", client.unlocked);
    }

    public void a(ApiClient client, String id)
    {
      if (!client.unlocked.contains(id))
        client.unlocked.add(id);
    }
  }
}
