// Stand-in for the game sign-in helper (Google game services are not served here). It keeps the
// sign-in state of its client; nothing is sent anywhere.
package com.google.a.a.a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.ApiClient;
import com.google.android.gms.common.api.q;

/**
 * Field names follow the helper's callers: q debug log, a setup done, v listener, k requested
 * clients, g client builder, e_3 activity, h games options, j client, f context, b connecting,
 * d, l (connect on start), m (user initiated) and n a pending connection result.
 */
public class a implements ApiClient.Callbacks
{
  public static final int RESOLVE_REQUEST = 9001;
  static final String TAG = "GameHelper";

  public boolean q;
  public boolean a;
  public c v;
  public int k = 1;
  public q g;
  public Activity e_3;
  public Object h;
  public ApiClient j;
  public Context f;
  public boolean b;
  public boolean d;
  public boolean l;
  public boolean m;
  public Object n;

  public a(Activity activity)
  {
    this.e_3 = activity;
    this.f = activity.getApplicationContext();
  }

  public final void b(String message)
  {
    if (this.q)
      Log.d(TAG, message);
  }

  public static void d(String message)
  {
    Log.e(TAG, message);
  }

  public static void c(String message)
  {
    Log.w(TAG, message);
  }

  /** Signed in: the client is connected. */
  public final boolean b()
  {
    return this.j != null && this.j.i();
  }

  public final ApiClient a()
  {
    return this.j;
  }

  /** Tells the listener how the sign-in ended. */
  public final void a(boolean success)
  {
    this.b = false;
    if (this.v == null)
      return;
    if (success)
      this.v.b();
    else
      this.v.a();
  }

  public final void c()
  {
    this.j.connect();
  }

  /** Resolves the pending connection result by connecting again. */
  public final void e()
  {
    this.n = null;
    c();
  }

  @Override
  public final void onConnected()
  {
    this.n = null;
    a(true);
  }

  /** A user who signed in once is signed in again when the activity starts. */
  public final void onStart()
  {
    if (this.l && !this.j.i())
    {
      this.b = true;
      c();
    }
  }

  public final void onStop()
  {
    this.j.disconnect();
  }

  public final void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    if (requestCode != RESOLVE_REQUEST)
      return;
    if (resultCode == Activity.RESULT_OK)
      c();
    else
      a(false);
  }
}
