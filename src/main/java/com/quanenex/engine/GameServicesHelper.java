package com.quanenex.engine;

import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.games.c_2;

/**
 * Wraps the game-services helper. An empty debugTag disables everything, and every method then
 * does nothing.
 */
public final class GameServicesHelper
{
  public GameActivity activity;
  String[] leaderboardIds;
  public com.google.a.a.a.a helper;

  public int leaderboardRequestCode = 2154;
  public int achievementsRequestCode = 1458;
  public String debugTag;
  com.google.a.a.a.c listener;

  public GameServicesHelper (GameActivity activity, String debugTag, String[] leaderboardIds, String title, String message)
  {
    this.activity = activity;
    this.debugTag = debugTag;
    this.leaderboardIds = leaderboardIds;
    // debugTag must not be null, or length throws.
    if (debugTag.length() > 0)
    {
      this.helper = new com.google.a.a.a.a(this.activity);
      // Turns on the helper's debug logging.
      this.helper.q |= true;

      this.helper.b("Debug log enabled.");

      this.listener = new GameHelperListener(this, title, message);

      // Setup may only run once per helper.
      if (this.helper.a)
      {
        com.google.a.a.a.a.d("GameHelper: you cannot call GameHelper.setup() more than once!");
        throw new IllegalStateException("GameHelper: you cannot call GameHelper.setup() more than once!");
      }
      this.helper.v = this.listener;
      this.helper.b("Setup: requested clients: " + this.helper.k);
      if (this.helper.g == null)
      {
        if (this.helper.a)
        {
          com.google.a.a.a.a.d("GameHelper: you called GameHelper.createApiClientBuilder() after calling setup. You can only get a client builder BEFORE performing setup.");
          throw new IllegalStateException("GameHelper: you called GameHelper.createApiClientBuilder() after calling setup. You can only get a client builder BEFORE performing setup.");
        }
        // The builder is created only if none was supplied. It adds the APIs whose bits are set in
        // k: bit 1, bit 2 or bit 8.
        com.google.android.gms.common.api.q builder = new com.google.android.gms.common.api.q(this.helper.e_3, this.helper, this.helper);
        if ((this.helper.k & 1) != 0)
        {
          builder.a(c_2.c, this.helper.h);
          builder.a(c_2.b);
        }
        if ((this.helper.k & 2) != 0)
        {
          builder.a(com.google.android.gms.plus.c.c);
          builder.a(com.google.android.gms.plus.c.d);
        }
        if ((this.helper.k & 8) != 0)
        {
          builder.a(com.google.android.gms.drive.a.c);
          builder.a(com.google.android.gms.drive.a.f);
        }
        this.helper.g = builder;
      }
      // Builds the client, clears the builder and marks setup done, in that order. After this no
      // builder can be requested.
      this.helper.j = this.helper.g.b();
      this.helper.g = null;
      this.helper.a = true;
    }
  }

  /**
   * Opens the leaderboard if the user is signed in, and otherwise starts sign-in. The result
   * arrives with request code 2154.
   */
  public final void showLeaderboard(String id) {
    if (this.debugTag.length() > 0)
      if (this.helper.b())
        this.activity.startActivityForResult(c_2.j.a(this.helper.a(), id), this.leaderboardRequestCode);
      else
        beginUserInitiatedSignIn2();
  }

  private void beginUserInitiatedSignIn2() {
    if (this.debugTag.length() > 0)
    {
      this.helper.b("beginUserInitiatedSignIn: resetting attempt count.");
      // Clears the stored cancellation count so the user-initiated sign-in is not blocked by
      // earlier cancellations.
      SharedPreferences.Editor editor = this.helper.f.getSharedPreferences("GAMEHELPER_SHARED_PREFS", 0).edit();
      editor.putInt("KEY_SIGN_IN_CANCELLATIONS", 0);
      editor.commit();
      this.helper.d = false;
      this.helper.l = true;
      // Already connected reports success at once. Connecting already is ignored. Otherwise the
      // flow resumes a pending sign-in or starts a new one.
      if (this.helper.j.i())
      {
        com.google.a.a.a.a.c("beginUserInitiatedSignIn() called when already connected. Calling listener directly to notify of success.");
        this.helper.a(true);
      }
      else if (this.helper.b)
      {
        com.google.a.a.a.a.c("beginUserInitiatedSignIn() called when already connecting. Be patient! You can only call this method after you get an onSignInSucceeded() or onSignInFailed() callback. Suggestion: disable the sign-in button on startup and also when it's clicked, and re-enable when you get the callback.");
      }
      else
      {
        this.helper.b("Starting USER-INITIATED sign-in flow.");
        this.helper.m = true;
        if (this.helper.n != null)
        {
          this.helper.b("beginUserInitiatedSignIn: continuing pending sign-in flow.");
          this.helper.b = true;
          this.helper.e();
        }
        else
        {
          this.helper.b("beginUserInitiatedSignIn: starting new sign-in flow.");
          this.helper.b = true;
          this.helper.c();
        }
      }
    }
  }

  public final void showAchievements() {
    if (this.debugTag.length() > 0)
      if (this.helper.b())
        this.activity.startActivityForResult(c_2.g.a(this.helper.a()), this.achievementsRequestCode);
      else
        beginUserInitiatedSignIn2();
  }

  /**
   * Does nothing if the user is not signed in; no sign-in is started.
   */
  public final void unlockAchievement(String id)
  {
    if (this.debugTag.length() > 0)
      if (this.helper.b())
        c_2.g.a(this.helper.a(), id);
  }

  /**
   * Reads from local storage only and does not call the service.
   */
  public final int getScore (String lb)
  {
    SavedScores scoring = new SavedScores(this.activity);

    return scoring.loadScore(lb);
  }

  /**
   * Keeps the score as the local best if it beats it, and sends it to the leaderboard when signed
   * in.
   */
  public final void submitScore(int score, String lb)
  {
    new SavedScores(this.activity).saveScore(lb, score);
    if (this.debugTag.length() > 0)
      if (this.helper.b())
        c_2.j.a(this.helper.a(), lb, score);
  }

  public final void onStart()
  {
    if (this.debugTag.length() > 0)
      this.helper.onStart();
  }

  public final void onStop()
  {
    if (this.debugTag.length() > 0)
      this.helper.onStop();
  }

  public final void handleActivityResult(int requestCode, int resultCode, Intent data)
  {
    if (this.debugTag.length() > 0)
      this.helper.onActivityResult(requestCode, resultCode, data);
  }
}
