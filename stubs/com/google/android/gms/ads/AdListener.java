// Stand-in for the ads SDK's listener base class (ads are not served here).
package com.google.android.gms.ads;

public abstract class AdListener
{
  public void onAdLoaded()
  {
  }

  public void onAdClosed()
  {
  }
}
