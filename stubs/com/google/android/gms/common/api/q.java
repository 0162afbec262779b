// Stand-in for the game services client builder (Google game services are not served here).
package com.google.android.gms.common.api;

import android.app.Activity;

/**
 * Builds the client; the stand-in's connection does not fail, so the failure listener is kept
 * only to match its callers.
 */
public final class q
{
  final ApiClient.Callbacks callbacks;

  public q(Activity activity, ApiClient.Callbacks callbacks, Object failedListener)
  {
    this.callbacks = callbacks;
  }

  /** Adds an api with its options. */
  public q a(Object api, Object options)
  {
    return this;
  }

  /** Adds an api or a scope. */
  public q a(Object apiOrScope)
  {
    return this;
  }

  public ApiClient b()
  {
    return new ApiClient(this.callbacks);
  }
}
