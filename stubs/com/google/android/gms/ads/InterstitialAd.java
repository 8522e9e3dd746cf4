// Stand-in for the ad SDK, which no registry here serves: no ad is fetched or shown. Only the
// members that the pages call are here.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * loadAd returns at once; the load finishes later on the main thread, like a network load. A shown
 * ad has no one to look at it, so it closes at once, and it is used up.
 */
public class InterstitialAd {

    private static final long LOAD_MILLIS = 1000;

    private AdListener adListener = new AdListener();
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            public void run() {
                loaded = true;
                adListener.onAdLoaded();
            }
        }, LOAD_MILLIS);
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (loaded) {
            loaded = false;
            adListener.onAdOpened();
            adListener.onAdClosed();
        }
    }
}
