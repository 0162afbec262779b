// Stand-in for the game sign-in helper's listener (Google game services are not served here).
package com.google.a.a.a;

/**
 * Told by the helper how a sign-in ended: a() when it failed, b() when it succeeded.
 */
public interface c
{
  void a();

  void b();
}
