/*
 * Acts as a confirm action: onConfirm asks the system to view this app's store page and, when no
 * app can handle that request, shows unableMessage in a long toast instead.
 */
package com.quanenex.engine;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

/**
 * Opens this app's page in the store; shows unableMessage where nothing can open it.
 */
public final class MarketNoticeAction
  implements ConfirmListener
{
  final FragmentActivity activity;
  final String unableMessage;

  public MarketNoticeAction(FragmentActivity activity, String unableMessage)
  {
    this.activity = activity;
    this.unableMessage = unableMessage;
  }

  @Override
  public final void onConfirm()
  {
    try
    {
      // The id is the running app's package name, so no store id needs configuring.
      this.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + this.activity.getPackageName())));
    }
    catch (ActivityNotFoundException e)
    {
      Toast.makeText(this.activity, this.unableMessage, Toast.LENGTH_LONG).show();
    }
  }
}
