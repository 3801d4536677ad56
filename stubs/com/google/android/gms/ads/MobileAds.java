/* Stand-in for AdMob's MobileAds: initialising is immediate; the listener is told on the main looper. */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import adinit.InitListener;
import adinit.InitStatus;

public final class MobileAds {
    // initialize
    public static void a(Context context, InitListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitialized(new InitStatus()));
    }
}
