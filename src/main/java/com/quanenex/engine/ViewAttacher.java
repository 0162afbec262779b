package com.quanenex.engine;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;

/**
 * Adds the owner's adView to one of two containers and then notifies the callback.
 */
final class ViewAttacher extends AdListener
{
  final AchievementHandler owner;
  final AddedListener callback;
  final RelativeLayout relativeContainer;
  final LinearLayout linearContainer;
  final boolean useRelative;

  ViewAttacher(AchievementHandler owner, AddedListener callback, RelativeLayout relativeContainer, LinearLayout linearContainer)
  {
    this.owner = owner;
    this.callback = callback;
    this.relativeContainer = relativeContainer;
    this.linearContainer = linearContainer;
    // useRelative is always true, so only the relative container ever receives the view.
    useRelative = true;
  }

  @Override
  public final void onAdLoaded()
  {
    View view = (View)this.owner.adView.getParent();
    if (view != null)
    {
      // Already attached to one of the containers
      if ((view.equals(this.relativeContainer)) || (view.equals(this.linearContainer)))
        return;
      // The view still has a different parent here, and addView throws IllegalStateException for a
      // view that already has a parent, so it leaves that parent first.
      ((ViewGroup)view).removeView(this.owner.adView);
      if (this.useRelative)
        this.relativeContainer.addView(this.owner.adView);
      else
        this.linearContainer.addView(this.owner.adView);
      if (this.callback != null)
        this.callback.onAdded();
    }
    else
    {
      if (this.useRelative)
        this.relativeContainer.addView(this.owner.adView);
      else
        this.linearContainer.addView(this.owner.adView);
      if (this.callback != null)
        this.callback.onAdded();
    }
  }
}
