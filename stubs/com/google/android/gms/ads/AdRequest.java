// Stand-in for the ads SDK's ad request (ads are not served here).
package com.google.android.gms.ads;

public final class AdRequest
{
}
