// Stand-in for the ads SDK's interstitial (ads are not served here): it loads at once on request
// and closes again as soon as it is shown. No network.
package com.google.android.gms.ads;

public final class InterstitialAd
{
  boolean loaded;
  public final String adUnitId;
  AdListener listener;

  public InterstitialAd(String adUnitId)
  {
    this.adUnitId = adUnitId;
  }

  public void setAdListener(AdListener listener)
  {
    this.listener = listener;
  }

  public boolean isLoaded()
  {
    return this.loaded;
  }

  public void loadAd(AdRequest request)
  {
    this.loaded = true;
    if (this.listener != null)
      this.listener.onAdLoaded();
  }

  /** Shows the loaded ad, which closes again at once. */
  public void show()
  {
    if (!this.loaded)
      return;
    // Closes at once; the SDK's closes when dismissed.
    this.loaded = false;
    if (this.listener != null)
      this.listener.onAdClosed();
  }
}
