/*
 * Wires the game-services sign-in helper into the activity and exposes leaderboards, achievements
 * and score submission. The constructor builds a GameHelper, attaches GameHelperListener and
 * performs the helper's one-time setup inline, building the api client from the requested clients.
 * The UI methods open the platform screens when signed in and otherwise start a user sign-in.
 * Lifecycle calls and activity results must be forwarded through onStart, onStop and
 * handleActivityResult. Every call that touches helper first checks appId, because helper stays
 * null when appId is empty; getScore and submitScore still read and save local scores in that
 * case.
 */
package com.quanenex.engine;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.games.Games;
import com.google.android.gms.plus.Plus;
import com.google.example.games.basegameutils.GameHelper;

/**
 * Wraps the game-services helper. An empty app id disables everything, and every method then
 * does nothing.
 */
public final class GameServicesHelper
{
  public GameActivity activity;
  String[] leaderboardIds;
  public GameHelper helper;

  /**
   * Request codes passed to startActivityForResult for the leaderboard and achievements screens;
   * their results arrive through handleActivityResult.
   */
  public int leaderboardRequestCode = 2154;
  public int achievementsRequestCode = 1458;
  public String appId;
  GameHelper.GameHelperListener listener;

  public GameServicesHelper (GameActivity activity, String appId, String[] leaderboardIds, String successMessage, String failureMessage)
  {
    this.activity = activity;
    this.appId = appId;
    this.leaderboardIds = leaderboardIds;
    // appId must not be null, or length throws.
    if (appId.length() > 0)
    {
      this.helper = new GameHelper(this.activity);
      this.helper.debugLogEnabled = true;

      this.helper.debugLog("Debug log enabled.");

      this.listener = new GameHelperListener(this, successMessage, failureMessage);

      // setupDone is set at the end of this block, so these checks limit setup to a single run per
      // helper.
      if (this.helper.setupDone)
      {
        GameHelper.logError("GameHelper: you cannot call GameHelper.setup() more than once!");
        throw new IllegalStateException("GameHelper: you cannot call GameHelper.setup() more than once!");
      }
      this.helper.listener = this.listener;
      this.helper.debugLog("Setup: requested clients: " + this.helper.requestedClients);
      if (this.helper.clientBuilder == null)
      {
        if (this.helper.setupDone)
        {
          GameHelper.logError("GameHelper: you called GameHelper.createApiClientBuilder() after calling setup. You can only get a client builder BEFORE performing setup.");
          throw new IllegalStateException("GameHelper: you called GameHelper.createApiClientBuilder() after calling setup. You can only get a client builder BEFORE performing setup.");
        }
        // The builder is created only if none was supplied. It adds the APIs whose bits are set in
        // requestedClients: games, plus or snapshots.
        GoogleApiClient.Builder builder = new GoogleApiClient.Builder(this.helper.activity, this.helper, this.helper);
        if ((this.helper.requestedClients & GameHelper.CLIENT_GAMES) != 0)
        {
          builder.addApi(Games.API, this.helper.gamesApiOptions);
          builder.addScope(Games.SCOPE_GAMES);
        }
        if ((this.helper.requestedClients & GameHelper.CLIENT_PLUS) != 0)
        {
          builder.addApi(Plus.API);
          builder.addScope(Plus.SCOPE_PLUS_LOGIN);
        }
        if ((this.helper.requestedClients & GameHelper.CLIENT_SNAPSHOT) != 0)
        {
          builder.addScope(Drive.SCOPE_APPFOLDER);
          builder.addApi(Drive.API);
        }
        this.helper.clientBuilder = builder;
      }
      // The builder is discarded once the client is built, and setupDone marks this helper as
      // configured.
      this.helper.apiClient = this.helper.clientBuilder.build();
      this.helper.clientBuilder = null;
      this.helper.setupDone = true;
    }
  }

