// Stand-in for the game services entry points (Google game services are not served here): the
// games api and its scope, and the leaderboards and achievements, kept in the client.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

public final class Games
{
  public static final String ACTION_LEADERBOARD = "com.google.android.gms.games.SHOW_LEADERBOARD";
  public static final String ACTION_ACHIEVEMENTS = "com.google.android.gms.games.SHOW_ACHIEVEMENTS";
  public static final String API = "games";
  public static final String SCOPE_GAMES = "games-scope";
  public static final Leaderboards Leaderboards = new Leaderboards();
  public static final Achievements Achievements = new Achievements();

  public static final class Leaderboards
  {
    /** Submits a score; the leaderboard keeps the best. */
    public void submitScore(GoogleApiClient client, String id, int score)
    {
      // Kept in the client only; the SDK sends the score to the service.
      Integer best = client.bestScores.get(id);
      if (best == null || score > best)
        client.bestScores.put(id, score);
    }

    /** The leaderboard screen, with the id and best score it shows. */
    public Intent getLeaderboardIntent(GoogleApiClient client, String id)
    {
      Integer best = client.bestScores.get(id);
      return new Intent(ACTION_LEADERBOARD).putExtra("leaderboard_id", id).putExtra("score", best == null ? 0 : best);
    }
  }

  public static final class Achievements
  {
    /** The achievements screen, with the unlocked ids it shows. */
    public Intent getAchievementsIntent(GoogleApiClient client)
    {
      return new Intent(ACTION_ACHIEVEMENTS).putStringArrayListExtra("unlocked", client.unlocked);
    }

    public void unlock(GoogleApiClient client, String id)
    {
      if (!client.unlocked.contains(id))
        client.unlocked.add(id);
    }
  }
}
