// Stand-in for the game services client (Google game services are not served here). It keeps the
// connection state, the best score sent to each leaderboard and the unlocked achievements.
package com.google.android.gms.common.api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class ApiClient
{
  /** Told when a connection is made. */
  public interface Callbacks
  {
    void onConnected();
  }

  final Callbacks callbacks;
  boolean connected;
  public final Map<String, Integer> bestScores = new HashMap<String, Integer>();
  public final ArrayList<String> unlocked = new ArrayList<String>();

  ApiClient(Callbacks callbacks)
  {
    this.callbacks = callbacks;
  }

  /** Is connected. */
  public boolean i()
  {
    return this.connected;
  }

  public void connect()
  {
    this.connected = true;
    if (this.callbacks != null)
      this.callbacks.onConnected();
  }

  public void disconnect()
  {
    this.connected = false;
  }
}