  /**
   * When signed out, this only starts sign-in. The success callback toasts and uploads scores but
   * does not open the board, so the user has to ask again.
   */
  public final void showLeaderboard(String id) {
    if (this.appId.length() > 0)
      if (this.helper.isSignedIn())
        this.activity.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(this.helper.getApiClient(), id), this.leaderboardRequestCode);
      else
        beginUserInitiatedSignIn();
  }

  private void beginUserInitiatedSignIn() {
    if (this.appId.length() > 0)
    {
      this.helper.debugLog("beginUserInitiatedSignIn: resetting attempt count.");
      // Resets the cancellation count kept in the helper's shared preferences to 0; commit writes
      // it before any connection starts.
      SharedPreferences.Editor editor = this.helper.appContext.getSharedPreferences("GAMEHELPER_SHARED_PREFS", Context.MODE_PRIVATE).edit();
      editor.putInt("KEY_SIGN_IN_CANCELLATIONS", 0);
      editor.commit();
      this.helper.signInCancelled = false;
      this.helper.connectOnStart = true;
      // There are three cases: if already connected, success goes straight to the listener; a
      // connection in progress is left alone; otherwise a connection is started.
      if (this.helper.apiClient.isConnected())
      {
        GameHelper.logWarn("beginUserInitiatedSignIn() called when already connected. Calling listener directly to notify of success.");
        this.helper.notifyListener(true);
      }
      else if (this.helper.connecting)
      {
        GameHelper.logWarn("beginUserInitiatedSignIn() called when already connecting. Be patient! You can only call this method after you get an onSignInSucceeded() or onSignInFailed() callback. Suggestion: disable the sign-in button on startup and also when it's clicked, and re-enable when you get the callback.");
      }
      else
      {
        this.helper.debugLog("Starting USER-INITIATED sign-in flow.");
        this.helper.userInitiatedSignIn = true;
        // A stored connection result from an earlier attempt is resolved instead of starting a
        // fresh connect.
        if (this.helper.connectionResult != null)
        {
          this.helper.debugLog("beginUserInitiatedSignIn: continuing pending sign-in flow.");
          this.helper.connecting = true;
          this.helper.resolveConnectionResult();
        }
        else
        {
          this.helper.debugLog("beginUserInitiatedSignIn: starting new sign-in flow.");
          this.helper.connecting = true;
          this.helper.connect();
        }
      }
    }
  }

  public final void showAchievements() {
    if (this.appId.length() > 0)
      if (this.helper.isSignedIn())
        this.activity.startActivityForResult(Games.Achievements.getAchievementsIntent(this.helper.getApiClient()), this.achievementsRequestCode);
      else
        beginUserInitiatedSignIn();
  }

  /**
   * This is skipped when signed out, and nothing here keeps the id for a later try.
   */
  public final void unlockAchievement(String id)
  {
    if (this.appId.length() > 0)
      if (this.helper.isSignedIn())
        Games.Achievements.unlock(this.helper.getApiClient(), id);
  }

  /**
   * Reads only the locally saved score, so it works with or without game services.
   */
  public final int getScore (String leaderboardId)
  {
    SavedScores scoring = new SavedScores(this.activity);

    return scoring.loadScore(leaderboardId);
  }

  /**
   * Keeps the score as the local best if it beats it, and sends it to the leaderboard when signed
   * in.
   */
  public final void submitScore(int score, String leaderboardId)
  {
    // The score is saved before the appId check, so local scores are kept even when game services
    // are disabled or the user is signed out.
    new SavedScores(this.activity).saveScore(leaderboardId, score);
    if (this.appId.length() > 0)
      if (this.helper.isSignedIn())
        Games.Leaderboards.submitScore(this.helper.getApiClient(), leaderboardId, score);
  }

  /**
   * These forward lifecycle calls; the activity is expected to call them from its own onStart and
   * onStop.
   */
  public final void onStart()
  {
    if (this.appId.length() > 0)
      this.helper.onStart();
  }

  public final void onStop()
  {
    if (this.appId.length() > 0)
      this.helper.onStop();
  }

  /**
   * Passes every result on, whatever its request code, so the helper sees the results it started.
   */
  public final void handleActivityResult(int requestCode, int resultCode, Intent data)
  {
    if (this.appId.length() > 0)
      this.helper.onActivityResult(requestCode, resultCode, data);
  }
}
