// Stand-in for the drive api constants (Google game services are not served here).
package com.google.android.gms.drive;

public final class a
{
  public static final String c = "drive";
  public static final String f = "drive-scope";
}
