// Stand-in for the ads SDK's listener base class (ads are not served here): a() an ad loaded,
// c() an ad closed.
package com.google.android.gms.ads;

public abstract class a_2
{
  public void a()
  {
  }

  public void c()
  {
  }
}
