// Stand-in for the game services client and its builder (Google game services are not served
// here). It keeps the connection state, the best score sent to each leaderboard and the unlocked
// achievements.
package com.google.android.gms.common.api;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class GoogleApiClient
{
  /** Told when a connection is made. */
  public interface ConnectionCallbacks
  {
    void onConnected(Bundle connectionHint);
  }

  /**
   * Builds the client; the stand-in's connection does not fail, so the failure listener is kept
   * only to match its callers.
   */
  public static final class Builder
  {
    final ConnectionCallbacks callbacks;

    public Builder(Activity activity, ConnectionCallbacks callbacks, Object failedListener)
    {
      this.callbacks = callbacks;
    }

    public Builder addApi(Object api, Object options)
    {
      return this;
    }

    public Builder addApi(Object api)
    {
      return this;
    }

    public Builder addScope(Object scope)
    {
      return this;
    }

    public GoogleApiClient build()
    {
      return new GoogleApiClient(this.callbacks);
    }
  }

  final ConnectionCallbacks callbacks;
  boolean connected;
  public final Map<String, Integer> bestScores = new HashMap<String, Integer>();
  public final ArrayList<String> unlocked = new ArrayList<String>();

  GoogleApiClient(ConnectionCallbacks callbacks)
  {
    this.callbacks = callbacks;
  }

  public boolean isConnected()
  {
    return this.connected;
  }

  public void connect()
  {
    // Connects at once and never fails; the SDK's connect is asynchronous and can fail.
    this.connected = true;
    if (this.callbacks != null)
      this.callbacks.onConnected(null);
  }

  public void disconnect()
  {
    this.connected = false;
  }
}
