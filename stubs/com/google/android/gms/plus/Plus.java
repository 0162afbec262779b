// Stand-in for the plus api constants (Google game services are not served here).
package com.google.android.gms.plus;

public final class Plus
{
  public static final String API = "plus";
  /**
   * Strings here; the SDK's are Api and Scope objects.
   */
  public static final String SCOPE_PLUS_LOGIN = "plus-scope";
}
