// Stand-in for the ads SDK's banner (ads are not served here): a plain box that loads at once.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

public final class AdView extends View
{
  public final String adUnitId;
  AdListener listener;

  public AdView(Context context, String adUnitId)
  {
    super(context);
    this.adUnitId = adUnitId;
  }

  public void setAdListener(AdListener listener)
  {
    this.listener = listener;
  }

  public void loadAd(AdRequest request)
  {
    // Loads at once, unlike the SDK's asynchronous network load.
    if (this.listener != null)
      this.listener.onAdLoaded();
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    float density = getResources().getDisplayMetrics().density;
    setMeasuredDimension((int)(320 * density), (int)(50 * density));
  }

  @Override
  protected void onDraw(Canvas canvas)
  {
    canvas.drawColor(Color.LTGRAY);
  }
}
