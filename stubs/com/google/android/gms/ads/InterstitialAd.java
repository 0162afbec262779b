// Stand-in for the ads SDK's interstitial (ads are not served here): it loads at once on request
// and closes again as soon as it is shown. No network.
package com.google.android.gms.ads;

public final class InterstitialAd
{
  /** Field a answers a() whether an ad is loaded. */
  public static final class State
  {
    boolean loaded;

    public boolean a()
    {
      return this.loaded;
    }
  }

  public final State a = new State();
  public final String adUnitId;
  a_2 listener;

  public InterstitialAd(String adUnitId)
  {
    this.adUnitId = adUnitId;
  }

  public void setAdListener(a_2 listener)
  {
    this.listener = listener;
  }

  /** Loads an ad. */
  public void a(AdRequest request)
  {
    this.a.loaded = true;
    if (this.listener != null)
      this.listener.a();
  }

  /** Shows the loaded ad, which closes again at once. */
  public void a()
  {
    if (!this.a.loaded)
      return;
    this.a.loaded = false;
    if (this.listener != null)
      this.listener.c();
  }
}
