package com.quanenex.engine;

import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * The ad helper: a banner at the bottom of the game's layout and an interstitial. With ads
 * disabled it loads and shows nothing.
 */
public final class AchievementHandler
{
  final GameActivity activity;
  final boolean enabled;
  public InterstitialAd interstitial;
  public AdRequest adRequest;
  public boolean running = false;
  public ReadyListener readyListener;
  public AdView adView;

  public AchievementHandler(GameActivity activity, RelativeLayout container)
  {
    this.activity = activity;
    // Read once here, so setting adsEnabled later does not turn ads on.
    this.enabled = activity.adsEnabled;
    // When disabled, adView and interstitial stay null; showBanner checks adView and
    // showInterstitial checks enabled.
    if (!this.enabled)
      return;
    this.adRequest = new AdRequest();
    this.adView = new AdView(activity, activity.bannerAdUnitId);
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    params.addRule(RelativeLayout.CENTER_HORIZONTAL);
    this.adView.setLayoutParams(params);
    this.adView.setAdListener(new ViewAttacher(this, null, container, null));
    this.adView.loadAd(this.adRequest);
    this.interstitial = new InterstitialAd(activity.interstitialAdUnitId);
    this.interstitial.setAdListener(new AdCloseHandler(this));
    // One AdRequest serves both the banner and the interstitial.
    this.interstitial.loadAd(this.adRequest);
  }

  /** Shows the interstitial if one is loaded, else loads one; listener runs once it closes. */
  public final void showInterstitial(ReadyListener listener)
  {
    // While one is running, further calls are dropped, and their listeners never run.
    if (!this.enabled || this.running)
      return;
    // Set before the work is handed to the UI thread, so a second call in the meantime is refused.
    this.running = true;
    this.activity.runOnUiThread(new ChangeRunnable(this, listener));
  }

  public final void showBanner(boolean visible)
  {
    if (this.adView != null)
      this.adView.setVisibility(visible ? View.VISIBLE : View.GONE);
  }
}
