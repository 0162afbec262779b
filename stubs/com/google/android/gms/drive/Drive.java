// Stand-in for the drive api constants (Google game services are not served here).
package com.google.android.gms.drive;

public final class Drive
{
  /**
   * Strings here; the SDK's are Api and Scope objects.
   */
  public static final String API = "drive";
  public static final String SCOPE_APPFOLDER = "drive-scope";
}
