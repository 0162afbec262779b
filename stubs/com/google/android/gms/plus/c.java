// Stand-in for the plus api constants (Google game services are not served here).
package com.google.android.gms.plus;

public final class c
{
  public static final String c = "plus";
  public static final String d = "plus-scope";
}
