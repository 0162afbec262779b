// Stand-in for the game sign-in helper (Google game services are not served here). It keeps the
// sign-in state of its client; nothing is sent anywhere.
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

public class GameHelper implements GoogleApiClient.ConnectionCallbacks
{
  /** Told by the helper how a sign-in ended. */
  public interface GameHelperListener
  {
    void onSignInFailed();

    void onSignInSucceeded();
  }

  public static final int CLIENT_GAMES = 1;
  public static final int CLIENT_PLUS = 2;
  public static final int CLIENT_SNAPSHOT = 8;
  public static final int RESOLVE_REQUEST = 9001;
  static final String TAG = "GameHelper";

  public boolean debugLogEnabled;
  public boolean setupDone;
  public GameHelperListener listener;
  public int requestedClients = CLIENT_GAMES;
  public GoogleApiClient.Builder clientBuilder;
  public Activity activity;
  public Object gamesApiOptions;
  public GoogleApiClient apiClient;
  public Context appContext;
  public boolean connecting;
  public boolean signInCancelled;
  public boolean connectOnStart;
  public boolean userInitiatedSignIn;
  public Object connectionResult;

  public GameHelper(Activity activity)
  {
    this.activity = activity;
    this.appContext = activity.getApplicationContext();
  }

  public final void debugLog(String message)
  {
    if (this.debugLogEnabled)
      Log.d(TAG, message);
  }

  public static void logError(String message)
  {
    Log.e(TAG, message);
  }

  public static void logWarn(String message)
  {
    Log.w(TAG, message);
  }

  /** Signed in: the client is connected. */
  public final boolean isSignedIn()
  {
    return this.apiClient != null && this.apiClient.isConnected();
  }

  public final GoogleApiClient getApiClient()
  {
    return this.apiClient;
  }

  /** Tells the listener how the sign-in ended. */
  public final void notifyListener(boolean success)
  {
    this.connecting = false;
    if (this.listener == null)
      return;
    if (success)
      this.listener.onSignInSucceeded();
    else
      this.listener.onSignInFailed();
  }

  public final void connect()
  {
    this.apiClient.connect();
  }

  /** Resolves the pending connection result by connecting again. */
  public final void resolveConnectionResult()
  {
    this.connectionResult = null;
    connect();
  }

  @Override
  public final void onConnected(Bundle connectionHint)
  {
    this.connectionResult = null;
    notifyListener(true);
  }

  /** A user who signed in once is signed in again when the activity starts. */
  public final void onStart()
  {
    if (this.connectOnStart && !this.apiClient.isConnected())
    {
      this.connecting = true;
      connect();
    }
  }

  public final void onStop()
  {
    this.apiClient.disconnect();
  }

  public final void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    if (requestCode != RESOLVE_REQUEST)
      return;
    // Any failure is only reported here; the real helper also marks a cancelled sign-in and stops
    // connecting on start.
    if (resultCode == Activity.RESULT_OK)
      connect();
    else
      notifyListener(false);
  }
}
