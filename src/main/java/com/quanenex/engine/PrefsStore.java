package com.quanenex.engine;

import android.content.Context;

/**
 * Integers kept across starts in the app's preferences; a missing key reads as 0.
 */
public final class PrefsStore
{
  static final String NAME = "prefs";

  public static int getInt(String key, Context context)
  {
    return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getInt(key, 0);
  }

  public static void putInt(int value, String key, Context context)
  {
    // commit writes synchronously on the calling thread, unlike apply.
    context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putInt(key, value).commit();
  }
}
