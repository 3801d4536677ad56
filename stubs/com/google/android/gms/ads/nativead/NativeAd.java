/* Stand-in for AdMob's NativeAd: only its type is used (no native ad is ever loaded here). */
package com.google.android.gms.ads.nativead;

public abstract class NativeAd {
    public abstract void destroy();
}
